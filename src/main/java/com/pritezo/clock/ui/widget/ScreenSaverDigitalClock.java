/*
 * Shows the current hour, minute and date for a screen saver and refreshes them once a second
 * while started. start registers the view on the event bus and schedules a background task that
 * posts a tick code each second. onNotify receives that code on the main thread and rewrites the
 * text, and a theme-change code reapplies the colors. stop unregisters the view and shuts the
 * executor down. onVisibilityChanged calls start and stop on its own when autoStart is set.
 */
package com.pritezo.clock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritezo.clock.ClockAttrs;
import com.pritezo.clock.R;
import com.pritezo.clock.appbar.Clearable;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.event.EventMarker;
import com.pritezo.clock.event.EventMessage;
import com.pritezo.clock.ui.screensaver.ScreenSaverListener;
import com.pritezo.clock.util.DateTextFormatter;
import com.pritezo.clock.util.ThemeHelper;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenSaverDigitalClock extends RelativeLayout implements EventMarker, ScreenSaverListener, Clearable {
    private ScheduledExecutorService executor;
    private TextView hoursView;
    private TextView minutesView;
    private TextView dateView;
    private View dotOne;
    private View dotTwo;

    /**
     * The two-digit pattern pads single digits with a zero, so hour 7 becomes "07" and minute 5
     * becomes "05".
     */
    private DecimalFormat formatter = new DecimalFormat("00");
    /**
     * Created lazily in start and dropped in stop, so each restart builds a fresh task holding the
     * current context.
     */
    private TimeTickTask tickTask;
    /**
     * False by default, and only when true do visibility changes start and stop the clock.
     */
    private boolean autoStart;
    private int textColor;
    private Drawable dotDrawable;

    public ScreenSaverDigitalClock(Context context) {
        this(context, null);
    }

    public ScreenSaverDigitalClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenSaverDigitalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The text color is white if unset.
        // applyTheme in init always replaces both, so these values only matter until then.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ClockAttrs.ScreenSaverDigitalClock);
        if (typedArray != null) {
            textColor = typedArray.getColor(R.styleable.ScreenSaverDigitalClock_screenSaverTextColor, getResources().getColor(R.color.colorWhite));
            dotDrawable = typedArray.getDrawable(R.styleable.ScreenSaverDigitalClock_screenSaverDotDrawable);
            // getDrawable returns null when the dot attribute is absent, so the default dot shape
            // is loaded instead.
            if (dotDrawable == null) {
                dotDrawable = getResources().getDrawable(R.drawable.shape_screen_saver_dot);
            }
            // Recycling returns the typed array to the system pool, so every value must be read
            // before this point.
            typedArray.recycle();
        }
        init();
    }

    private void bindViews(View view) {
        hoursView = view.findViewById(R.id.tv_hours);
        minutesView = view.findViewById(R.id.tv_minutes);
        dateView = view.findViewById(R.id.tv_date);
        dotOne = view.findViewById(R.id.view_dot_one);
        dotTwo = view.findViewById(R.id.view_dot_two);
        applyTextColor();
        applyDotBackground();
        // The first text is filled in at inflation rather than waiting up to a second for the
        // first tick.
        updateTime();
    }

    private void init() {
        // Inflated with attachToRoot false and then added explicitly, so the layout becomes a
        // single child of this RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_screen_saver_digital_clock, this, false);
        addView(view);
        bindViews(view);
        // Runs after bindViews so the theme colors land on views that already exist, overriding
        // the attribute values read in the constructor.
        applyTheme();
    }

    private void applyDotBackground() {
        // When the layout lacks either dot view, nothing is applied.
        if (dotOne != null && dotTwo != null) {
            dotOne.setBackground(dotDrawable);
            dotTwo.setBackground(dotDrawable);
        }
    }

    private void applyTextColor() {
        if (hoursView != null && minutesView != null && dateView != null) {
            hoursView.setTextColor(textColor);
            minutesView.setTextColor(textColor);
            dateView.setTextColor(textColor);
        }
    }

    /**
     * Reads the views without null checks, so it must only run after bindViews; it runs on the
     * main thread, either from bindViews or from a bus event.
     */
    private void updateTime() {
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        // HOUR_OF_DAY ranges over 0–23, so 14:05 displays as "14" and "05".
        int hours = now.get(Calendar.HOUR_OF_DAY);
        int minutes = now.get(Calendar.MINUTE);
        String hoursText = formatter.format(hours);
        String minutesText = formatter.format(minutes);
        hoursView.setText(hoursText);
        minutesView.setText(minutesText);
        dateView.setText(DateTextFormatter.getScreenSaverDateText(getContext()));
    }

    private void applyTheme() {
        // theme 3 uses the fresh colors
        if (ThemeHelper.getCurrentTheme() == 3) {
            textColor = getResources().getColor(R.color.fresh_clock_digital_tv_color);
            dotDrawable = getResources().getDrawable(R.drawable.shape_screen_saver_dot);
        } else {
            textColor = getResources().getColor(R.color.clock_digital_tv_color);
            dotDrawable = getResources().getDrawable(R.drawable.shape_lake_digital_dot_bg);
        }
        applyTextColor();
        applyDotBackground();
    }

    public void start() {
        // Registration comes first so that onNotify receives the tick events the task posts.
        EventBusHelper.registerIfNeeded(this);
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(3);
        }
        if (tickTask == null) {
            tickTask = new TimeTickTask(getContext());
        }
        // The first tick fires one second after start and then every second; each run only posts
        // code 8, leaving the view update to the main thread.
        executor.scheduleAtFixedRate(tickTask, 1, 1, TimeUnit.SECONDS);
    }

    public void stop() {
        EventBusHelper.unregisterIfRegistered(this);
        if (executor != null) {
            // With default ScheduledThreadPoolExecutor settings, shutdown cancels the periodic
            // tick, and nulling the field lets the next start create a new executor.
            executor.shutdown();
            executor = null;
        }
        if (tickTask != null) {
            tickTask = null;
        }
    }

    @Override
    public void clear() {
        stop();
    }

    /**
     * MAIN delivery moves tick events posted from the executor thread onto the UI thread, where
     * the TextViews may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotify(EventMessage message) {
        switch (message.getType()) {
            // time tick
            case 8:
                updateTime();
                break;

            // theme changed
            case 10:
                applyTheme();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Only VISIBLE starts the clock, and only GONE or INVISIBLE stops it; Android also calls
        // this when an ancestor's visibility changes, so changedView may differ from this view.
        if (autoStart) {
            if (visibility == View.VISIBLE) {
                start();
            } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
                stop();
            }
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * Runs on an executor thread and never touches views; it only publishes the tick code.
     */
    private class TimeTickTask implements Runnable {
        /**
         * The soft reference lets the context be collected, and once it is cleared, run stops
         * posting ticks.
         */
        private SoftReference<Context> contextRef;

        public TimeTickTask(Context context) {
            this.contextRef = new SoftReference<>(context);
        }

        @Override
        public void run() {
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
            EventBusHelper.postCode(8);
        }
    }
}
