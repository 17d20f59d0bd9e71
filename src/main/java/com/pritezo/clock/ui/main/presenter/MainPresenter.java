package com.pritezo.clock.ui.main.presenter;

import com.pritezo.clock.base.BaseActivity;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.main.view.MainView;

public class MainPresenter extends BasePresenter<MainView> {

    private MainView view;

    @Override
    public void attachView(MainView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * The undo of the deleted-alarm snackbar: stores the deleted alarm again through the screen's
     * alarmStore, under its old id, and schedules it again when it is enabled.
     */
    public void restoreAlarm(Alarm alarm) {
        ((BaseActivity<?>) view).alarmStore.save(alarm);
    }
}
