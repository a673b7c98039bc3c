package com.ixderen.read.favoread.newreader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Vertical scrolling: pages one view high stacked in mActiveViews, recycled through mScrapViews.
 * The loader's current page is always one of the active views (mCur). To lay out a page past an
 * edge, the loader is first stepped to the edge view (redrawing pages already shown), then asked
 * for one more page, which it draws into getNextBitmap(). The background bitmap's header and
 * footer stay on top of the scrolling pages.
 */
public class ScrollPageAnim extends PageAnimation {
    /**
     * Ordered top to bottom; neighbouring tops differ by mViewHeight.
     */
    public ArrayList<BitmapView> mActiveViews = new ArrayList<>();
    public LinkedList<BitmapView> mScrapViews = new LinkedList<>();
    private final Bitmap mBgBitmap;
    private BitmapView mCur;
    private BitmapView mFill;
    private int mResetTop;
    private boolean mNeedFill;
    // Set when an edge was met in this gesture, so the loader is asked only once per gesture.
    private boolean noNext, noPrev;
    private int mLastY, mLastFlingY;
    private VelocityTracker mVelocity;
    private final int mBand;
    private final Rect mRect = new Rect();

    public static class BitmapView extends ReadBitmap {
        public int top;
    }

    public ScrollPageAnim(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        super(w, h, marginWidth, marginHeight, view, listener);
        mBgBitmap = newBitmap(w, h);
        // Header and footer bands of 24 dp, for example 66 px at density 2.75.
        mBand = (int) (24 * view.getResources().getDisplayMetrics().density);
    }

    /** Drops the laid-out pages; the next full redraw lays the current page out where it was. */
    public void resetBitmap() {
        // Keeps the current page's offset so the relayout starts where the reader was.
        mResetTop = mCur != null ? mCur.top : 0;
        for (BitmapView v : mActiveViews) {
            recycle(v);
        }
        mActiveViews.clear();
        mCur = null;
    }

    private void recycle(BitmapView v) {
        v.chapterItem = null;
        v.txtPage = null;
        // The bitmap stays with the view for reuse; only the page references are dropped.
        mScrapViews.add(v);
    }

    private BitmapView obtain() {
        if (mScrapViews.isEmpty()) {
            BitmapView v = new BitmapView();
            // Sized to the view area (screen minus margins), not to the screen.
            v.bitmap = newBitmap(mViewWidth, mViewHeight);
            return v;
        }
        return mScrapViews.removeFirst();
    }

    @Override
    public ReadBitmap getNextBitmap() {
        // While turn() asks the loader, its drawing goes into the view being filled.
        if (mFill != null) {
            return mFill;
        }
        if (mActiveViews.isEmpty()) {
            mCur = obtain();
            mCur.top = mResetTop;
            mActiveViews.add(mCur);
            // A page restored at a nonzero offset leaves gaps around it; scrollAnim fills them
            // once the page has been drawn.
            mNeedFill = mResetTop != 0;
        }
        return mCur;
    }

    @Override
    public Bitmap getBgBitmap() {
        return mBgBitmap;
    }

    private boolean turn(BitmapView v, boolean next, boolean fromUser) {
        // mFill is set only for this call. mCur moves only if the loader had the page.
        mFill = v;
        boolean ok = next ? mListener.hasNext(fromUser) : mListener.hasPrev(fromUser);
        mFill = null;
        if (ok) {
            mCur = v;
        }
        return ok;
    }

    private boolean addPage(boolean below, boolean fromUser) {
        // An edge met once in this gesture is not asked about again.
        if (below ? noNext : noPrev) {
            return false;
        }
        int end = below ? mActiveViews.size() - 1 : 0;
        // Steps the loader one view at a time from mCur to the edge view, because it can only move
        // to a neighbouring page.
        for (int i = mActiveViews.indexOf(mCur); i != end; ) {
            i += below ? 1 : -1;
            if (!turn(mActiveViews.get(i), below, false)) {
                return false;
            }
        }
        BitmapView v = obtain();
        if (!turn(v, below, fromUser)) {
            // The unused view goes back to the front, so it is handed out next.
            mScrapViews.addFirst(v);
            if (below) {
                noNext = true;
            } else {
                noPrev = true;
            }
            return false;
        }
        // Placed flush above the first view or below the last one.
        v.top = below ? mActiveViews.get(end).top + mViewHeight : mActiveViews.get(0).top - mViewHeight;
        mActiveViews.add(below ? mActiveViews.size() : 0, v);
        return true;
    }

    private void shift(int dy) {
        for (BitmapView v : mActiveViews) {
            v.top += dy;
        }
    }

    /** Moves the pages by dy, at most half a page per step, recycling and filling as they go. */
    private void scrollPages(int dy, boolean fromUser) {
        if (mActiveViews.isEmpty()) {
            return;
        }
        do {
            // Moves at most half a page per step. For example, with view height 1600 and dy =
            // -2000, the steps are -800, -800 and -400.
            int step = Math.max(-mViewHeight / 2, Math.min(mViewHeight / 2, dy));
            dy -= step;
            shift(step);
            // Walks backwards so that removals do not shift the indices still to be visited.
            for (int i = mActiveViews.size() - 1; i >= 0; i--) {
                BitmapView v = mActiveViews.get(i);
                // A view is dropped when it lies wholly above 0 or starts at or below the view's
                // height.
                boolean offTop = v.top + mViewHeight <= 0;
                if (!offTop && v.top < mViewHeight) {
                    continue;
                }
                if (v == mCur) {
                    // The loader moves onto the neighbour that stays in view.
                    BitmapView n = mActiveViews.get(offTop ? i + 1 : i - 1);
                    turn(n, offTop, false);
                    mCur = n;
                }
                mActiveViews.remove(i);
                recycle(v);
            }
            // Fills the gap above first, then the gap below; each stops at an edge the loader
            // reports.
            while (mActiveViews.get(0).top > 0 && addPage(false, fromUser)) {
            }
            BitmapView last = mActiveViews.get(mActiveViews.size() - 1);
            while (last.top < 0 && addPage(true, fromUser)) {
                last = mActiveViews.get(mActiveViews.size() - 1);
            }
            // At the start or end of what can be shown, the pages stop at the edge.
            int top = mActiveViews.get(0).top;
            // After filling, a gap left at the top or bottom means the loader ran out of pages.
            if (top > 0 || last.top < 0) {
                // Pins the first page to 0 or the last page's top to 0, and ends any fling.
                shift(top > 0 ? -top : -last.top);
                mScroller.forceFinished(true);
                dy = 0;
            }
        } while (dy != 0);
        mView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, OnAnimationStopped stop) {
        int y = (int) event.getY();
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mVelocity.clear();
        }
        mVelocity.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                isRunning = false;
                noNext = noPrev = false;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                isRunning = true;
                scrollPages(y - mLastY, true);
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                scrollPages(y - mLastY, true);
                // Velocity in pixels per second.
                mVelocity.computeCurrentVelocity(1000);
                int velocity = (int) mVelocity.getYVelocity();
                // A release slower than the system's minimum fling velocity just stops.
                isRunning = Math.abs(velocity) > ViewConfiguration.get(mView.getContext()).getScaledMinimumFlingVelocity();
                if (isRunning) {
                    mLastFlingY = 0;
                    // The fling starts at 0, and scrollAnim applies only the change since the last
                    // frame. One fling is capped at 20 screen heights.
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -mScreenHeight * 20, mScreenHeight * 20);
                }
                // Scrolling has no cancel, so it always reports a turn that was not given up.
                stop.Stop(true, false);
                mView.invalidate();
                break;
        }
        return true;
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            scrollPages(y - mLastFlingY, true);
            mLastFlingY = y;
            if (mScroller.isFinished()) {
                isRunning = false;
            }
        } else if (mNeedFill && mCur != null && mCur.txtPage != null) {
            // A page laid out again off the top edge: fill the screen around it.
            mNeedFill = false;
            // A zero move runs one pass that adds the neighbours and pins the edges.
            scrollPages(0, false);
        }
    }

    @Override
    public void abortAnim() {
        // Nothing is pending here; stopping the scroller is enough.
        mScroller.forceFinished(true);
        isRunning = false;
    }

    @Override
    public void draw(Canvas canvas) {
        // Background first, then the pages clipped to the margin box, then the header and footer
        // bands drawn again on top.
        canvas.drawBitmap(mBgBitmap, 0, 0, null);
        canvas.save();
        canvas.clipRect(mMarginWidth, mMarginHeight, mMarginWidth + mViewWidth, mMarginHeight + mViewHeight);
        for (BitmapView v : mActiveViews) {
            // Views not yet drawn for a page are skipped, so their old pixels are not shown.
            if (v.txtPage != null) {
                canvas.drawBitmap(v.bitmap, mMarginWidth, mMarginHeight + v.top, null);
            }
        }
        canvas.restore();
        mRect.set(0, 0, mScreenWidth, mBand);
        canvas.drawBitmap(mBgBitmap, mRect, mRect, null);
        mRect.set(0, mScreenHeight - mBand, mScreenWidth, mScreenHeight);
        canvas.drawBitmap(mBgBitmap, mRect, mRect, null);
    }
}
