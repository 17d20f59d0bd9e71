/*
 * Shows day-of-week check boxes backed by the checkedDays array, which it writes in place, so a
 * caller that passed a non-null array sees the user's choices in it. Each box is a square whose
 * side is computed once from the screen width and reused by every holder.
 */
package com.pritezo.clock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritezo.clock.R;
import com.pritezo.clock.util.DensityUtil;
import com.pritezo.clock.util.ScreenUtil;

import java.util.List;

public class RecurringDaysRvAdapter extends BaseQuickAdapter<String, RecurringDaysRvAdapter.RecurringDaysViewHolder> {
    /**
     * One flag per list position. If null, the first bind replaces it with seven false flags that
     * no caller holds.
     */
    private boolean[] checkedDays;
    /**
     * Zero means not yet computed; the first holder fills it and later holders reuse it.
     */
    private int dayWidth;

    public class RecurringDaysViewHolder extends BaseViewHolder {
        private final CheckBox checkBox;

        public RecurringDaysViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.cb_day_of_week);
            ViewGroup.LayoutParams layoutParams = this.checkBox.getLayoutParams();
            computeDayWidth();
            layoutParams.height = RecurringDaysRvAdapter.this.dayWidth;
            layoutParams.width = RecurringDaysRvAdapter.this.dayWidth;
            this.checkBox.setLayoutParams(layoutParams);
        }

        public void computeDayWidth() {
            if (RecurringDaysRvAdapter.this.dayWidth == 0) {
                // Screen width minus 160 dp, split over seven days with integer division. For
                // example 1080 px minus 480 px at density 3 gives 600 / 7 = 85 px.
                RecurringDaysRvAdapter.this.dayWidth = (ScreenUtil.getScreenWidth(RecurringDaysRvAdapter.this.mContext) - DensityUtil.dpToPx(RecurringDaysRvAdapter.this.mContext, 160.0f)) / 7;
            }
        }
    }

    public RecurringDaysRvAdapter(int layoutResId, List<String> data, boolean[] checkedDays) {
        super(layoutResId, data);
        this.checkedDays = checkedDays;
    }

    @Override
    protected void convert(final RecurringDaysViewHolder holder, String item) {
        holder.checkBox.setText(item);
        if (this.checkedDays == null) {
            this.checkedDays = new boolean[7];
        }
        // Position indexes checkedDays directly, so the data must not have more items than the
        // array, which is seven when created here.
        holder.checkBox.setChecked(this.checkedDays[holder.getLayoutPosition()]);
        // On a recycled holder, setChecked above still fires the previous listener. That listener
        // reads the holder's current position, so it writes back the same value.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                RecurringDaysRvAdapter.this.checkedDays[holder.getLayoutPosition()] = checked;
            }
        });
    }
}
