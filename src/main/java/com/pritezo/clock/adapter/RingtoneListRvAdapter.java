/*
 * Lists ringtone choices, with a closed icon for entries with no uri and an open icon for the
 * rest. The entry equal to selectedRingtone gets a selected background and a check icon. A tap
 * reports the item to the listener, makes it the selection and rebinds every row.
 * setSelectedRingtone changes the selection from outside without notifying the listener.
 */
package com.pritezo.clock.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritezo.clock.R;
import com.pritezo.clock.bean.RingtoneBean;

import java.util.List;

public class RingtoneListRvAdapter extends BaseQuickAdapter<RingtoneBean, RingtoneListRvAdapter.RingtoneListRvViewHolder> {
    /**
     * Matched with equals, so selection follows RingtoneBean's equality; null marks no row.
     */
    private RingtoneBean selectedRingtone;
    private OnRingtoneSelectedListener listener;

    public interface OnRingtoneSelectedListener {
        void onRingtoneSelected(RingtoneBean ringtoneBean);
    }

    public class RingtoneListRvViewHolder extends BaseViewHolder {
        private final View checkedIcon;
        private final ImageView ringtoneIcon;
        private final TextView ringtoneNameText;
        private final View rootView;

        public RingtoneListRvViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.rl_item_root);
            this.ringtoneIcon = itemView.findViewById(R.id.iv_ringtone);
            this.ringtoneNameText = itemView.findViewById(R.id.tv_ringtone_name);
            this.checkedIcon = itemView.findViewById(R.id.iv_checked);
        }
    }

    public RingtoneListRvAdapter(int layoutResId, List<RingtoneBean> data, RingtoneBean selectedRingtone) {
        super(layoutResId, data);
        this.selectedRingtone = selectedRingtone;
    }

    public void setListener(OnRingtoneSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final RingtoneListRvViewHolder holder, final RingtoneBean item) {
        int iconId;
        // A null or empty uri marks the silent choice.
        if (TextUtils.isEmpty(item.getUri())) {
            iconId = R.mipmap.icon_close_ringtone_small_light;
        } else {
            iconId = R.mipmap.icon_open_ringtone_small_light;
        }
        holder.ringtoneIcon.setImageResource(iconId);
        holder.ringtoneNameText.setText(item.getTitle());
        holder.rootView.setSelected(item.equals(this.selectedRingtone));
        holder.checkedIcon.setVisibility(item.equals(this.selectedRingtone) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the tapped row becomes selected with or without one.
                if (RingtoneListRvAdapter.this.listener != null) {
                    RingtoneListRvAdapter.this.listener.onRingtoneSelected(item);
                }
                RingtoneListRvAdapter.this.selectedRingtone = item;
                // Rebinding the whole list clears the mark from the previously selected row.
                RingtoneListRvAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public void setSelectedRingtone(RingtoneBean selectedRingtone) {
        this.selectedRingtone = selectedRingtone;
        notifyDataSetChanged();
    }
}
