/*
 * Runs the countdown timer page: a fragment with no presenter that inflates fragment_timer and
 * drives one TimerView. TimerFragment_ViewBinding fills that field from the layout. pause and
 * resume run the fragment's own onPause and onResume, and with them the analytics page calls, then
 * set the view's resume flag. Event bus messages of type 3 reach the view through onMessage.
 * onDestroyView clears the view before calling the superclass.
 */
package com.pritezo.clock.ui.timer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pritezo.clock.R;
import com.pritezo.clock.base.BaseFragment;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.event.EventMessage;
import com.pritezo.clock.ui.widget.TimerView;
import com.umeng.analytics.MobclickAgent;

public class TimerFragment extends BaseFragment {

    /**
     * Package-private so TimerFragment_ViewBinding, in the same package, can assign it; it is null
     * before binding and after unbind, hence the null checks in pause, resume and onDestroyView.
     */
    TimerView mTvTimeView;

    public static TimerFragment newInstance() {

        return new TimerFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timer;
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this fragment into the event bus, the channel that feeds onMessage.
        return true;
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {
    }

    @Override
    public void pause() {
        // Calling onPause here reuses its analytics page-end call before the view is told to stop.
        onPause();
        if (mTvTimeView != null) {
            mTvTimeView.setResume(false);
        }
    }

    @Override
    public void resume() {
        onResume();
        if (mTvTimeView != null) {
            mTvTimeView.setResume(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (mTvTimeView != null) {
            // Clears the view while it still exists, before the superclass destroys the view.
            mTvTimeView.clear();
        }
        super.onDestroyView();
    }

    @Override
    protected void onMessage(EventMessage message) {
        // Only type 3 concerns the timer. Call start and call stop strings, matched ignoring case,
        // go to handleCallAction. Any other non-empty string goes to handleResetAction.
        if (message.getType() == 3) {
            // Drops the message once the fragment has no host activity.
            if (getActivity() == null) return;
            Object data = message.getData();
            if (data instanceof String) {
                String action = (String) data;
                if (!TextUtils.isEmpty(action)) {
                    if ("action_call_on_start".equalsIgnoreCase(action) ||
                            "action_call_on_stop".equalsIgnoreCase(action)) {
                        mTvTimeView.handleCallAction();
                    } else {
                        mTvTimeView.handleResetAction();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page name must match the one in onResume so analytics can pair start and end.
        MobclickAgent.onPageEnd("TimerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TimerFragment");
    }
}
