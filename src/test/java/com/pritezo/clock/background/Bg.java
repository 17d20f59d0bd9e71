package com.pritezo.clock.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** What the background tests read: analytics events and started services. */
final class Bg {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits (work runs on other threads) for an analytics event whose text holds every part. */
    static boolean event(String... parts) throws InterruptedException {
        for (int i = 0; i < 40; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            search:
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
                for (String part : parts) if (!item.msg.contains(part)) continue search;
                return true;
            }
        }
        return false;
    }

    static void send(Intent broadcast) {
        app().sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
    }

    static String nextService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
