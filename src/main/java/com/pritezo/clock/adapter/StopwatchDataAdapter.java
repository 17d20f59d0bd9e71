/*
 * Binds AlarmConfig items to stopwatch rows, writing three of their fields as text into the
 * number, interval and duration views.
 */
package com.pritezo.clock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritezo.clock.R;
import com.pritezo.clock.bean.AlarmConfig;

import java.util.List;

public class StopwatchDataAdapter extends BaseQuickAdapter<AlarmConfig, StopwatchDataAdapter.StopWatchViewHolder> {

    public StopwatchDataAdapter(int layoutResId, List<AlarmConfig> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(StopWatchViewHolder helper, AlarmConfig item) {
        // hour fills the number column, name the interval column and ringtoneUri the duration
        // column. String.valueOf turns a null object into the text "null".
        helper.textNumber.setText(String.valueOf(item.hour));
        helper.textInterval.setText(String.valueOf(item.name));
        helper.textDuration.setText(String.valueOf(item.ringtoneUri));
    }

    /**
     * Looks up the three text views once per holder, so convert does not repeat findViewById.
     */
    public class StopWatchViewHolder extends BaseViewHolder {

        private final TextView textNumber;
        private final TextView textInterval;
        private final TextView textDuration;

        public StopWatchViewHolder(View view) {
            super(view);

            textNumber = view.findViewById(R.id.tv_number);
            textInterval = view.findViewById(R.id.tv_interval);
            textDuration = view.findViewById(R.id.tv_duration);
        }
    }
}
