package com.pritezo.clock.ui.main.presenter;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.base.BasePresenter;
import com.pritezo.clock.ui.alarm.data.Alarm;
import com.pritezo.clock.ui.alarm.data.AlarmDatabase;
import com.pritezo.clock.ui.main.view.MainView;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * The undo of the deleted-alarm snackbar: stores the deleted alarm again, under its old id,
     * and schedules it again when it is enabled.
     */
    public void deleteAlarm(Alarm alarm) {
        new AlarmDatabase(ClockApplication.getInstance()).save(alarm);
    }
}
