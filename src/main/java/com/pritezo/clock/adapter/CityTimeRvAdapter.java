/*
 * Binds rows of an alphabetical city list that shows a letter header and a GMT offset via
 * clock_time_zone_gmt. Header and divider visibility depend on the neighbouring rows in getData().
 * Letter groups therefore form only if the data is sorted by index letter.
 */
package com.pritezo.clock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritezo.clock.R;
import com.pritezo.clock.bean.CityTimeZoneBean;

import java.util.List;

public class CityTimeRvAdapter extends BaseQuickAdapter<CityTimeZoneBean, CityTimeRvAdapter.CityTimeRvViewHolder> {
    public CityTimeRvAdapter(int layoutResId, List<CityTimeZoneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CityTimeRvViewHolder holder, CityTimeZoneBean item) {
        // Letters are compared as strings, ignoring case. Row 0 always gets a header; for example
        // letters A, a, B show headers only on rows 0 and 2, and the header shows the row's own
        // letter text.
        if (holder.getLayoutPosition() == 0 || !getData().get(holder.getLayoutPosition() - 1).getIndexLetter().toString().equalsIgnoreCase(item.getIndexLetter().toString())) {
            holder.headText.setText(item.getIndexLetter().toString());
            holder.headText.setVisibility(View.VISIBLE);
        } else {
            holder.headText.setVisibility(View.GONE);
        }
        // The split line is hidden on the last row of a letter group (and of the list) and shown
        // between rows with the same letter.
        if (holder.getLayoutPosition() + 1 < getData().size()) {
            if (!item.getIndexLetter().toString().equalsIgnoreCase(getData().get(holder.getLayoutPosition() + 1).getIndexLetter().toString())) {
                holder.splitView.setVisibility(View.GONE);
            } else {
                holder.splitView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.splitView.setVisibility(View.GONE);
        }
        // The offset text comes preformatted from the bean and is only inserted into the GMT
        // string.
        holder.cityNameText.setText(item.getCityName());
        holder.timeZoneText.setText(this.mContext.getResources().getString(R.string.clock_time_zone_gmt, item.getGmtOffsetText()));
    }

    public class CityTimeRvViewHolder extends BaseViewHolder {
        private final TextView cityNameText;
        private final TextView headText;
        private final View splitView;
        private final TextView timeZoneText;

        public CityTimeRvViewHolder(View itemView) {
            super(itemView);
            headText = itemView.findViewById(R.id.tv_head);
            cityNameText = itemView.findViewById(R.id.tv_city_name);
            timeZoneText = itemView.findViewById(R.id.tv_time_zone);
            splitView = itemView.findViewById(R.id.view_split);
        }
    }
}
