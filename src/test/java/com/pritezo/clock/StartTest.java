/*
 * Checks the first-launch path: the splash screen hands over to the permissions screen, granting
 * permissions leads to the privacy policy, and agreeing leads to MainActivity, whose view pager
 * and tab indicator must both show four pages. Each step takes the intent that the previous
 * activity started from Robolectric's record and launches it explicitly, because Robolectric only
 * records activity starts and does not perform them.
 */
package com.pritezo.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.pritezo.clock.ui.SplashActivity;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.ui.menu.PrivacyPolicyActivity;
import com.pritezo.clock.ui.permissions.PermissionsManageActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartGoesThroughPermissionAndPrivacyToTheMainScreenWithFourTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ClockApplication);
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent permissions = AppDriver.nextStarted();
        assertEquals(PermissionsManageActivity.class.getName(), permissions.getComponent().getClassName());
        AppDriver.answerPermissions(AppDriver.launch(permissions).get(), true);
        // Lets delayed work run for 1.5 seconds so the permissions screen's start of the next
        // activity is recorded before it is read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        Intent privacy = AppDriver.nextStarted();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        AppDriver.launch(privacy).get().findViewById(R.id.btn_privacy_agree).performClick();

        Intent main = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity activity = AppDriver.launch(main).get();
        // The pager and the indicator have separate adapters, so both are counted and must agree
        // on four.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        MagicIndicator tabs = activity.findViewById(R.id.tab);
        assertEquals(4, ((CommonNavigator) tabs.getNavigator()).getAdapter().getCount());
    }
}
