/*
 * Runs the stopwatch page: a fragment with no presenter that inflates fragment_stopwatch and
 * drives one StopwatchView. StopWatchFragment_ViewBinding fills that field from the layout. pause
 * and resume run the fragment's own onPause and onResume, and with them the analytics page calls,
 * then set the view's resume flag. Event bus messages reach the view through onMessage.
 * onDestroyView clears the view before calling the superclass.
 */
package com.pritezo.clock.ui.stopwatch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pritezo.clock.R;
import com.pritezo.clock.base.BaseFragment;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.event.EventMessage;
import com.pritezo.clock.ui.widget.StopwatchView;
import com.umeng.analytics.MobclickAgent;

public class StopWatchFragment extends BaseFragment {

    /**
     * Package-private so StopWatchFragment_ViewBinding, in the same package, can assign it; it is
     * null before binding and after unbind, which is why pause, resume and onDestroyView check it.
     */
    StopwatchView mStopwatchView;

    public static StopWatchFragment newInstance() {
        return new StopWatchFragment();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stopwatch;
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this fragment into the event bus, the channel through which
        // onMessage below gets its messages.
        return true;
    }

    @Override
    protected void setupViews(View view, Bundle savedInstanceState) {

    }

    @Override
    public void pause() {
        // Calling onPause here reuses its analytics page-end call before the view is told to stop.
        onPause();
        if (mStopwatchView != null) {
            mStopwatchView.setResume(false);
        }
    }

    @Override
    public void resume() {
        onResume();
        if (mStopwatchView != null) {
            mStopwatchView.setResume(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (mStopwatchView != null){
            // Clears the view while it still exists, before the superclass destroys the view.
            mStopwatchView.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page name must match the one in onResume so analytics can pair start and end.
        MobclickAgent.onPageEnd("StopwatchFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StopwatchFragment");
    }

    /**
     * Only type 4 concerns the stopwatch. Call start and call stop strings, matched ignoring case,
     * go to handleCallAction. Any other non-empty string goes to handleResetAction.
     */
    @Override
    protected void onMessage(EventMessage message) {
        if (message.getType() == 4) {
            // Drops the message once the fragment has no host activity.
            if (getActivity() == null) return;
            Object data = message.getData();
            if (data instanceof String) {
                String action = (String) data;
                if(!TextUtils.isEmpty(action)){
                    if ("action_call_on_start".equalsIgnoreCase(action) ||
                            "action_call_on_stop".equalsIgnoreCase(action)){
                        mStopwatchView.handleCallAction();
                    }else {
                        mStopwatchView.handleResetAction();
                    }
                }
            }
        }
    }
}
