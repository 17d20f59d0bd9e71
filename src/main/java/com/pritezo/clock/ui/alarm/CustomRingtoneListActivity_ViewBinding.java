/*
 * ButterKnife binding for CustomRingtoneListActivity. The constructor looks up the required
 * RecyclerView by id in the given root and assigns it to the activity's field, and it throws if
 * the view is missing or has the wrong type. unbind clears the field and drops the target; it may
 * run only once, because the null target makes a second call throw.
 */
package com.pritezo.clock.ui.alarm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritezo.clock.R;

public class CustomRingtoneListActivity_ViewBinding implements Unbinder {

    private CustomRingtoneListActivity target;

    public CustomRingtoneListActivity_ViewBinding(CustomRingtoneListActivity customRingtoneListActivity, View view) {
        this.target = customRingtoneListActivity;
        customRingtoneListActivity.mRvCustomRingtoneList = Utils.findRequiredViewAsType(view, R.id.rv_custom_ringtone_list, "field 'mRvCustomRingtoneList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CustomRingtoneListActivity customRingtoneListActivity = this.target;
        if (customRingtoneListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        customRingtoneListActivity.mRvCustomRingtoneList = null;
    }
}
