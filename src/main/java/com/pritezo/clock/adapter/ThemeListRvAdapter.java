/*
 * Lists theme ids with their names from ThemeHelper. The row equal to the selected theme gets a
 * check and the selected state. The selection starts as ThemeHelper's current theme, and a tap
 * records the tapped id and hands it to the listener.
 */
package com.pritezo.clock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritezo.clock.R;
import com.pritezo.clock.util.ThemeHelper;

import java.util.List;

public class ThemeListRvAdapter extends BaseQuickAdapter<Integer, ThemeListRvAdapter.ThemeListViewHolder> {

    private int selectedTheme;
    private OnThemeSelectedListener listener;


    public ThemeListRvAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        selectedTheme = ThemeHelper.getCurrentTheme();
    }

    @Override
    protected void convert(ThemeListViewHolder helper, Integer item) {
        helper.titleView.setText(ThemeHelper.getThemeName(item));
        // item is unboxed to int for this comparison, so equal ids match even when the Integer
        // instances differ.
        helper.checkedView.setVisibility(selectedTheme == item ? View.VISIBLE : View.GONE);
        helper.rootView.setSelected(selectedTheme == item);

        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field and the listener change here; the check marks follow on the next
                // bind of each row.
                selectedTheme = item;

                if (listener != null) {
                    listener.onThemeSelected(item);
                }
            }
        });
    }

    /**
     * Optional; without a listener, taps still change the stored selection.
     */
    public void setOnThemeSelectedListener(OnThemeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnThemeSelectedListener {
        void onThemeSelected(int theme);
    }

    public class ThemeListViewHolder extends BaseViewHolder {

        private final View rootView;
        private final TextView titleView;
        private final View checkedView;


        public ThemeListViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rl_item_root);
            titleView = view.findViewById(R.id.tv_text);
            checkedView = view.findViewById(R.id.iv_checked);
        }
    }
}
