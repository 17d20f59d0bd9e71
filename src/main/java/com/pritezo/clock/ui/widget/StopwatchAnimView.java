/*
 * Draws a gradient ring with a faint track inside it and spins it while the stopwatch runs. start
 * sets the running state and posts a redraw task every 30 ms. Each onDraw in that state advances
 * the rotation by 10 degrees, so one turn takes 36 frames, roughly 1.08 seconds. pause snaps the
 * angle back to zero with one redraw, and stop freezes the ring where it is. onSizeChanged derives
 * the circle geometry that drawRing uses.
 */
package com.pritezo.clock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.pritezo.clock.R;
import com.pritezo.clock.util.DensityUtil;

public class StopwatchAnimView extends View {
    // 0 - idle
    // 1 - running
    // 2 - reset to the start angle
    private int state = 0;

    /**
     * Stroke widths are raw pixels, unlike the dp-based diameter and margin.
     */
    private static final int STROKE_WIDTH = 42;
    private static final int DIVIDE_PADDING = 7;
    private Handler handler = new Handler();
    private int diameter;
    /**
     * Degrees added to the base rotation; it grows by 10 per running frame and returns to 0 only
     * in the reset state.
     */
    private int sweepAngle;
    private int centerX;
    private int centerY;
    private int radius;
    private int innerRadius;
    private int[] gradientColors;
    private Paint paint;
    private RectF innerRect;
    private RectF outerRect;
    private SweepGradient sweepGradient;

    private RedrawTask redrawTask;

    public StopwatchAnimView(Context context) {
        this(context, null);
    }

    public StopwatchAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopwatchAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void drawRing(Canvas canvas) {
        // Subtracting 90 moves the gradient's start from the 3 o'clock direction to 12 o'clock
        // when the angle is 0.
        canvas.rotate(sweepAngle - 90, centerX, centerY);
        // The inner track is wider than the ring stroke by the padding on both sides, 42 + 14 = 56
        // pixels, drawn white at low alpha.
        paint.setStrokeWidth(STROKE_WIDTH + DIVIDE_PADDING * 2);
        paint.setColor(getResources().getColor(R.color.colorWhite));
        paint.setAlpha(40);
        canvas.drawOval(innerRect, paint);
        paint.setAlpha(255);
        paint.setStrokeWidth(STROKE_WIDTH);
        // The shader overrides the paint color for the outer ring and is cleared afterwards so the
        // next frame's inner track is plain white again.
        paint.setShader(sweepGradient);
        canvas.drawOval(outerRect, paint);
        paint.setShader(null);
        canvas.save();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        gradientColors = new int[] {0xFFFFFF, 0xCCFFFFFF};
    }

    public void pause() {
        // The reset state makes the next onDraw set the angle to 0, and removing the callbacks
        // ends the redraw loop after that frame.
        state = 2;
        invalidate();
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        if (redrawTask == null) {
            redrawTask = new RedrawTask();
        }
        state = 1;
        handler.postDelayed(redrawTask, 30);
    }

    public void stop() {
        // Nothing is invalidated here, so the ring stays at its last drawn angle.
        state = 0;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == 1) {
            sweepAngle += 10;
        } else if (state == 2){
            sweepAngle = 0;
        }
        drawRing(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only when the parent leaves the height open does the view take 236 dp; an EXACTLY height
        // keeps the size measured by super.
        if (heightMode == MeasureSpec.UNSPECIFIED ||
                heightMode == MeasureSpec.AT_MOST) {
            int height = DensityUtil.dpToPx(getContext(), 236);
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        diameter = DensityUtil.dpToPx(getContext(), 236);
        centerX = w / 2;
        // The center height comes from the fixed diameter, not h, so in a taller view the ring
        // sits at the top, centered horizontally.
        centerY = diameter / 2;
        radius = diameter / 2 - DensityUtil.dpToPx(getContext(), 30);
        // For example, if dpToPx gives 472 for 236 and 60 for 30, then radius = 236 - 60 = 176 and
        // innerRadius = 176 - 42 - 7 = 127.
        innerRadius = radius - STROKE_WIDTH - DIVIDE_PADDING;
        outerRect = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        innerRect = new RectF(centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius);
        // Positions 0 and 1 spread the two colors over the full sweep around the center.
        sweepGradient = new SweepGradient(centerX, centerY, gradientColors, new float[]{0f, 1f});
    }

    private class RedrawTask implements Runnable {

        @Override
        public void run() {
            // Invalidation only schedules onDraw, where the angle actually advances; the task
            // reposts itself every 30 ms while the state stays running, so pause or stop ends the
            // loop.
            postInvalidate();
            if (state == 1) {
                handler.postDelayed(this, 30);
            }
        }
    }
}
