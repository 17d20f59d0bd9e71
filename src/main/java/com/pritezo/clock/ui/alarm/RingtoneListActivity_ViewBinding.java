/*
 * ButterKnife binding for RingtoneListActivity. The constructor finds each required view by id in
 * the root, fills the five view fields and wires two click handlers, and it throws if a view is
 * missing or has the wrong type. The custom row's root is both the mRlCustomItemRoot field and the
 * click target for clickCustomSoundItem. The add-custom view has no field and only forwards its
 * clicks to clickCustomRingtone. unbind nulls the fields, detaches both listeners and throws on a
 * second call.
 */
package com.pritezo.clock.ui.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritezo.clock.R;

public class RingtoneListActivity_ViewBinding implements Unbinder {

    private RingtoneListActivity target;

    /**
     * The two clickable views are kept here only so unbind can remove their listeners.
     */
    private View customItemView;
    private View addCustomRingtoneView;

    public RingtoneListActivity_ViewBinding(final RingtoneListActivity ringtoneListActivity, View view) {
        this.target = ringtoneListActivity;
        ringtoneListActivity.mRvRingtoneList = Utils.findRequiredViewAsType(view, R.id.rv_system_ringtone_list, "field 'mRvRingtoneList'", RecyclerView.class);
        // A single lookup returns a plain View, which takes the listener, and castView then checks
        // that it is a RelativeLayout before it is stored in the field.
        View itemRootView = Utils.findRequiredView(view, R.id.rl_item_root, "field 'mRlCustomItemRoot' and method 'clickCustomSoundItem'");
        ringtoneListActivity.mRlCustomItemRoot = Utils.castView(itemRootView, R.id.rl_item_root, "field 'mRlCustomItemRoot'", RelativeLayout.class);
        this.customItemView = itemRootView;
        // DebouncingOnClickListener drops a click that comes right after another one, so a quick
        // double tap does not run the handler twice.
        itemRootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ringtoneListActivity.clickCustomSoundItem(v);
            }
        });
        ringtoneListActivity.mIvCustomRingtone = Utils.findRequiredViewAsType(view, R.id.iv_ringtone, "field 'mIvCustomRingtone'", ImageView.class);
        ringtoneListActivity.mTvRingtoneName = Utils.findRequiredViewAsType(view, R.id.tv_ringtone_name, "field 'mTvRingtoneName'", TextView.class);
        ringtoneListActivity.mIvChecked = Utils.findRequiredViewAsType(view, R.id.iv_checked, "field 'mIvChecked'", ImageView.class);
        // This view has no field in the activity; it is looked up only for its click.
        View addCustomView = Utils.findRequiredView(view, R.id.ll_add_custom_ringtone, "method 'clickCustomRingtone'");
        this.addCustomRingtoneView = addCustomView;
        addCustomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ringtoneListActivity.clickCustomRingtone(v);
            }
        });
    }

    @Override
    public void unbind() {
        RingtoneListActivity ringtoneListActivity = this.target;
        if (ringtoneListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        ringtoneListActivity.mRvRingtoneList = null;
        ringtoneListActivity.mRlCustomItemRoot = null;
        ringtoneListActivity.mIvCustomRingtone = null;
        ringtoneListActivity.mTvRingtoneName = null;
        ringtoneListActivity.mIvChecked = null;
        // The anonymous listeners hold the activity, so removing them keeps the views from
        // pointing back to it after unbind.
        this.customItemView.setOnClickListener(null);
        this.customItemView = null;
        this.addCustomRingtoneView.setOnClickListener(null);
        this.addCustomRingtoneView = null;
    }
}
