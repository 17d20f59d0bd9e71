/*
 * Covers the start-up path of SplashActivity, which asks for storage and then after a timed wait
 * opens the privacy page or the main screen, and the way PermissionHelper reports granted and
 * denied permissions through its permission page. Started activities are read from
 * AppDriver.nextStarted; permissionPage launches the page from that queue, and it is answered
 * through AppDriver.answerPermissions or a direct onRequestPermissionsResult call. Callbacks are
 * recorded as strings in results, so each check compares their exact content and order.
 */
package com.pritezo.clock.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pritezo.clock.AppDriver;
import com.pritezo.clock.ui.SplashActivity;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.ui.permissions.PermissionHelper;
import com.pritezo.clock.ui.permissions.PermissionResultCallback;
import com.pritezo.clock.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AppSettingsDialog;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Cleared by each request, so it only ever holds the callbacks of the latest request.
     */
    private final List<String> results = new ArrayList<>();

    /** The screen the splash opens within the given time, after dropping what was started before. */
    private String after(int millis) {
        // The loop has no body: each call in its condition removes one queued intent, so only an
        // activity started during the idle below is reported.
        while (AppDriver.nextStarted() != null) {
        }
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        Intent next = AppDriver.nextStarted();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /** Opens the permission page; rationale: whether Android would explain storage after this first ask. */
    private Activity permissionPage(boolean rationale) {
        // The rationale flag starts false, as for a first ask; permissionPage then sets it to the
        // value Android would give after the answer. With a denial, true means a plain denial and
        // false means denied for good, which leads to the settings dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        Activity page = AppDriver.launch(AppDriver.nextStarted()).get();
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
        return page;
    }

    @Test
    public void theSplashGoesOnAfterADenialWaitingItsTime() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Storage is denied with a rationale, a plain denial, yet the splash still moves on.
        AppDriver.answerPermissions(permissionPage(true), false);
        // The splash measures its 1.5 s on the wall clock, which Robolectric does not hold still.
        assertNull(after(100));
        // No screen after 100 ms, then the privacy page after 1400 ms more, 1500 ms in all.
        assertEquals(".ui.menu.PrivacyPolicyActivity", after(1400));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theSplashShowsThePrivacyPageOnFirstUseAndForANewVersionElseTheMainScreen() {
        // With storage already granted no permission page is started, so the first screen in the
        // queue is the one the splash chooses.
        app.grantPermissions(STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(".ui.menu.PrivacyPolicyActivity", after(1500));
        // After MainActivity has run once the splash goes to the main screen. Setting the stored
        // version code to 0 sends it back to the privacy page, and the code is then stored as 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(".ui.main.MainActivity", after(1500));
        AppPrefs.setVersionCode(0);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(".ui.menu.PrivacyPolicyActivity", after(1500));
        assertEquals(1, AppPrefs.getVersionCode());
    }

    private void request(String... permissions) {
        results.clear();
        // Each request builds a fresh bare Activity to ask from, so earlier pages and results
        // cannot carry over.
        PermissionHelper.request(Robolectric.buildActivity(Activity.class).setup().get(), false, new PermissionResultCallback() {
            @Override
            public void onGranted(List<String> granted) {
                results.add("granted " + granted);
            }

            @Override
            public void onDenied(List<String> denied) {
                results.add("denied " + denied);
            }
        }, permissions);
    }

    @Test
    public void thePermissionPageAsksOnlyForWhatIsMissingAndReportsWhatIsStillMissing() {
        app.grantPermissions(CAMERA);
        request(CAMERA);
        // With every permission already held, onGranted is called at once with the full list and
        // no permission page is started.
        assertEquals("[granted [" + CAMERA + "]]", results.toString());
        assertNull(AppDriver.nextStarted());

        request(CAMERA, STORAGE);
        Activity page = permissionPage(true);
        // Only the missing storage permission is asked for; the granted camera is left out of the
        // request.
        assertEquals("[" + STORAGE + "]", Arrays.toString(shadowOf(page).getLastRequestedPermission().requestedPermissions));
        AppDriver.answerPermissions(page, false);
        // A denial calls only onDenied, with just the denied permission, and the page finishes;
        // the camera, though held, is not reported as granted.
        assertEquals("[denied [" + STORAGE + "]]", results.toString());
        assertTrue(page.isFinishing());

        // Storage granted, the camera denied for good: the settings dialog follows and only the camera is reported.
        app.denyPermissions(CAMERA);
        request(STORAGE, CAMERA);
        page = permissionPage(false);
        app.grantPermissions(STORAGE);
        // Storage granted and the camera denied for good: nothing is reported yet, because the
        // page starts the settings dialog first and waits for its result.
        page.onRequestPermissionsResult(1, new String[]{STORAGE, CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("[]", results.toString());
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity " + AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE,
                settings.intent.getComponent().getClassName() + " " + settings.requestCode);
        // The settings intent must resolve to an activity, or starting it on a device would fail.
        assertNotNull(page.getPackageManager().resolveActivity(settings.intent, 0));
        // Only when the settings dialog returns does the page finish and report the camera, still
        // denied.
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
        assertEquals("[denied [" + CAMERA + "]]", results.toString());

        // A permission the page has no name for, denied for good, still leads to the settings dialog.
        request(WRITE);
        // The rationale flag false makes this denial a denial for good.
        page = permissionPage(false);
        AppDriver.answerPermissions(page, false);
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity",
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
