/*
 * onInterceptTouchEvent watches each gesture and takes it over once the finger moves sideways past
 * the touch slop. onTouchEvent then moves every child by translationX. On release it finishes or
 * slides the content back. Both methods share the down point, the dragging flag and one
 * VelocityTracker, which track() creates lazily and endDrag() recycles when a gesture ends here.
 */
package com.pritezo.clock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lets its content follow a horizontal drag. Released past a third of the width, or flung
 * sideways, it calls SwipeBackListener.onFinish; otherwise the content slides back. Taps and
 * vertical moves go to the children as usual.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeBackListener {
        void onFinish();
    }

    private SwipeBackListener swipeBackListener;
    private final int touchSlop;
    private final int flingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Eight times the system minimum, so only quick flicks count as a fling.
        flingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    public void setSwipeBackListener(SwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which gets ACTION_CANCEL,
        // and further events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            // A down arrives here when no child consumed it, for example on an empty area.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    setContentOffset(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in pixels per second, the same unit as flingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    // The fling must point the same way as the drag; a drag of +100 px released
                    // with -2000 px/s is not a fling.
                    boolean fling = Math.abs(vx) > flingVelocity && Math.signum(vx) == Math.signum(dx);
                    // With a width of 900 px, a drag beyond 300 px finishes even when released
                    // slowly.
                    if (Math.abs(dx) > getWidth() / 3f || fling) {
                        // Content is pushed a full width off screen toward the drag side before
                        // onFinish is called.
                        setContentOffset(Math.signum(dx) * getWidth());
                        if (swipeBackListener != null) {
                            swipeBackListener.onFinish();
                        }
                    } else {
                        settleBack();
                    }
                }
                endDrag();
                break;
            // A cancelled gesture never finishes; the content always slides back.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settleBack();
                }
                endDrag();
                break;
            default:
                break;
        }
        // Consumed so that the rest of a gesture no child took still arrives here.
        return true;
    }

    /**
     * A drag starts once the finger has moved past the touch slop, more sideways than up or down.
     */
    private void checkDragStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (!dragging && dx > touchSlop && dx > dy) {
            dragging = true;
            if (getParent() != null) {
                // Stops an enclosing scroller from taking the gesture once this layout is
                // dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void track(MotionEvent ev) {
        // A gesture that ended inside a child never reached endDrag, so its old samples are
        // cleared here.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            // All children share one offset and move together.
            getChildAt(i).setTranslationX(offset);
        }
    }

    private void settleBack() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Animates each child back to 0 over 200 ms rather than jumping.
            child.animate().translationX(0).setDuration(200).start();
        }
    }
}
