package com.pritezo.clock.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritezo.clock.R;
import com.pritezo.clock.adapter.StopwatchDataAdapter;
import com.pritezo.clock.appbar.Clearable;
import com.pritezo.clock.bean.AlarmConfig;
import com.pritezo.clock.bean.NotificationBean;
import com.pritezo.clock.event.EventBusHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stopwatch: start, pause, resume, lap and reset. The running time is shown to the hundredth of a
 * second inside the turning StopwatchAnimView ring, and laps are listed newest first with their
 * number, interval and total. While the page is shown (setResume(true)) every change and every
 * new second is posted as event code 5 for the notification's stopwatch row.
 */
public class StopwatchView extends LinearLayout implements Clearable {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;

    private StopwatchAnimView animView;
    private TextView timeText;
    private TextView lapButton;
    private TextView startButton;

    /**
     * Rows borrow AlarmConfig as StopwatchDataAdapter reads it: hour is the lap number, name the
     * lap interval and ringtoneUri the total. The adapter keeps this same list.
     */
    private final List<AlarmConfig> laps = new ArrayList<>();
    private StopwatchDataAdapter adapter;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    /**
     * Time counted before the current run started.
     */
    private long accumulatedMillis;
    /**
     * elapsedRealtime at which the current run started.
     */
    private long startTime;
    private long lastLapTotal;
    private String lastNotifiedText;
    private boolean resumed;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            updateTime();
            postNotificationIfChanged();
            handler.postDelayed(this, 30);
        }
    };

    public StopwatchView(Context context) {
        this(context, null);
    }

    public StopwatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopwatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_stopwatch, this, true);
        animView = findViewById(R.id.stopwatch_anim_view);
        timeText = findViewById(R.id.tv_stopwatch_time);
        lapButton = findViewById(R.id.tv_stopwatch_lap);
        startButton = findViewById(R.id.tv_stopwatch_start);
        RecyclerView lapList = findViewById(R.id.rv_stopwatch_laps);
        lapList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StopwatchDataAdapter(R.layout.layout_stopwatch_rv_item, laps);
        lapList.setAdapter(adapter);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCallAction();
            }
        });
        // Lap while running, reset while paused.
        lapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_RUNNING) {
                    lap();
                } else {
                    reset();
                }
            }
        });
        updateViews();
    }

    public long getElapsedMillis() {
        return accumulatedMillis + (state == STATE_RUNNING ? SystemClock.elapsedRealtime() - startTime : 0);
    }

    /**
     * Starts from zero or resumes after a pause.
     */
    public void start() {
        if (state == STATE_RUNNING) return;
        startTime = SystemClock.elapsedRealtime();
        state = STATE_RUNNING;
        animView.start();
        handler.removeCallbacks(tickTask);
        handler.post(tickTask);
        updateViews();
        postNotification();
    }

    public void pause() {
        if (state != STATE_RUNNING) return;
        accumulatedMillis += SystemClock.elapsedRealtime() - startTime;
        state = STATE_PAUSED;
        handler.removeCallbacks(tickTask);
        animView.stop();
        updateViews();
        postNotification();
    }

    public void reset() {
        handler.removeCallbacks(tickTask);
        state = STATE_IDLE;
        accumulatedMillis = 0;
        lastLapTotal = 0;
        laps.clear();
        adapter.notifyDataSetChanged();
        // The ring snaps back to its start angle.
        animView.pause();
        updateViews();
        postNotification();
    }

    /**
     * Adds a row on top: lap number, time since the previous lap, total time.
     */
    public void lap() {
        if (state != STATE_RUNNING) return;
        long total = getElapsedMillis();
        AlarmConfig row = new AlarmConfig();
        row.hour = laps.size() + 1;
        row.name = formatTime(total - lastLapTotal);
        row.ringtoneUri = formatTime(total);
        laps.add(0, row);
        lastLapTotal = total;
        adapter.notifyDataSetChanged();
    }

    /**
     * The notification's start/stop button: pauses a running stopwatch, otherwise starts or
     * resumes it.
     */
    public void handleCallAction() {
        if (state == STATE_RUNNING) {
            pause();
        } else {
            start();
        }
    }

    /**
     * The notification's reset button.
     */
    public void handleResetAction() {
        reset();
    }

    /**
     * True while the stopwatch page is shown; only then is the notification updated.
     */
    public void setResume(boolean resume) {
        resumed = resume;
        postNotification();
    }

    /**
     * Stops ticking and the ring, for when the view goes away.
     */
    @Override
    public void clear() {
        handler.removeCallbacks(tickTask);
        animView.stop();
    }

    /**
     * mm:ss.hh (hundredths), with the hours in front once there are any: 1:02:03.45.
     */
    static String formatTime(long millis) {
        long hundredths = millis / 10 % 100;
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d.%02d", seconds / 3600, seconds / 60 % 60, seconds % 60, hundredths);
        }
        return String.format(Locale.US, "%02d:%02d.%02d", seconds / 60, seconds % 60, hundredths);
    }

    /**
     * Whole seconds only, for the notification.
     */
    private String getNotificationText() {
        long seconds = getElapsedMillis() / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void updateTime() {
        timeText.setText(formatTime(getElapsedMillis()));
    }

    private void updateViews() {
        updateTime();
        startButton.setText(state == STATE_RUNNING ? R.string.timer_view_pause
                : state == STATE_PAUSED ? R.string.timer_view_resume : R.string.timer_view_start);
        lapButton.setText(state == STATE_PAUSED ? R.string.timer_view_reset : R.string.stopwatch_view_lap);
        lapButton.setEnabled(state != STATE_IDLE);
        lapButton.setAlpha(state == STATE_IDLE ? 0.4f : 1f);
    }

    private void postNotificationIfChanged() {
        if (resumed && !getNotificationText().equals(lastNotifiedText)) {
            postNotification();
        }
    }

    /**
     * Notification row for page 3.
     */
    private void postNotification() {
        if (!resumed) return;
        lastNotifiedText = getNotificationText();
        EventBusHelper.postCodeWithData(5, new NotificationBean(3, lastNotifiedText,
                state == STATE_IDLE, state == STATE_RUNNING));
    }
}
