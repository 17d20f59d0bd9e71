/*
 * Walks the app's start-up chain under Robolectric: it launches the launcher activity, then each
 * activity the previous one started, saving a numbered screenshot of each and answering the
 * screens that wait for the user.
 */
package com.pritezo.clock;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start (README): the launcher activity and every activity it hands over to, each printed and
 * drawn to target/screens. Run with mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        int step = 0;
        // Stops when nothing with a component was started, or after eight screens, so two
        // activities that start each other cannot loop forever.
        while (intent != null && intent.getComponent() != null && step < 8) {
            Activity activity = AppDriver.launch(intent).get();
            String name = activity.getClass().getSimpleName();
            System.out.println("activity: " + name);
            ShadowLooper.idleMainLooper();
            AppDriver.screenshot(activity, ++step + "-" + name);
            if (name.equals("PermissionsManageActivity")) {
                AppDriver.answerPermissions(activity, true);
            }
            // Moves the main looper clock 1.6 seconds ahead so hand-overs posted with a delay up
            // to that long run before nextStarted is read.
            ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
            if (name.equals("PrivacyPolicyActivity")) {
                activity.findViewById(R.id.btn_privacy_agree).performClick();
            }
            intent = AppDriver.nextStarted();
        }
        System.out.println("then: " + intent);
    }
}
