/*
 * Builds a bottom sheet dialog from a Builder that collects a title resource, negative button text
 * and listener, and a RecyclerView adapter. build() inflates the layout, picks the background by
 * theme, and hides the title or negative button when its resource is still 0. It then puts the
 * adapter in a vertical list, makes the dialog cancelable by back press or an outside touch, and
 * stretches the window full width at the screen bottom. Each build() call makes a new dialog from
 * the Builder's current fields.
 */
package com.pritezo.clock.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritezo.clock.R;
import com.pritezo.clock.util.ThemeHelper;

/**
 * A bottom dialog with a title, a list and a negative button, made by its Builder.
 */
public class CustomDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.build(), which applies the transparent
     * bottom style.
     */
    private CustomDialog(Context context) {
        super(context, R.style.BottomDialogTransparentStyle);
    }

    public static class Builder {
        private final Context context;
        /**
         * 0 means no title was set, and build() then hides the title view.
         */
        private int titleRes;
        private int negativeTextRes;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Passed as is to the list, so a null adapter leaves the list empty.
         */
        private RecyclerView.Adapter adapter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /**
         * The listener gets the dialog and DialogInterface.BUTTON_NEGATIVE.
         */
        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            this.negativeTextRes = textRes;
            this.negativeListener = listener;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public CustomDialog build() {
            // Final so the negative button's click listener can hand this dialog to the caller's
            // listener.
            final CustomDialog dialog = new CustomDialog(context);
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null);
            // Theme 3 is the fresh theme, as in AlarmPickerDialog.
            contentView.setBackgroundResource(ThemeHelper.getCurrentTheme() == 3
                    ? R.drawable.main_background_radius_fresh : R.drawable.shape_alarm_dialog_bg);

            TextView titleView = contentView.findViewById(R.id.tv_dialog_title);
            // A resource id of 0 is never valid, so it serves as not set.
            if (titleRes != 0) {
                titleView.setText(titleRes);
            } else {
                titleView.setVisibility(View.GONE);
            }

            RecyclerView listView = contentView.findViewById(R.id.rv_dialog_list);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setAdapter(adapter);

            TextView negativeView = contentView.findViewById(R.id.tv_dialog_negative);
            if (negativeTextRes != 0) {
                negativeView.setText(negativeTextRes);
                negativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a listener, closing is the listener's job, because the dialog is
                        // not dismissed here; without one, the tap only dismisses.
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                negativeView.setVisibility(View.GONE);
            }

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // Set on the window after setContentView, so the dialog spans the full width, is
                // as tall as its content and sits at the bottom.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }
    }
}
