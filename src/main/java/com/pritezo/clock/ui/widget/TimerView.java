package com.pritezo.clock.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pritezo.clock.R;
import com.pritezo.clock.appbar.Clearable;
import com.pritezo.clock.bean.NotificationBean;
import com.pritezo.clock.event.EventBusHelper;
import com.pritezo.clock.util.ToastUtils;

import java.util.Locale;

/**
 * Countdown timer. The duration is picked with three NumberPickers (hours, minutes, seconds);
 * start, pause, resume and reset drive the countdown, which is shown to the second. At zero the
 * timer ends with a toast. While the page is shown (setResume(true)) every change and every
 * second is posted as event code 5 for the notification's timer row.
 */
public class TimerView extends LinearLayout implements Clearable {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;

    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;
    private NumberPicker secondsPicker;
    private View pickerLayout;
    private TextView timeText;
    private TextView startButton;
    private TextView resetButton;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    /**
     * While running: the elapsedRealtime at which the countdown reaches zero.
     */
    private long endTime;
    /**
     * While paused: the time left.
     */
    private long remainingMillis;
    private boolean resumed;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_timer, this, true);
        pickerLayout = findViewById(R.id.ll_timer_picker);
        hoursPicker = initPicker(R.id.np_timer_hours, 23);
        minutesPicker = initPicker(R.id.np_timer_minutes, 59);
        secondsPicker = initPicker(R.id.np_timer_seconds, 59);
        timeText = findViewById(R.id.tv_timer_time);
        startButton = findViewById(R.id.tv_timer_start);
        resetButton = findViewById(R.id.tv_timer_reset);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCallAction();
            }
        });
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        updateViews();
    }

    private NumberPicker initPicker(int id, int max) {
        NumberPicker picker = findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        // No soft keyboard: values are picked by scrolling only.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private long getPickedMillis() {
        return ((hoursPicker.getValue() * 60L + minutesPicker.getValue()) * 60L + secondsPicker.getValue()) * 1000L;
    }

    /**
     * From reset, starts the picked duration (a zero duration does nothing); from pause, resumes.
     */
    public void start() {
        if (state == STATE_RUNNING) return;
        long duration = state == STATE_PAUSED ? remainingMillis : getPickedMillis();
        if (duration <= 0) return;
        endTime = SystemClock.elapsedRealtime() + duration;
        state = STATE_RUNNING;
        tick();
    }

    public void pause() {
        if (state != STATE_RUNNING) return;
        handler.removeCallbacks(tickTask);
        remainingMillis = Math.max(0, endTime - SystemClock.elapsedRealtime());
        state = STATE_PAUSED;
        updateViews();
        postNotification();
    }

    /**
     * Back to the picked duration, not running.
     */
    public void reset() {
        handler.removeCallbacks(tickTask);
        state = STATE_IDLE;
        remainingMillis = 0;
        updateViews();
        postNotification();
    }

    /**
     * The notification's start/stop button: pauses a running timer, otherwise starts or resumes.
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
     * True while the timer page is shown; only then is the notification updated.
     */
    public void setResume(boolean resume) {
        resumed = resume;
        postNotification();
    }

    /**
     * Stops ticking, for when the view goes away.
     */
    @Override
    public void clear() {
        handler.removeCallbacks(tickTask);
    }

    private void tick() {
        long left = endTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            finish();
            return;
        }
        updateViews();
        postNotification();
        // The shown whole seconds change when the time left crosses the next full second.
        long delay = left % 1000;
        handler.postDelayed(tickTask, delay == 0 ? 1000 : delay);
    }

    private void finish() {
        state = STATE_IDLE;
        remainingMillis = 0;
        updateViews();
        postNotification();
        ToastUtils.showToast(R.string.timer_view_time_up);
    }

    /**
     * Time left, rounded up to whole seconds so the last second shows as 00:00:01.
     */
    private long getShownMillis() {
        switch (state) {
            case STATE_RUNNING:
                return Math.max(0, endTime - SystemClock.elapsedRealtime());
            case STATE_PAUSED:
                return remainingMillis;
            default:
                return getPickedMillis();
        }
    }

    private String getTimeText() {
        long seconds = (getShownMillis() + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private void updateViews() {
        boolean idle = state == STATE_IDLE;
        pickerLayout.setVisibility(idle ? VISIBLE : GONE);
        timeText.setVisibility(idle ? GONE : VISIBLE);
        timeText.setText(getTimeText());
        startButton.setText(state == STATE_RUNNING ? R.string.timer_view_pause
                : state == STATE_PAUSED ? R.string.timer_view_resume : R.string.timer_view_start);
        resetButton.setEnabled(!idle);
        resetButton.setAlpha(idle ? 0.4f : 1f);
    }

    /**
     * Notification row for page 2.
     */
    private void postNotification() {
        if (!resumed) return;
        EventBusHelper.postCodeWithData(5, new NotificationBean(2, getTimeText(),
                state == STATE_IDLE, state == STATE_RUNNING));
    }
}
