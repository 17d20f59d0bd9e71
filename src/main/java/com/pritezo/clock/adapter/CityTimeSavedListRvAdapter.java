/*
 * Lists saved cities using date and time text already prepared on each bean. Tapping a row's
 * delete icon removes that city from AppPrefs by name and from the adapter data, then redraws the
 * list.
 */
package com.pritezo.clock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritezo.clock.R;
import com.pritezo.clock.bean.CityTimeZoneBean;
import com.pritezo.clock.util.AppPrefs;

import java.util.List;

public class CityTimeSavedListRvAdapter extends BaseQuickAdapter<CityTimeZoneBean, CityTimeSavedListRvAdapter.CityTimeSavedListViewHolder> {
    public CityTimeSavedListRvAdapter(int layoutResId, List<CityTimeZoneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CityTimeSavedListViewHolder holder, final CityTimeZoneBean item) {
        holder.cityNameText.setText(item.getCityName());
        holder.calendarText.setText(item.getDateText());
        holder.timeText.setText(item.getTimeText());
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences are updated by city name first. mData.remove then drops the first
                // element equal to item, and notifyDataSetChanged rebinds every row instead of
                // animating a single removal.
                AppPrefs.removeCity(item.getCityName());
                CityTimeSavedListRvAdapter.this.mData.remove(item);
                CityTimeSavedListRvAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public class CityTimeSavedListViewHolder extends BaseViewHolder {
        private final TextView calendarText;
        private final TextView cityNameText;
        private final View deleteIcon;
        private final TextView timeText;

        public CityTimeSavedListViewHolder(View itemView) {
            super(itemView);
            cityNameText = itemView.findViewById(R.id.tv_city_name);
            calendarText = itemView.findViewById(R.id.tv_calender);
            timeText = itemView.findViewById(R.id.tv_time);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }
    }
}
