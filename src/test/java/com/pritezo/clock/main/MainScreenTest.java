/*
 * Drives MainActivity and the screens it opens under Robolectric with native graphics, checking
 * tab and pager sync, the floating button's visibility, back-key handling with the drawer open,
 * drawer menu launches, theme switching and themed colour lookup. Each interaction goes through a
 * helper that clicks or sends a key and then calls settle, so animations have finished before any
 * state is read. launch must run first in any test that uses main, because it sets theme 1 and
 * creates the activity the other helpers read. Activities the screen starts are not run; they are
 * taken one at a time from AppDriver.nextStarted and checked by class name, and only some are
 * launched from that intent.
 */
package com.pritezo.clock.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.pritezo.clock.AppDriver;
import com.pritezo.clock.R;
import com.pritezo.clock.ui.alarm.helper.AlarmHelper;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.ui.menu.AboutUsActivity;
import com.pritezo.clock.ui.menu.PrivacyPolicyActivity;
import com.pritezo.clock.ui.menu.SettingsActivity;
import com.pritezo.clock.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * Set by launch and null until then, so every helper that reads it needs launch to have run.
     */
    private MainActivity main;

    /** Idles and draws frames, so the drawer and pager animations end. */
    private void settle() {
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup; a view with zero width or height
        // would make createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Thirty rounds of 20 ms move the looper clock 600 ms in all, with a draw pass after each
        // round so frame-driven animations can advance.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    private void launch() {
        // The activity is built in theme 1, which the theme tests take as their starting point:
        // picking row 0 afterwards counts as picking the current theme.
        AppPrefs.setCurrentTheme(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        settle();
    }

    private View tab(int index) {
        // Walks a fixed path of children inside the tab view: its first child, then that child's
        // second child as the row of tabs, then the index-th tab's item_text. Any change in the
        // tab layout's nesting breaks this lookup.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        return ((ViewGroup) navigator.getChildAt(1)).getChildAt(index).findViewById(R.id.item_text);
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private boolean back() {
        // Sends the back key straight to onKeyDown and reports whether the task was moved to the
        // background, which the test reads as back leaving the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        return shadowOf(main).isTaskMovedToBack();
    }

    @Test
    public void tabsAndSwipesMoveTogetherTheFabServesAlarmAndClockBackClosesTheDrawerFirst() {
        launch();
        ViewPager pager = main.findViewById(R.id.viewpager);
        ((View) tab(2).getParent().getParent()).performClick();
        settle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tab(2).isSelected());
        // On the third page the floating button is hidden.
        assertEquals(View.GONE, main.mFab.getVisibility());

        // Six steps of a tenth of the page width each drag 60% of a page, and positive offsets
        // move toward the previous page, so the pager is expected to settle on page 1.
        pager.beginFakeDrag();
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.fakeDragBy(pager.getWidth() / 10f);
        }
        pager.endFakeDrag();
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tab(1).isSelected());
        assertFalse(tab(2).isSelected());
        assertEquals(View.VISIBLE, main.mFab.getVisibility());
        // On page 1 the floating button opens the add-city screen.
        main.mFab.performClick();
        assertEquals(".ui.clock.AddCityTimeActivity", AppDriver.nextStarted().getComponent().getShortClassName());

        // With the drawer open the button is hidden. The first back closes only the drawer and
        // brings the button back; the second moves the task back while the activity stays
        // unfinished.
        click(R.id.iv_slide_menu);
        assertTrue(drawerOpen());
        assertEquals(View.GONE, main.mFab.getVisibility());
        assertFalse(back());
        assertFalse(drawerOpen());
        assertEquals(View.VISIBLE, main.mFab.getVisibility());
        assertTrue(back());
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheScreenSaverSwitchIsStored() {
        launch();
        click(R.id.tv_settings);
        // Each drawer item starts one activity, taken from the queue right after its click.
        assertEquals(".ui.menu.SettingsActivity", AppDriver.nextStarted().getComponent().getShortClassName());
        click(R.id.tv_about_us);
        assertEquals(".ui.menu.AboutUsActivity", AppDriver.nextStarted().getComponent().getShortClassName());
        click(R.id.tv_privacy_policy);
        Intent web = AppDriver.nextStarted();
        // Class name and title are joined into one string, so one assertion checks both.
        assertEquals(".ui.WebViewActivity Privacy Policy",
                web.getComponent().getShortClassName() + " " + web.getStringExtra("common_extra_key_web_title"));
        assertTrue(web.getStringExtra("common_extra_key_web_url").startsWith("https://"));
        click(R.id.tv_feedback);
        // The feedback item's started intent carries the mail intent in EXTRA_INTENT, which is
        // unwrapped here to check its action and scheme.
        Intent mail = AppDriver.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " mailto", mail.getAction() + " " + mail.getData().getScheme());

        click(R.id.tv_rate_us);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent market = AppDriver.nextStarted();
        assertEquals("market://details?id=com.pritezo.clock com.android.vending", market.getDataString() + " " + market.getPackage());

        // The screen-saver switch starts enabled, and one click stores it as disabled.
        assertTrue(AppPrefs.isScreenSaverEnabled());
        click(R.id.tb_screen_saver);
        assertFalse(AppPrefs.isScreenSaverEnabled());
    }

    @Test
    public void settingsStoreTheRingingTimeoutAboutShowsTheVersionThePrivacyPageLinksToItsText() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The ringing timeout reads 10 before any choice; choosing item 1 in the first
        // preference's dialog stores 5.
        assertEquals(10, AlarmHelper.getRingingTimeout(settings));
        ListView preferences = settings.findViewById(android.R.id.list);
        preferences.performItemClick(preferences.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // This dialog is the platform AlertDialog, unlike the androidx one used by the rate
        // dialog, so a different cast is needed.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(5, AlarmHelper.getRingingTimeout(settings));

        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get().findViewById(R.id.tv_privacy_policy_link).performClick();
        // The privacy page's link starts the web screen, which is then launched from that intent
        // to check its title and the URL it loaded.
        Activity web = AppDriver.launch(AppDriver.nextStarted()).get();
        assertEquals("Privacy Policy", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView page = web.findViewById(R.id.web_view);
        assertEquals(web.getString(R.string.core_privacy_policy_url), shadowOf(page).getLastLoadedUrl());
        // A tapped link opens in the page.
        WebResourceRequest tap = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("https://example.com/terms"));
        // The client returns true and loads the tapped address into the same WebView, as the last
        // loaded URL shows.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, tap));
        assertEquals("https://example.com/terms", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Opens the drawer, then the theme dialog, then taps a row. Rows count from 0 while stored
     * theme ids count from 1: row 0 stores 1 and row 2 stores 3. After a pick both the dialog and
     * the drawer must be closed.
     */
    private void pickTheme(int row) {
        click(R.id.iv_slide_menu);
        click(R.id.rl_theme);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_list)).getChildAt(row).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(drawerOpen());
    }

    private void assertColours(int background, int fab, int digitalClock, int bottomImage) {
        // The clock area's background is a gradient; only its first colour is compared with the
        // theme's start colour.
        int[] colours = ((GradientDrawable) main.findViewById(R.id.tcl).getBackground()).getColors();
        assertEquals(main.getColor(background), colours[0]);
        assertEquals(main.getColor(fab), main.mFab.getBackgroundTintList().getDefaultColor());
        assertEquals(main.getColor(digitalClock), ((TextView) main.findViewById(R.id.tv_hours)).getCurrentTextColor());
        // bottomImage is a visibility constant, GONE or VISIBLE, not a colour.
        assertEquals(bottomImage, main.findViewById(R.id.iv_bottom_bg).getVisibility());
    }

    @Test
    public void theThemeDialogRecoloursTheMainScreenAndPickingTheCurrentThemeOnlyClosesIt() {
        launch();
        AppDriver.screenshot(main, "main-theme-classic");
        // Clears the log so the check on the MobclickAgent tag sees only entries from the picks
        // below.
        ShadowLog.clear();
        // Row 0 is the current theme, so the pick only closes the dialog: the stored id stays 1
        // and nothing is logged under that tag.
        pickTheme(0);
        assertEquals(1, AppPrefs.getCurrentTheme(0));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());

        // Row 2 stores theme 3, named "Fresh", logs one select_theme event, recolours the clock,
        // button, digits and drawer background, and hides the bottom image. Row 1 then shows the
        // bottom image and row 0 hides it again.
        pickTheme(2);
        AppDriver.screenshot(main, "main-theme-fresh");
        assertEquals(3, AppPrefs.getCurrentTheme(0));
        assertEquals("Fresh", ((TextView) main.findViewById(R.id.tv_theme)).getText().toString());
        assertEquals("event select_theme {theme=Fresh}", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
        assertColours(R.color.fresh_bg_start_color, R.color.fresh_fab_color, R.color.fresh_clock_digital_tv_color, View.GONE);
        assertEquals(main.getColor(R.color.fresh_bg_start_color),
                ((GradientDrawable) main.findViewById(R.id.nv_main).getBackground()).getColors()[0]);
        pickTheme(1);
        assertColours(R.color.cuckoo_bg_start_color, R.color.fab_color, R.color.clock_digital_tv_color, View.VISIBLE);
        pickTheme(0);
        assertColours(R.color.classic_bg_start_color, R.color.fab_color, R.color.clock_digital_tv_color, View.GONE);
    }

    @Test
    public void aThemePickedInTheDrawerColoursTheScreensOpenedAfterIt() {
        launch();
        pickTheme(2);
        click(R.id.tv_settings);
        // The settings screen opened after the pick takes the toolbar colour of the fresh theme.
        Activity settings = AppDriver.launch(AppDriver.nextStarted()).get();
        assertEquals(main.getColor(R.color.fresh_common_toolbar_color),
                ((ColorDrawable) settings.findViewById(R.id.rl_title_bar).getBackground()).getColor());
    }

    @Test
    public void themedColoursResolveToTheCurrentThemesColours() {
        Context app = RuntimeEnvironment.getApplication();
        // Theme 3 maps the start and toolbar colours to their fresh versions but leaves fab_color
        // alone; theme 2 maps the digital clock colour to its cuckoo version. Theme 1 and the id 7
        // both return the requested colour unchanged.
        int[][] cases = {  // theme, colour asked for, colour expected
                {1, R.color.bg_start_color, R.color.bg_start_color},
                {3, R.color.bg_start_color, R.color.fresh_bg_start_color},
                {3, R.color.common_toolbar_color, R.color.fresh_common_toolbar_color},
                {3, R.color.fab_color, R.color.fab_color},
                {2, R.color.clock_digital_tv_color, R.color.cuckoo_clock_digital_tv_color},
                {7, R.color.bg_start_color, R.color.bg_start_color}};
        for (int[] c : cases) {
            AppPrefs.setCurrentTheme(c[0]);
            assertEquals(app.getColor(c[2]), ThemeUtils.getColorById(app, c[1]));
        }
        AppPrefs.setCurrentTheme(1);
        // A value that is not one of the themed colour ids comes back unchanged from getColor
        // under both themes, while a themed id passed to getColor resolves as getColorById would.
        assertEquals(0x0003A3FF, ThemeUtils.getColor(app, 0x0003A3FF));
        AppPrefs.setCurrentTheme(3);
        assertEquals(0x0003A3FF, ThemeUtils.getColor(app, 0x0003A3FF));
        assertEquals(app.getColor(R.color.fresh_clock_digital_tv_color), ThemeUtils.getColor(app, R.color.clock_digital_tv_color));
    }
}
