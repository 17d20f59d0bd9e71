package com.pritezo.clock.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap centre-cropped into its bounds: scaled to cover them, with the overflow cut
 * evenly from both sides. Draws nothing until setBitmap is given a bitmap.
 */
public class WallpaperDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect srcRect = new Rect();
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bitmap == null || bitmap.isRecycled() || bounds.isEmpty()) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The larger scale covers the bounds; the source part of that size is taken from the
        // centre.
        float scale = Math.max((float) bounds.width() / bitmapWidth, (float) bounds.height() / bitmapHeight);
        int srcWidth = Math.min(bitmapWidth, Math.round(bounds.width() / scale));
        int srcHeight = Math.min(bitmapHeight, Math.round(bounds.height() / scale));
        int left = (bitmapWidth - srcWidth) / 2;
        int top = (bitmapHeight - srcHeight) / 2;
        srcRect.set(left, top, left + srcWidth, top + srcHeight);
        canvas.drawBitmap(bitmap, srcRect, bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
