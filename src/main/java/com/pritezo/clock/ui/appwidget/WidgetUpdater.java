/*
 * Singleton that draws both clock widget types into RemoteViews, keeps the placed widget ids per
 * type in AppPrefs, and starts or stops ClockWidgetService. Ids are stored as decimal strings
 * under the type name, and the type strings must equal what each provider returns from
 * getWidgetType, or the switches skip that provider. ClockWidgetService calls sendUpdateBroadcast
 * each second, and the providers answer with updateAllWidgets, which redraws every stored id of
 * their own type one at a time.
 */
package com.pritezo.clock.ui.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.R;
import com.pritezo.clock.ui.main.MainActivity;
import com.pritezo.clock.util.AppPrefs;
import com.pritezo.clock.util.DateTextFormatter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

public class WidgetUpdater {

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static WidgetUpdater instance = null;
    /**
     * hasWidgets walks these names, and each name is also a key for the stored id sets.
     */
    public static String[] widgetTypes = {"digital_clock_widget", "dial_clock_widget"};
    /**
     * Pads to two digits: 7 becomes "07" and 23 stays "23".
     */
    private DecimalFormat hourMinuteFormat = new DecimalFormat("00");
    /**
     * The same intent is used to start and to stop, so both calls target the same service.
     */
    private Intent serviceIntent = new Intent(ClockApplication.getInstance(), ClockWidgetService.class);

    private WidgetUpdater() {
    }

    /**
     * Returns early on no ids, then applies one set of views with a freshly rendered dial bitmap
     * to all the given ids.
     */
    private void updateDial(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (appWidgetIds == null || appWidgetIds.length == 0) return;
        RemoteViews rv = new RemoteViews(ClockApplication.getInstance().getPackageName(), R.layout.layout_dial_clock_widget);
        appWidgetManager.getAppWidgetInfo(appWidgetIds[0]);
        rv.setImageViewBitmap(R.id.iv_clock, ClockWidgetRenderer.getInstance().createBitmap());
        rv.setTextViewText(R.id.tv_date, DateTextFormatter.getScreenSaverDateText(ClockApplication.getInstance()));
        rv.setOnClickPendingIntent(R.id.ll_root, buildClickIntent());
        appWidgetManager.updateAppWidget(appWidgetIds, rv);
    }

    private void updateDigital(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews rv = new RemoteViews(ClockApplication.getInstance().getPackageName(), R.layout.layout_digital_clock_widget);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // HOUR_OF_DAY gives 0 to 23, so the widget always shows 24-hour time. For example, 9:05 PM
        // gives "21" and "05".
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        String hourText = hourMinuteFormat.format(hours);
        String minuteText = hourMinuteFormat.format(minutes);
        rv.setTextViewText(R.id.tv_hours, hourText);
        rv.setTextViewText(R.id.tv_minutes, minuteText);
        rv.setTextViewText(R.id.tv_date, DateTextFormatter.getScreenSaverDateText(ClockApplication.getInstance()));
        rv.setOnClickPendingIntent(R.id.ll_root, buildClickIntent());
        appWidgetManager.updateAppWidget(appWidgetIds, rv);
    }

    private PendingIntent buildClickIntent() {
        Intent intent = new Intent(ClockApplication.getInstance(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The fixed request code and FLAG_UPDATE_CURRENT make each rebuild replace the same
        // PendingIntent instead of adding a new one.
        return PendingIntent.getActivity(ClockApplication.getInstance(), 0x110, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static WidgetUpdater getInstance() {
        synchronized (WidgetUpdater.class) {
            if (instance == null) instance = new WidgetUpdater();
            return instance;
        }
    }

    /**
     * From Android 8, receivers declared in the manifest no longer get implicit broadcasts such as
     * the action-only update-all intent, so one instance of each provider is registered at runtime
     * on this context.
     */
    public void registerReceivers(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.example.clock.widget.UPDATE_ALL");
            context.registerReceiver(new DigitalClockWidgetProvider(), filter);
            context.registerReceiver(new DialClockWidgetProvider(), filter);
        }
    }

    /**
     * Reads only the ids stored for the provider's type and parses each back to an int. This works
     * because addWidgetIds writes them with String.valueOf.
     */
    public void updateAllWidgets(WidgetTypeProvider provider) {
        //更新小部件
        switch (provider.getWidgetType()) {
            case "digital_clock_widget":
                Set<String> digitalWidgetIds = AppPrefs.getWidgetIds("digital_clock_widget");
                if (digitalWidgetIds != null && digitalWidgetIds.size() > 0) {
                    Iterator<String> iterator = digitalWidgetIds.iterator();
                    while (iterator.hasNext()) {
                        String widgetId = iterator.next();
                        updateDigital(AppWidgetManager.getInstance(ClockApplication.getInstance()), new int[]{Integer.parseInt(widgetId)});
                    }
                }
                break;
            case "dial_clock_widget":
                Set<String> dialWidgetIds = AppPrefs.getWidgetIds("dial_clock_widget");
                if (dialWidgetIds != null && dialWidgetIds.size() > 0) {
                    Iterator<String> iterator = dialWidgetIds.iterator();
                    while (iterator.hasNext()) {
                        String widgetId = iterator.next();
                        updateDial(AppWidgetManager.getInstance(ClockApplication.getInstance()), new int[]{Integer.parseInt(widgetId)});
                    }
                }
                break;
        }
    }

    /**
     * Redraws only the ids the framework passed in, not the stored set.
     */
    public void updateWidgets(WidgetTypeProvider provider, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        switch (provider.getWidgetType()) {
            case "digital_clock_widget":
                updateDigital(appWidgetManager, appWidgetIds);
                break;
            case "dial_clock_widget":
                updateDial(appWidgetManager, appWidgetIds);
                break;
        }
    }

    /**
     * Null or empty arrays are ignored. Each id is stored under the provider's type name.
     */
    public void addWidgetIds(WidgetTypeProvider provider, int[] appWidgetIds) {
        if (appWidgetIds != null && appWidgetIds.length != 0) {
            for (int id : appWidgetIds) {
                AppPrefs.addWidgetId(provider.getWidgetType(), String.valueOf(id));
            }
        }
    }

    /**
     * Unions the stored ids of both types. For example, digital {"5"} with no dial ids returns
     * true.
     */
    public boolean hasWidgets() {
        Set<String> ids = new HashSet<>();
        for (String widget : widgetTypes) {
            Set<String> widgetIds = null;
            switch (widget) {
                case "digital_clock_widget":
                    widgetIds = AppPrefs.getWidgetIds("digital_clock_widget");
                    if (widgetIds != null && widgetIds.size() > 0) ids.addAll(widgetIds);
                    break;
                case "dial_clock_widget":
                    widgetIds = AppPrefs.getWidgetIds("dial_clock_widget");
                    if (widgetIds != null && widgetIds.size() > 0) ids.addAll(widgetIds);
                    break;
            }
        }
        return ids.size() > 0;
    }

    /**
     * An implicit broadcast: each registered provider receives it and redraws only its own type.
     */
    public void sendUpdateBroadcast() {
        ClockApplication.getInstance().sendBroadcast(new Intent("com.example.clock.widget.UPDATE_ALL"));
    }

    /**
     * Mirrors addWidgetIds with the same type key and string form, so the removed ids match the
     * stored ones.
     */
    public void removeWidgetIds(WidgetTypeProvider provider, int[] appWidgetIds) {
        if (appWidgetIds != null && appWidgetIds.length != 0) {
            for (int id : appWidgetIds) {
                AppPrefs.removeWidgetId(provider.getWidgetType(), String.valueOf(id));
            }
        }
    }

    public void startWidgetService() {
        // Android 8 and later needs startForegroundService for this start, and the service then
        // calls startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ClockApplication.getInstance().startForegroundService(serviceIntent);
        } else {
            ClockApplication.getInstance().startService(serviceIntent);
        }
    }

    public void stopWidgetService() {
        ClockApplication.getInstance().stopService(serviceIntent);
    }
}
