package com.pritezo.clock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.pritezo.clock.R;
import com.pritezo.clock.appbar.Clearable;
import com.pritezo.clock.util.ClockNumberUtil;

import java.util.Calendar;

/**
 * Analog clock drawn in onDraw: a dial of minute ticks with numerals (mode 0) or dots at the
 * hours, and hour, minute and second hands. While started it redraws on every full second.
 */
public class LakeClockView extends View implements Clearable {
    /**
     * 12, 3, 6 and 9 as numerals, dots at the other hours. Any other mode draws dots only.
     */
    public static final int CLOCK_MODE_NUMBERS = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final float density;

    private int clockMode = CLOCK_MODE_NUMBERS;
    private boolean screenSaverMode;
    private boolean autoStart;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
            scheduleTick();
        }
    };

    public LakeClockView(Context context) {
        this(context, null);
    }

    public LakeClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LakeClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setClockMode(int clockMode) {
        this.clockMode = clockMode;
        invalidate();
    }

    /**
     * In screen saver mode the dial has no backing disc, so the wallpaper shows through.
     */
    public void setScreenSaverMode(boolean screenSaverMode) {
        this.screenSaverMode = screenSaverMode;
        invalidate();
    }

    /**
     * With autoStart the clock starts when it becomes visible and stops when hidden; without it
     * the owner calls start and clear.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void start() {
        handler.removeCallbacks(tickTask);
        invalidate();
        scheduleTick();
    }

    public void stop() {
        handler.removeCallbacks(tickTask);
    }

    @Override
    public void clear() {
        stop();
    }

    /**
     * The next redraw falls on the next full second of the wall clock.
     */
    private void scheduleTick() {
        handler.postDelayed(tickTask, 1000 - System.currentTimeMillis() % 1000);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (autoStart) {
            if (visibility == View.VISIBLE) {
                start();
            } else {
                stop();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 240dp square unless the parent fixes the size.
        int size = (int) (240 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f - 4 * density;
        if (radius <= 0) return;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        int white = getResources().getColor(R.color.colorWhite);

        paint.setStyle(Paint.Style.FILL);
        if (!screenSaverMode) {
            paint.setColor(white);
            paint.setAlpha(24);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        drawDial(canvas, cx, cy, radius, white);

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);
        drawHand(canvas, cx, cy, hour * 30 + minute * 0.5f, radius * 0.5f, 6 * density, white);
        drawHand(canvas, cx, cy, minute * 6 + second * 0.1f, radius * 0.72f, 4 * density, white);
        int secondColor = getResources().getColor(R.color.clock_second_hand_color_fresh_theme);
        drawHand(canvas, cx, cy, second * 6, radius * 0.84f, 2 * density, secondColor);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(secondColor);
        canvas.drawCircle(cx, cy, 5 * density, paint);
        paint.setColor(white);
        canvas.drawCircle(cx, cy, 2.5f * density, paint);
    }

    private void drawDial(Canvas canvas, float cx, float cy, float radius, int color) {
        paint.setColor(color);
        paint.setTextSize(radius * 0.18f);
        float dotRadius = 2.5f * density;
        for (int i = 0; i < 60; i++) {
            canvas.save();
            canvas.rotate(i * 6, cx, cy);
            if (i % 15 == 0 && clockMode == CLOCK_MODE_NUMBERS) {
                // The numeral is drawn upright at its place on the dial.
                String number = ClockNumberUtil.getNumberText(i == 0 ? 12 : i / 5);
                paint.getTextBounds(number, 0, number.length(), textBounds);
                float ny = cy - radius + 6 * density + textBounds.height() / 2f;
                canvas.rotate(-i * 6, cx, ny);
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(255);
                canvas.drawText(number, cx, ny + textBounds.height() / 2f, paint);
            } else if (i % 5 == 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAlpha(255);
                canvas.drawCircle(cx, cy - radius + 6 * density, dotRadius, paint);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.5f * density);
                paint.setAlpha(120);
                canvas.drawLine(cx, cy - radius + 3 * density, cx, cy - radius + 8 * density, paint);
            }
            canvas.restore();
        }
        paint.setAlpha(255);
    }

    /**
     * A hand at the given angle (0 is 12 o'clock), with a short tail past the centre.
     */
    private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, float width, int color) {
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawLine(cx, cy + length * 0.15f, cx, cy - length, paint);
        canvas.restore();
    }
}
