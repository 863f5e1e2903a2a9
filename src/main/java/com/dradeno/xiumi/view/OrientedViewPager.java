/*
 * ViewPager that can page vertically by reusing its horizontal paging. In vertical mode, a
 * wrapping transformer cancels each page's horizontal placement and turns it into a vertical
 * offset. Touch events have their coordinates swapped before the base class sees them, so vertical
 * drags drive the horizontal paging logic.
 */
package com.dradeno.xiumi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that pages horizontally or vertically. Vertically, pages are placed one below the other
 * and touch events have x and y swapped, so an upward swipe moves to the next page.
 */
public class OrientedViewPager extends ViewPager {
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private Orientation orientation = Orientation.HORIZONTAL;

    public OrientedViewPager(Context context) {
        super(context);
    }

    public OrientedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        // Reinstalls the wrapper so that the orientation offset applies even without a
        // transformer; this also drops any transformer set earlier, so set one after the
        // orientation.
        setPageTransformer(false, null);
    }

    /**
     * The given transformer runs after the pages are placed for the orientation.
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (orientation == Orientation.VERTICAL) {
                    // Example: at position 1 the next page moves left by one width to sit over the
                    // current slot, then down by one height, so it lies directly below.
                    page.setTranslationX(-position * page.getWidth());
                    page.setTranslationY(position * page.getHeight());
                }
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation == Orientation.HORIZONTAL) {
            return super.onInterceptTouchEvent(ev);
        }
        // The event is swapped back afterwards because, when it is not intercepted, it continues
        // to the children, which need the real coordinates.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (orientation == Orientation.HORIZONTAL) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps each coordinate proportionally onto the other axis: a y at half the height becomes
        // an x at half the width.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }
}
