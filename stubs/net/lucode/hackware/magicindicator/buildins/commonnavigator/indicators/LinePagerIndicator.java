// Stand-in for MagicIndicator's ...buildins.commonnavigator.indicators.LinePagerIndicator (not
// served): a rounded line along the bottom that slides from title to title with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole title, less xOffset on each side. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content, less xOffset on each side. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private List<PositionData> mPositionDataList = new ArrayList<>();
    private List<Integer> mColors = new ArrayList<>();
    private int mMode = MODE_MATCH_EDGE;
    /**
     * Starts at 0 in this stub, so no line shows until setLineHeight is called, while the library
     * defaults to 3dp.
     */
    private float mLineHeight;
    private float mRoundRadius;
    private float mXOffset;
    private float mYOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    /**
     * Places the line between the titles at position and position + 1, positionOffset of the
     * way along; with several colours the colour is blended the same way.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList.isEmpty()) {
            return;
        }
        PositionData current = positionAt(position);
        // Past either end this stub repeats the first or last title's bounds, while the library
        // extrapolates an imaginary neighbouring title, so here the line stops at the edge title
        // instead of sliding beyond it.
        PositionData next = positionAt(position + 1);
        if (!mColors.isEmpty()) {
            int color = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(positionOffset, color, nextColor));
        }
        float left = leftOf(current);
        float right = rightOf(current);
        mLineRect.left = left + (leftOf(next) - left) * positionOffset;
        mLineRect.right = right + (rightOf(next) - right) * positionOffset;
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    private PositionData positionAt(int index) {
        return mPositionDataList.get(Math.max(0, Math.min(index, mPositionDataList.size() - 1)));
    }

    private float leftOf(PositionData data) {
        return (mMode == MODE_WRAP_CONTENT ? data.mContentLeft : data.mLeft) + mXOffset;
    }

    private float rightOf(PositionData data) {
        return (mMode == MODE_WRAP_CONTENT ? data.mContentRight : data.mRight) - mXOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
