// Stand-in for MagicIndicator's ...buildins.commonnavigator.CommonNavigator (not served): a row of
// the adapter's title views over its indicator, following the page events MagicIndicator passes on.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Titles sit in a plain LinearLayout, so without adjust mode any titles wider than the navigator
 * are cut off; the library's navigator instead places them in a HorizontalScrollView and scrolls
 * the current title into view.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /** Titles share the width equally; otherwise each takes its own width. */
    private boolean mAdjustMode;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private float mLastPositionOffsetSum;
    /** Per title: last dispatched enter percent, NaN before the first dispatch. */
    private float[] mEnterPercents = new float[0];
    /** Per title: last dispatched selected state, null before the first dispatch. */
    private Boolean[] mSelected = new Boolean[0];

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The views are built when this navigator is attached to a MagicIndicator, and rebuilt on
     * every notifyDataSetChanged of the adapter.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            if (mTitleContainer != null) {
                init();
            }
        }
    }

    private void init() {
        removeAllViews();
        mTitleContainer = null;
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout indicatorContainer = new FrameLayout(context);
        addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTotalCount = mAdapter.getCount();
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, mTotalCount - 1));
        mEnterPercents = new float[mTotalCount];
        Arrays.fill(mEnterPercents, Float.NaN);
        mSelected = new Boolean[mTotalCount];
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(context, i);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) titleView, lp);
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            indicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * After each layout the indicator gets the titles' bounds, and when the pager is at rest the
     * current page is shown again.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View title = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = title.getLeft();
            data.mRight = title.getRight();
            // A title's content is the whole title here.
            data.mContentLeft = data.mLeft;
            // The library instead reads content bounds from titles that implement
            // IMeasurablePagerTitleView.
            data.mContentRight = data.mRight;
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE && mTotalCount > 0) {
            onPageSelected(mCurrentIndex);
            onPageScrolled(mCurrentIndex, 0.0f, 0);
        }
    }

    private IPagerTitleView titleAt(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    /**
     * Each title's enter percent is 1 when the pager sits on it and falls to 0 one page away.
     * A rising percent is passed on as onEnter, a falling one as onLeave (of 1 - percent).
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        float offsetSum = position + positionOffset;
        boolean leftToRight = offsetSum >= mLastPositionOffsetSum;
        for (int i = 0; i < mTotalCount; i++) {
            float enter = Math.max(0.0f, 1.0f - Math.abs(offsetSum - i));
            float last = mEnterPercents[i];
            if (enter == last) {
                continue;
            }
            if (enter > last || (Float.isNaN(last) && enter > 0.0f)) {
                titleAt(i).onEnter(i, mTotalCount, enter, leftToRight);
            } else {
                titleAt(i).onLeave(i, mTotalCount, 1.0f - enter, leftToRight);
            }
            mEnterPercents[i] = enter;
        }
        mLastPositionOffsetSum = offsetSum;
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mTitleContainer == null) {
            return;
        }
        mCurrentIndex = position;
        for (int i = 0; i < mTotalCount; i++) {
            boolean selected = i == position;
            if (mSelected[i] == null || mSelected[i] != selected) {
                if (selected) {
                    titleAt(i).onSelected(i, mTotalCount);
                } else {
                    titleAt(i).onDeselected(i, mTotalCount);
                }
                mSelected[i] = selected;
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
