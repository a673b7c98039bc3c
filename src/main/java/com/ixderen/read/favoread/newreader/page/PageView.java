/*
 * Shows reader pages in a custom Android view and turns them with a chosen page animation. Touches
 * pass from onTouchEvent, which may throttle or drop them, to onTouchHander. onTouchHander tracks
 * drags past the touch slop and forwards them to the current PageAnimation, while a tap with no
 * drag goes to the TouchListener's center callback. The animation calls back through
 * mPageAnimListener, whose next and previous checks make the PageLoader turn its page and may fire
 * first-page, final-page or purchase callbacks. onSizeChanged marks the view prepared and hands
 * its size to the loader, and drawCurPage and drawNextPage have the loader paint into the
 * animation's next bitmap.
 */
package com.ixderen.read.favoread.newreader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.animation.CoverPageAnim;
import com.ixderen.read.favoread.newreader.animation.HorizonPageAnim;
import com.ixderen.read.favoread.newreader.animation.NonePageAnim;
import com.ixderen.read.favoread.newreader.animation.PageAnimation;
import com.ixderen.read.favoread.newreader.animation.ScrollPageAnim;
import com.ixderen.read.favoread.newreader.animation.SimulationPageAnim;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.utils.ImageUtil;

import org.jetbrains.annotations.Nullable;

public class PageView extends View {
    private int mBgColor = 0xFFCEC29C;      //背景颜色
    /**
     * Refreshed from TouchListener.onTouch on every down; when false, onTouchEvent consumes later
     * non-down events of the gesture without handling them, outside the preview-chapter path.
     */
    private boolean canTouch = true;        //是否响应非按下的触摸事件
    public PageLoader mPageLoader;
    public PageAnimation mPageAnim;

    //点击监听
    private TouchListener mTouchListener;
    private RectF mCenterRect = null;
    /**
     * Set only by initScreenSize; drawCurPage and drawNextPage return at once until the view has a
     * size.
     */
    private boolean isPrepare;
    private int mViewWidth = 0; // 当前View的宽
    private int mViewHeight = 0; // 当前View的高
    /**
     * Reset on each down and set once the finger passes the touch slop; while it stays false, the
     * up event counts as a tap.
     */
    private boolean isMove = false;
    //按下时的坐标
    private int mStartX = 0;
    private int mStartY = 0;

    // 上次按下的时间
    private long ClickTime;
    /**
     * hasPrev and hasNext do more than query, because they turn the loader's page; fromUser
     * decides whether boundary or purchase prompts fire. pageCancel notifies both listener and
     * loader, so mTouchListener must be set before any turn can be cancelled.
     */
    private PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev(boolean fromUser) {
            return hasPrevPage(fromUser);
        }

        @Override
        public boolean hasNext(boolean fromUser) {
            return hasNextPage(fromUser);
        }

        @Override
        public void pageCancel(boolean next) {
            mTouchListener.cancel(next);
            mPageLoader.cancelPageTurn(next);
        }

    };
    /**
     * Runs when an animation stops; only an uncancelled stop on a current page whose pageStyle is
     * 3 sets that page's pageAdOver flag.
     */
    PageAnimation.OnAnimationStopped stopListener = new PageAnimation.OnAnimationStopped() {
        @Override
        public void Stop(boolean has_next, boolean isCancle) {

            if (!isCancle) {
                if ((mPageLoader != null) && (mPageLoader.mCurPage != null)) {
                    if ((mPageLoader.mCurPage.pageStyle == 3)) {
                        mPageLoader.mCurPage.pageAdOver = true;
                    }
                }
            }
        }
    };
    //应用模式
    private PageMode mPageMode = PageMode.SIMULATION;
    private int spacing10;
    private int spacing30;
    private int spacing35;
    private int spacing50;
    private int spacing65;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background starts from the saved page style; setBgColor can replace it later.
        mBgColor = ReadSettingManager.getInstance().getPageStyle().getBgColor();
        spacing10 = ImageUtil.dp2px(context, 10.0f);
        spacing30 = spacing10 * 3;
        // The cast truncates, so a spacing10 of 25 px gives 87 here, not 87.5.
        spacing35 = (int) (spacing10 * 3.5f);
        spacing50 = spacing10 * 5;
        spacing65 = (int) (spacing10 * 6.5f);
    }

    public void setTouchListener(TouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    /**
     * Returns true for a tap on a loaded page, so onTouchHander stops there and the up never
     * reaches the animation. A null listener or loader throws here, and the caller swallows that.
     */
    private boolean ClickHander(int x, int y) {
        //中间
        if (!isMove && mPageLoader.mCurPage != null) {
            mTouchListener.center(canTouch);
            return true;
        } else {
            return false;
        }
    }

    //检查是否还有下一页
    private boolean hasNextPage(boolean showTip) {
        // turnToNextPage both answers and advances the loader, so a true result already means the
        // page moved.
        boolean hasPage = mPageLoader.turnToNextPage();
        if (!hasPage && showTip) {
            // The final-page flag is one-shot: it is cleared after the callback. The purchase
            // prompt is checked only when that flag is not set.
            if (mPageLoader.isShowFinalPage) {
                mTouchListener.finalPage();
                mPageLoader.isShowFinalPage = false;
            } else if (mPageLoader.isShowPurchase) {
                mTouchListener.needPurchaseWithChapter(mPageLoader.bookChapter.getNext_chapter_id());
            }
        }
        return hasPage;
    }

    //检查是否还有上一页
    private boolean hasPrevPage(boolean showTip) {
        // Mirrors hasNextPage, using the first-page flag and the previous chapter id.
        boolean hasPage = mPageLoader.turnToPrevPage();
        if (!hasPage && showTip) {
            if (mPageLoader.isShowFirstPage) {
                mTouchListener.firstPage();
                mPageLoader.isShowFirstPage = false;
            } else if (mPageLoader.isShowPurchase) {
                mTouchListener.needPurchaseWithChapter(mPageLoader.bookChapter.getPre_chapter_id());
            }
        }
        return hasPage;
    }

    /**
     * Returns true only when an up was taken as a tap; null leaves the result to onTouchEvent,
     * which then returns true.
     */
    @Nullable
    private Boolean onTouchHander(MotionEvent event) {
        // x坐标
        int x = (int) event.getX();
        // y坐标
        int y = (int) event.getY();
        // Touch事件
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!isMove) {
                    // Once set, the flag stays true until the next down, so a drag that comes back
                    // near its start still counts as a move.
                    isMove = Math.abs(mStartX - event.getX()) > slop || Math.abs(mStartY - event.getY()) > slop;
                }
                // 需要翻页的状态
                if (isMove && mPageAnim != null && stopListener != null) {
                    mPageAnim.onTouchEvent(event, stopListener);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // Without both a listener and an animation, the down only records the start point
                // and canTouch keeps its old value.
                if (mTouchListener != null && mPageAnim != null) {
                    canTouch = mTouchListener.onTouch();
                    mPageAnim.onTouchEvent(event, stopListener);
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean clicked = true;
                // Any failure in tap handling is ignored, and the up then falls through to the
                // animation like the end of a drag.
                try {
                    clicked = ClickHander(x, y);
                    if (clicked) return true;
                } catch (Throwable ignore) {

                }
                // After a drag, the animation finishes or cancels the turn and reports the outcome
                // to stopListener.
                if (mPageAnim != null && stopListener != null) {
                    mPageAnim.onTouchEvent(event, stopListener);
                }
                break;
            default:
        }

        return null;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void abortAnimation() {
        mPageAnim.abortAnim();
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing, letting the animation advance its scroll state
        // each frame.
        if (mPageAnim != null) {
            mPageAnim.scrollAnim();
        }
        super.computeScroll();
    }

    /**
     * 绘制当前页
     *
     * @param isUpdate 是否更新界面
     */
    public void drawCurPage(boolean isUpdate) {
        if (!isPrepare) {
            return;
        }

        // Outside an update, scroll mode resets its cached bitmaps before the loader paints the
        // current page.
        if (!isUpdate) {
            if (mPageAnim instanceof ScrollPageAnim) {
                ((ScrollPageAnim) mPageAnim).resetBitmap();
            }
        }
        if (mPageLoader != null) {
            // With no animation, getNextBitmap returns null and the loader receives a null bitmap.
            mPageLoader.drawPage(getNextBitmap(mPageLoader.bookChapter, mPageLoader.mCurPage), isUpdate);
        }
    }

    public void drawNextPage() {
        if (!isPrepare) {
            return;
        }
        // Horizontal animations get changePage before the loader paints the current page into the
        // next bitmap.
        if (mPageAnim instanceof HorizonPageAnim) {
            ((HorizonPageAnim) mPageAnim).changePage();
        }
        mPageLoader.drawPage(getNextBitmap(mPageLoader.bookChapter, mPageLoader.mCurPage), false);

    }

    /**
     * 获取下一页的位图，并关联章节和页面
     *
     * @param readBooksChapterItem 章节
     * @param mCurrentPage         页面
     * @return 位图，没有翻页动画时为null
     */
    public Bitmap getNextBitmap(ChapterItem readBooksChapterItem, TxtPage mCurrentPage) {
        if (mPageAnim == null) {
            return null;
        }
        // Tags the animation's next bitmap with the chapter and page being drawn into it.
        PageAnimation.ReadBitmap readBitmap = mPageAnim.getNextBitmap();
        readBitmap.chapterItem = readBooksChapterItem;
        readBitmap.txtPage = mCurrentPage;
        //滚动模式
        if (mPageAnim instanceof ScrollPageAnim) {
            // In scroll mode, the first scrap view and first active view take the same tags only
            // if untagged, so views already tied to content keep it.
            if (((ScrollPageAnim) mPageAnim).mScrapViews.size() > 0) {
                ScrollPageAnim.BitmapView scrapView = ((ScrollPageAnim) mPageAnim).mScrapViews.getFirst();
                if (scrapView.chapterItem == null || scrapView.txtPage == null) {
                    scrapView.chapterItem = readBooksChapterItem;
                    scrapView.txtPage = mCurrentPage;
                }
            }
            if (((ScrollPageAnim) mPageAnim).mActiveViews.size() > 0) {
                ScrollPageAnim.BitmapView activeView = ((ScrollPageAnim) mPageAnim).mActiveViews.get(0);
                if (activeView.chapterItem == null || activeView.txtPage == null) {
                    activeView.chapterItem = readBooksChapterItem;
                    activeView.txtPage = mCurrentPage;
                }

            }
        }
        return readBitmap.bitmap;
    }

    public Bitmap getBgBitmap() {
        if (mPageAnim == null) {
            return null;
        } else {
            return mPageAnim.getBgBitmap();
        }
    }

    /**
     * 根据分页模式创建翻页动画
     *
     * @param pageMode 翻页模式
     */
    void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        // Without a measured size no animation can be built; the mode is only stored and applies
        // on a later call.
        if (mViewWidth == 0 || mViewHeight == 0) {
            return;
        }
        switch (mPageMode) {
            case SIMULATION:
            // Modes not listed fall back to the simulation animation, and COVER and SLIDE share
            // CoverPageAnim.
            default:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case COVER:
            case SLIDE:
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case NONE:
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case SCROLL:
                mPageAnim = new ScrollPageAnim(mViewWidth, mViewHeight, 0, 0, this, mPageAnimListener);
                break;
        }
    }

    public PageLoader getPageLoader(ReadActivity readActivity, BaseBook book) {
        // 判断是否已经存在
        if (mPageLoader != null) {
            return mPageLoader;
        }
        mPageLoader = new NetPageLoader(readActivity, this, book);
        //画布大小初始化
        if (mViewWidth != 0 || mViewHeight != 0) {
            mPageLoader.setDisplaySize(mViewWidth, mViewHeight);
        }
        if (mPageAnim != null) {
            // An animation built before the loader gets the loader reference here.
            mPageAnim.mPageLoader = mPageLoader;
        }
        return mPageLoader;
    }

    public void initScreenSize(int w, int h) {
        // A zero dimension keeps the earlier value, so a call with 1080 and 0 keeps the old
        // height.
        if (w != 0)
            mViewWidth = w;
        if (h != 0)
            mViewHeight = h;
        // Integer division: a 1080 by 1920 view gives the rectangle 216, 384 to 864, 1536.
        mCenterRect = new RectF(mViewWidth / 5, mViewHeight / 5, mViewWidth * 4 / 5, mViewHeight * 4 / 5);

        isPrepare = true;

        if (mPageLoader != null) {
            mPageLoader.setDisplaySize(mViewWidth, mViewHeight);
        }
    }

    public boolean isRunning() {
        if (mPageAnim == null) {
            return false;
        }
        return mPageAnim.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If mPageAnim is null the exception is caught before the fields are cleared, so
        // mPageLoader stays set.
        try {
            mPageAnim.abortAnim();
            mPageAnim.clear();

            mPageLoader = null;
            mPageAnim = null;

        } catch (Exception e) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is filled first so the animation draws its pages over it.
        canvas.drawColor(mBgColor);
        if (mPageAnim != null) {
            mPageAnim.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initScreenSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For preview chapters, a down within ChapterManager.AgainTime ms of the last accepted
        // down returns false, so Android sends the view none of that gesture's later events. For
        // example, with AgainTime at 500, downs at 1000 and 1300 reject the second. This branch
        // skips the canTouch check.
        if (mPageLoader != null && mPageLoader.bookChapter != null && (Integer.valueOf(mPageLoader.bookChapter.is_preview) == 1)) {
            long currentTime = System.currentTimeMillis();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if ((currentTime - ClickTime) > ChapterManager.AgainTime) {
                    ClickTime = currentTime;
                    Boolean handled = onTouchHander(event);
                    if (handled != null) {
                        return handled;
                    }
                } else {
                    return false;
                }
            } else {
                Boolean handled = onTouchHander(event);
                if (handled != null) {
                    return handled;
                }
            }
            return true;
        }
        // When onTouch returned false on the down, moves and up are swallowed and the animation
        // never sees them.
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        Boolean handled = onTouchHander(event);
        if (handled != null) {
            return handled;
        }
        return true;
    }

    /**
     * onTouch runs on each down and sets canTouch; center gets taps; needPurchaseWithChapter gets
     * the neighbouring chapter id; firstPage and finalPage fire at book edges; cancel fires when a
     * turn is abandoned.
     */
    public interface TouchListener {

        boolean onTouch();
        void center(boolean status);
        void needPurchaseWithChapter(String next_chapter_id);
        void firstPage();
        void finalPage();
        void cancel(boolean next);
    }
}
