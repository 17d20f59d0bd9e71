package app.reminder;

import android.app.Application;
import android.content.Context;

public class ReminderBootstrap {

    private static Context appContext;

    /**
     * Registers receivers and schedules reminder work; every call registers new receivers.
     */
    public static void initialize(Application application) {
        appContext = application;

        ReminderScheduler.registerReceivers(appContext);
    }
}
