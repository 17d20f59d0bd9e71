package com.pritezo.clock.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.pritezo.clock.R;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.event.EventMessage;
import com.pritezo.clock.ui.alarm.data.AlarmDatabase;
import com.pritezo.clock.ui.alarm.handler.AlarmActionHandler;
import com.pritezo.clock.ui.permissions.PermissionHelper;
import com.pritezo.clock.ui.permissions.PermissionResultCallback;
import com.pritezo.clock.ui.widget.SwipeLayout;
import com.pritezo.clock.util.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. onCreate sets up the window, inflates getLayoutId(), binds the views
 * with ButterKnife, wires the common title bar (R.id.iv_back, R.id.tv_title and R.id.tv_confirm,
 * each only when the layout has it), attaches the presenter, registers with the event bus and
 * finally calls onInitData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    public AlarmDatabase alarmStore;
    public AlarmActionHandler alarmController;

    protected P mPresenter;
    protected Context context;
    /**
     * The inflated getLayoutId() layout.
     */
    protected View rootView;
    protected View backView;
    protected TextView titleView;
    protected View mConfirmView;

    protected abstract int getLayoutId();

    /**
     * May return null when the screen has no presenter.
     */
    protected abstract P createPresenter();

    /**
     * Runs once at the end of onCreate, with the views bound and the presenter attached.
     */
    protected abstract void onInitData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        configureWindow();
        if (!showsActionBar() || isToolbarEnabled()) {
            StatusBarUtils.init(this, false);
        }
        alarmStore = new AlarmDatabase(this);
        alarmController = new AlarmActionHandler(this, null, alarmStore);

        rootView = LayoutInflater.from(this).inflate(getLayoutId(), findViewById(android.R.id.content), false);
        if (isSwipeBackEnabled() && !isDrawerEnabled() && showsActionBar()) {
            SwipeLayout swipeLayout = new SwipeLayout(this);
            swipeLayout.addView(rootView);
            swipeLayout.setSwipeBackListener(new SwipeLayout.SwipeBackListener() {
                @Override
                public void onFinish() {
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
            setContentView(swipeLayout);
        } else {
            setContentView(rootView);
        }
        ButterKnife.bind(this);
        initTitleBar();

        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        EventBusHelper.registerIfNeeded(this);
        onInitData(savedInstanceState);
    }

    private void initTitleBar() {
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        mConfirmView = findViewById(R.id.tv_confirm);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (mConfirmView != null) {
            mConfirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm();
                }
            });
        }
    }

    /**
     * The activity's views are not unbound: subclasses still read them in their own onDestroy.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.unregisterIfRegistered(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
        alarmStore.close();
    }

    /**
     * Called before the content view is set, for window flags.
     */
    protected void configureWindow() {
    }

    /**
     * False for screens without the standard status bar above their content (full screen, or a
     * bar of their own in the layout): their content is laid out under a transparent status bar
     * and they keep their own gestures.
     */
    protected boolean showsActionBar() {
        return true;
    }

    /**
     * True when the layout holds its own toolbar, which the screen stretches under a transparent
     * status bar (StatusBarUtils.fitStatusBar).
     */
    protected boolean isToolbarEnabled() {
        return false;
    }

    /**
     * True when the screen has a side drawer; its sideways swipe then takes the place of swipe-back.
     */
    protected boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Swiping the screen sideways closes it, unless this returns false.
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Click on the title bar's confirm view (R.id.tv_confirm).
     */
    protected void onConfirm() {
    }

    public void checkAndRequestPermissions(Activity activity, boolean gotoSetting, PermissionResultCallback callback, String... perms) {
        PermissionHelper.request(activity, gotoSetting, callback, perms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(EventMessage msg) {
        onMessage(msg);
    }

    protected void onMessage(EventMessage msg) {
    }
}
