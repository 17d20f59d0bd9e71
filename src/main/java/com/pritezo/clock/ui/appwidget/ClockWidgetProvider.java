/*
 * Shared base for the clock widget providers: each subclass names its type through
 * WidgetTypeProvider, and every lifecycle callback logs and then hands that type to the
 * WidgetUpdater singleton. onUpdate stores the new ids and redraws them, and onDeleted removes ids
 * from storage. onEnabled starts the refresh service, and onDisabled stops it only when no widget
 * of either type is still stored. onReceive catches the custom update-all broadcast and redraws
 * every stored widget of this type instead of passing it to the framework.
 */
package com.pritezo.clock.ui.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * A widget provider.
 */
public abstract class ClockWidgetProvider extends AppWidgetProvider implements WidgetTypeProvider {

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.d("ClockWidgetProvider", "onAppWidgetOptionsChanged: ------onAppWidgetOptionsChanged");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d("ClockWidgetProvider", "onDeleted: ------onDeleted");
        // Removes the ids from storage, and the hasWidgets check in onDisabled reads that storage.
        WidgetUpdater.getInstance().removeWidgetIds(this, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d("ClockWidgetProvider", "onDisabled: ------onDisabled");
        // hasWidgets counts both widget types, so disabling one provider keeps the shared service
        // running while the other type still has widgets.
        if (!WidgetUpdater.getInstance().hasWidgets()) {
            WidgetUpdater.getInstance().stopWidgetService();
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.d("ClockWidgetProvider", "onEnabled: ------onEnabled");
        WidgetUpdater.getInstance().startWidgetService();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The match ignores case, and a matched action is not passed to super, so only the
        // framework's own widget broadcasts reach AppWidgetProvider.
        if ("com.example.clock.widget.UPDATE_ALL".equalsIgnoreCase(intent.getAction())) {
            WidgetUpdater.getInstance().updateAllWidgets(this);
        } else {
            super.onReceive(context, intent);
        }
        Log.d("ClockWidgetProvider", "onReceive: ------onReceive");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.d("ClockWidgetProvider", "onRestored: ------onRestored");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d("ClockWidgetProvider", "onUpdate: ------onUpdate");
        // Stores the ids first, so the per-second update-all pass also redraws widgets added here.
        WidgetUpdater.getInstance().addWidgetIds(this, appWidgetIds);
        WidgetUpdater.getInstance().updateWidgets(this, appWidgetManager, appWidgetIds);
    }


}
