package com.ixderen.read.favoread.newreader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * A turn along x with two full-view bitmaps. The loader always draws into the next bitmap, which
 * is also the background bitmap, and that is the page shown when idle. When the loader turns, the
 * view calls changePage() first, so the page being left stays in the current bitmap.
 */
public abstract class HorizonPageAnim extends PageAnimation {
    private static final int DURATION = 400;
    protected ReadBitmap mCur = new ReadBitmap();
    protected ReadBitmap mNext = new ReadBitmap();
    private int mStartX, mTouchX, mLastX;
    private boolean isMove, isNext, isCancel, noNext;
    // A turn has ended at UP and its scroll is still to be finished.
    private boolean isPending;

    public HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mCur.bitmap = newBitmap(w, h);
        mNext.bitmap = newBitmap(w, h);
    }

    public void changePage() {
        // Swaps the holders, not the pixels: after a turn, mNext is free for the loader and mCur
        // keeps the page being left.
        ReadBitmap temp = mCur;
        mCur = mNext;
        mNext = temp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, OnAnimationStopped stop) {
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch first completes any pending turn, so the bitmaps are settled before
                // the new gesture starts.
                abortAnim();
                mStartX = mTouchX = mLastX = x;
                isMove = isCancel = noNext = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    // A move without any x change does not yet fix the direction.
                    if (x == mStartX) {
                        break;
                    }
                    // The direction is fixed by the first move, and the page is asked for once.
                    isMove = true;
                    isNext = x < mStartX;
                    // If no page exists, noNext makes the rest of this gesture a no-op and UP
                    // reports no turn.
                    noNext = !(isNext ? mListener.hasNext(true) : mListener.hasPrev(true));
                    isRunning = !noNext;
                }
                if (noNext) {
                    break;
                }
                // Moving back against the turn gives it up.
                if (x != mLastX) {
                    // Only the latest movement counts, so moving forward again clears a cancel.
                    isCancel = isNext ? x > mLastX : x < mLastX;
                }
                mLastX = mTouchX = x;
                mView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A tap, or a drag toward a missing page, reports no turn.
                if (!isMove || noNext) {
                    stop.Stop(false, true);
                    break;
                }
                // Releasing at or behind the start cancels even if the last movement was forward.
                if (isNext ? x >= mStartX : x <= mStartX) {
                    isCancel = true;
                }
                mTouchX = x;
                // The scroll goes back to the start on cancel, or one full width on. For example,
                // with width 1080, start 900 and a forward release at 400, the target is -180.
                int target = isCancel ? mStartX : (isNext ? mStartX - mScreenWidth : mStartX + mScreenWidth);
                mScroller.startScroll(mTouchX, 0, target - mTouchX, 0,
                        getDuration() * Math.abs(target - mTouchX) / mScreenWidth);
                // Marks the turn as unfinished, so finishTurn runs only once, from scrollAnim or
                // abortAnim.
                isPending = true;
                if (isCancel) {
                    // The loader is told before Stop, so it has gone back by the time the view
                    // learns of the cancel.
                    mListener.pageCancel(isNext);
                }
                stop.Stop(true, isCancel);
                mView.invalidate();
                break;
        }
        return true;
    }

    protected int getDuration() {
        return DURATION;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            // The turning page is drawn at an offset d from -width (gone) to 0 (in place).
            int dx = mTouchX - mStartX;
            if (isNext) {
                // Forward: the current page slides left, clamped to -width..0, uncovering mNext.
                // For example, dx = -300 gives d = -300.
                drawTurn(canvas, mNext.bitmap, mCur.bitmap, Math.max(-mScreenWidth, Math.min(0, dx)));
            } else {
                // Back: the page in mNext slides in from the left. For example, with width 1080,
                // dx = 300 gives d = -780.
                drawTurn(canvas, mCur.bitmap, mNext.bitmap, Math.max(0, Math.min(mScreenWidth, dx)) - mScreenWidth);
            }
        } else {
            // When idle, mNext holds the page shown.
            canvas.drawBitmap(mNext.bitmap, 0, 0, null);
        }
    }

    /** Draws the page under the turn, then the turning page pulled to offset d (-width..0). */
    protected abstract void drawTurn(Canvas canvas, Bitmap under, Bitmap turning, int d);

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            mTouchX = mScroller.getCurrX();
            if (mScroller.isFinished()) {
                finishTurn();
            }
            mView.postInvalidate();
        } else if (isPending) {
            finishTurn();
            mView.postInvalidate();
        }
    }

    private void finishTurn() {
        isRunning = false;
        if (isPending && isCancel) {
            // The loader has already gone back; the page left is again the one shown.
            changePage();
        }
        // Cleared last, so the cancel check above still sees this turn as pending.
        isPending = false;
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (isPending) {
            finishTurn();
            mView.invalidate();
        }
    }

    @Override
    public ReadBitmap getNextBitmap() {
        return mNext;
    }

    @Override
    public Bitmap getBgBitmap() {
        return mNext.bitmap;
    }
}
