/*
 * Renders an analog clock face for the current time into a new square bitmap. createBitmap makes
 * the bitmap and canvas and calls drawDial, which draws the numerals and dots, reads the time into
 * the hour, minute and second fields, then calls drawHands. drawHands draws each hand and calls
 * drawProgressArc for the glowing rings that trail the hour and minute hands. One shared instance
 * from getInstance is reused, and its two Paint objects carry style and colour from one drawing
 * step to the next.
 */
package com.pritezo.clock.ui.appwidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import com.pritezo.clock.ClockApplication;
import com.pritezo.clock.R;
import com.pritezo.clock.util.ClockNumberUtil;
import com.pritezo.clock.util.DensityUtil;

import java.util.Calendar;

/**
 * 钟表Bitmap渲染
 */

public class ClockWidgetRenderer {

    /**
     * Pixel geometry fixed once in the constructor; if 180dp converts to 540 px, the centre is
     * (270, 270) and dialRadius is 270 minus the 10dp margin.
     */
    private int centerX, centerY;
    private int dialRadius;
    /**
     * Offsets and widths are raw pixels, not dp, so hands look shorter on denser screens.
     */
    private int hourHandOffset;
    private int minuteHandOffset;
    private int hourHandWidth;
    private int minuteHandWidth;
    private int dotRadius;
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * Shared by the dial and the hands; each step sets the colour, width and style it needs, and a
     * setting left unset keeps its earlier value.
     */
    private Paint paint;

    /**
     * Used only for the gradient rings; its shader is replaced on every drawProgressArc call.
     */
    private Paint arcPaint;

    int hourHandColor;

    int minuteHandColor;

    int secondHandColor;

    /**
     * Lazily created by getInstance.
     */
    private static ClockWidgetRenderer instance;


    private int hour;//0~23
    private int minute;//0~59
    private int second;//0~59

    private ClockWidgetRenderer() {
        this.bitmapWidth = DensityUtil.dpToPx(ClockApplication.getInstance(), 180);
        this.bitmapHeight = DensityUtil.dpToPx(ClockApplication.getInstance(), 180);
        this.centerX = this.bitmapWidth / 2;
        this.centerY = this.bitmapHeight / 2;
        //刻度盘的半径
        this.dialRadius = centerY - DensityUtil.dpToPx(ClockApplication.getInstance(), 10);
        //时针顶端与刻度盘边缘的距离
        this.hourHandOffset = 110;
        //分针顶端与刻度盘边缘的距离
        this.minuteHandOffset = 67;
        //时针、分针宽度
        this.hourHandWidth = 16;
        this.minuteHandWidth = 12;
        //刻度盘的点的半径
        this.dotRadius = 5;
        this.paint = new Paint();
        this.arcPaint = new Paint();
        this.hourHandColor = ClockApplication.getInstance().getResources().getColor(R.color.colorWhite);
        this.minuteHandColor = ClockApplication.getInstance().getResources().getColor(R.color.colorWhite);
        this.secondHandColor = ClockApplication.getInstance().getResources().getColor(R.color.clock_second_hand_color_fresh_theme);
        initPaints();
    }

    /**
     * Each hand is drawn pointing at 12 and the canvas is rotated first; save/restore pairs stop
     * one hand's rotation from carrying into the next.
     */
    private void drawHands(Canvas canvas) {
        //画时针
        canvas.save();
        paint.setColor(hourHandColor);
        paint.setStrokeWidth(hourHandWidth);
        for (int i = 0; i < 12; i++) {
            // Folds 24-hour time to 0..11, e.g. 15 becomes 3.
            int hour12 = hour;
            if (hour >= 12) {
                hour12 = hour - 12;
            }
            //画当前时间的指针
            if (i == hour12) {
                // Adds the minute's share of the 30° hour step; at 3:30 the loop has turned 90°
                // and this adds 15°, so the hand sits at 105°. The int cast truncates, so minute
                // 59 gives 29°, not 29.5°.
                canvas.rotate((int) (minute / 60f * 30), centerX, centerY);

                Path path = new Path();
                // Trapezoid from tip to centre: with width 16, integer division gives a tip
                // half-width of 3 px and a base half-width of 8 px. The tip lies hourHandOffset px
                // inside the dial edge.
                path.moveTo(centerX - hourHandWidth / 5, this.centerY - dialRadius + hourHandOffset);
                path.lineTo(centerX + hourHandWidth / 5, this.centerY - dialRadius + hourHandOffset);
                path.lineTo(centerX + hourHandWidth / 2, this.centerY);
                path.lineTo(centerX - hourHandWidth / 2, this.centerY);
                path.close(); // 使这些点构成封闭的多边形
                canvas.drawPath(path, paint);

                //画进度圆弧
                drawProgressArc(canvas, dialRadius - hourHandOffset, 32, new int[]{0x1affFFFF, 0xccFFFFFF});
                // Inner ring sits flush inside the first: its outer edge at dialRadius-142 equals
                // the first ring's inner edge (dialRadius-110-32).
                drawProgressArc(canvas, dialRadius - hourHandOffset - 32, 26, new int[]{0x1affFFFF, 0x99FFFFFF});
                break;
            }
            canvas.rotate(30, centerX, centerY);
        }
        canvas.restore();

        //画分针
        canvas.save();
        paint.setColor(minuteHandColor);
        paint.setStrokeWidth(8);
        for (int i = 0; i < 60; i++) {
            if (i == minute) {
                // Adds the second's share of the 6° minute step, e.g. 30 seconds gives 3°.
                canvas.rotate((int) (second / 60f * 6), centerX, centerY);

                Path path = new Path();
                path.moveTo(centerX - minuteHandWidth / 5, this.centerY - dialRadius + minuteHandOffset);
                path.lineTo(centerX + minuteHandWidth / 5, this.centerY - dialRadius + minuteHandOffset);
                path.lineTo(centerX + minuteHandWidth / 2, this.centerY);
                path.lineTo(centerX - minuteHandWidth / 2, this.centerY);
                path.close(); // 使这些点构成封闭的多边形
                canvas.drawPath(path, paint);
                //画进度圆弧
                drawProgressArc(canvas, dialRadius - minuteHandOffset - 1, 43, new int[]{0xffffff, 0xccFFFFFF});
                break;
            }
            canvas.rotate(6, centerX, centerY);
        }
        canvas.restore();

        //画秒针
        canvas.save();
        paint.setColor(secondHandColor);
        paint.setStrokeWidth(5);
        // The paint style is FILL by now (drawDial set it), so this is a solid dot of radius 10.
        canvas.drawCircle(centerX, centerY, 10, paint);
        for (int i = 0; i < 60; i++) {
            if (i == second) {
                // Drawn from 46 px inside the dial edge to 40 px past the centre, giving the hand
                // a short tail.
                canvas.drawLine(centerX, centerY - dialRadius + 46, centerX, centerY + 40, paint);
                break;
            }
            canvas.rotate(6, centerX, centerY);
        }
        canvas.restore();

        //画中心小球
        LinearGradient gradient = new LinearGradient(
                centerX - 16, centerY - 16, // x0, y0  渐变起始点坐标
                centerX + 16, centerY + 16, // x1, y1  渐变终点坐标
                new int[]{0xfff5fafe, 0xffbbdbf9}, // 渐变数组
                null,
                Shader.TileMode.REPEAT); // 平铺方式
        paint.setShader(gradient); // 设置渐变器
        paint.setStrokeWidth(8);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, 16, paint);
        paint.setShader(null);
    }

    /**
     * Draws a full ring whose outer edge sits at radius. The sweep holds the first colour for the
     * first half turn, then blends to the second colour, which ends just behind the current hand
     * direction.
     */
    private void drawProgressArc(Canvas canvas, int radius, int strokeWidth, int[] gradientColors) {
        arcPaint.setStrokeWidth(strokeWidth);
        final Shader shader = new SweepGradient(centerX, centerY,
                gradientColors, new float[]{0.5f, 1.0f});
        arcPaint.setShader(shader);
        int saveCount = canvas.save();
        // A SweepGradient starts at 3 o'clock; turning back 90° from the hand's rotated frame
        // starts the sweep at the hand itself.
        canvas.rotate(-90, centerX, centerY);
        RectF r = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float halfStroke = strokeWidth / 2;
        // Insetting by half the stroke keeps the outer stroke edge at radius; for 43 the integer
        // division gives 21.
        r.inset(halfStroke, halfStroke);
        canvas.drawOval(r, arcPaint);
        canvas.save();
        canvas.rotate(90, centerX, centerY);
        // Returns to the count taken before the -90° turn, undoing both rotations and the extra
        // save.
        canvas.restoreToCount(saveCount);

    }

    /**
     * Lazily builds the one renderer; the method lock and the inner check both guard the creation.
     */
    public static synchronized ClockWidgetRenderer getInstance() {
        if (null == instance) {
            synchronized (ClockWidgetRenderer.class) {
                if (null == instance) {
                    instance = new ClockWidgetRenderer();
                }
            }
        }
        return instance;
    }
    /**
     * 画表盘
     */
    private void drawDial(Canvas canvas) {
        // Walks 60 steps of 6°, drawing at 12 o'clock each time and then rotating.
        paint.setColor(Color.WHITE);
        canvas.save();
        for (int i = 0; i < 60; i++) {
            // Steps 0, 15, 30 and 45 draw numerals; 0 maps to 12 and the others map to i/5 (3, 6,
            // 9).
            if (i % 15 == 0) {
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(20);
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(41);
                String numeral;
                if (i == 0) {
                    numeral = ClockNumberUtil.getNumberText(12);
                } else {
                    numeral = ClockNumberUtil.getNumberText(i / 5);
                }
                Rect bounds = new Rect();
                paint.getTextBounds(numeral, 0, numeral.length(), bounds);
                int height = bounds.height();
                // Baseline sits half a glyph height below the dial edge, so the numeral's centre
                // is about on the edge.
                canvas.drawText(numeral, centerX, centerY - dialRadius + (height / 2), paint);
            } else if (i % 5 == 0) {
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(5);
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);

                // The other eight hour marks are small filled circles just inside the edge.
                canvas.drawOval(new RectF(centerX - dotRadius, centerY - dialRadius, centerX + dotRadius, centerY - dialRadius + 2 * dotRadius), paint);
            }
            canvas.rotate(6, centerX, centerY);
        }
        canvas.restore();
        // The time is read only after the dial is drawn and before drawHands, which depends on
        // these fields.
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);
        //绘制指针
        drawHands(canvas);
    }

    /**
     * Sets the defaults; drawDial and drawHands later switch paint to FILL, and it stays that way
     * for later renders.
     */
    private void initPaints() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(10);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 获取图片
     */
    public Bitmap createBitmap() {
        // A new bitmap on every call.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        // The whole face is drawn straight onto this bitmap's canvas.
        Canvas canvas = new Canvas(bitmap);
        drawDial(canvas);
        return bitmap;
    }

}
