/*
 * Lists snooze choices given as numeric strings and labels each as zero, singular or plural. The
 * row whose value equals the selected value gets a check and the selected state. Tapping a row
 * records its value and passes it to the registered listener.
 */
package com.pritezo.clock.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritezo.clock.R;

import java.util.List;

public class SnoozeListRvAdapter extends BaseQuickAdapter<String, SnoozeListRvAdapter.SnoozeRvViewHolder> {

    /**
     * Compared against each parsed item. It starts from the constructor argument and changes on
     * each tap.
     */
    private int selectedValue;
    private OnSnoozeSelectedListener listener;


    public SnoozeListRvAdapter(int layoutResId, List<String> data, int selected) {
        super(layoutResId, data);
        selectedValue = selected;
    }

    @Override
    protected void convert(SnoozeRvViewHolder helper, String item) {
        // Items must be decimal integer strings; anything else throws NumberFormatException here.
        int value = Integer.parseInt(item);
        if (value == 0) {
            helper.textView.setText(R.string.alarm_detail_snooze_value_zero);
        } else {
            Resources res = mContext.getResources();
            // The item string, not the parsed number, fills the format. For example, "5" goes into
            // the greater-than-one string and "1" into the singular one.
            String text = value == 1
                    ? res.getString(R.string.alarm_detail_snooze_value, item)
                    : res.getString(R.string.alarm_detail_snooze_value_greater_than_1, item);
            helper.textView.setText(text);
        }

        helper.checkedView.setVisibility(selectedValue == value ? View.VISIBLE : View.GONE);
        helper.rootView.setSelected(selectedValue == value);

        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field and the listener change here; rows show the new check mark when
                // they are next bound.
                selectedValue = value;

                if (listener != null) {
                    listener.onSnoozeSelected(value);
                }
            }
        });
    }

    /**
     * Optional; with no listener, a tap still updates the selection.
     */
    public void setOnSnoozeSelectedListener(OnSnoozeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSnoozeSelectedListener {
        void onSnoozeSelected(int value);
    }

    public class SnoozeRvViewHolder extends BaseViewHolder {

        private final View rootView;
        private final TextView textView;
        private final View checkedView;


        public SnoozeRvViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rl_item_root);
            textView = view.findViewById(R.id.tv_text);
            checkedView = view.findViewById(R.id.iv_checked);
        }
    }
}
