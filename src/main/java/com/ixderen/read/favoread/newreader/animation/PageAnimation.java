package com.ixderen.read.favoread.newreader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.newreader.page.PageLoader;
import com.ixderen.read.favoread.newreader.page.TxtPage;

/**
 * Base of the page-turn animations PageView drives. The view feeds it DOWN, then MOVE/UP only
 * for drags; it asks the listener for a page once a turn needs one, and the loader then draws
 * that page into getNextBitmap().
 */
public abstract class PageAnimation {
    public PageLoader mPageLoader;
    protected View mView;
    protected OnPageChangeListener mListener;
    protected Scroller mScroller;
    protected int mScreenWidth, mScreenHeight;
    protected int mMarginWidth, mMarginHeight;
    protected int mViewWidth, mViewHeight;
    protected boolean isRunning = false;

    public PageAnimation(int w, int h, View view, OnPageChangeListener listener) {
        // Without margins, the view size equals the screen size.
        this(w, h, 0, 0, view, listener);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight, View view, OnPageChangeListener listener) {
        mScreenWidth = w;
        mScreenHeight = h;
        mMarginWidth = marginWidth;
        mMarginHeight = marginHeight;
        // The view area is the screen minus a margin on each side. For example, with w = 1080 and
        // margin 40, the view is 1000 wide.
        mViewWidth = w - marginWidth * 2;
        mViewHeight = h - marginHeight * 2;
        mView = view;
        mListener = listener;
        mScroller = new Scroller(view.getContext());
    }

    protected static Bitmap newBitmap(int w, int h) {
        // RGB_565 uses 2 bytes per pixel and has no alpha. A 1080x1920 page takes about 4.1 MB.
        return Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
    }

    public abstract boolean onTouchEvent(MotionEvent event, OnAnimationStopped stop);

    public abstract void draw(Canvas canvas);

    /** Advances the running animation; called by the view every frame. */
    public abstract void scrollAnim();

    /** Ends the running animation at once in its final state. */
    public abstract void abortAnim();

    /** The holder of the bitmap the loader draws the next page into; never null. */
    public abstract ReadBitmap getNextBitmap();

    /** The bitmap the loader paints the background, header and footer on; never null. */
    public abstract Bitmap getBgBitmap();

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * After this the listener is null, so the animation must not be driven by touches or scrolling
     * any more.
     */
    public void clear() {
        mPageLoader = null;
        mListener = null;
    }

    public interface OnPageChangeListener {
        /**
         * fromUser is false when the animation only steps the loader across pages already laid
         * out.
         */
        boolean hasPrev(boolean fromUser);

        boolean hasNext(boolean fromUser);

        /** A turn was given up; next is true for a forward turn. */
        void pageCancel(boolean next);
    }

    public interface OnAnimationStopped {
        /**
         * has_next false means no turn happened. The second flag is true when a turn was given up.
         */
        void Stop(boolean has_next, boolean isCancle);
    }

    public static class ReadBitmap {
        public Bitmap bitmap;
        public ChapterItem chapterItem;
        public TxtPage txtPage;
    }
}
