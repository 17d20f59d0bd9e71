/*
 * Builds one Toast around the app's inflated toast view, with the text and duration given at
 * construction. The TextView is kept so setText can change the message before a later show().
 */
package com.pritezo.clock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritezo.clock.R;

/**
 * A Toast showing its text in the app's own toast view (R.layout.layout_custom_toast).
 */
public class CustomToast {

    private final Toast toast;
    /**
     * Kept so setText can change the message without inflating a new view.
     */
    private final TextView textView;

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    @SuppressWarnings("deprecation")
    public CustomToast(Context context, String text, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null);
        textView = view.findViewById(R.id.tv_toast_text);
        textView.setText(text);
        toast = new Toast(context);
        // The custom view replaces the standard toast look; this Toast API is deprecated, hence
        // the suppressed warning.
        toast.setView(view);
        toast.setDuration(duration);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        toast.show();
    }
}
