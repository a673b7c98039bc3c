/*
 * Paginates chapter text into TxtPage lists and draws the current page, with its header, footer
 * and battery gauge, onto PageView bitmaps. It also keeps the paginated neighbouring chapters so
 * page turns can cross chapter bounds. Chapter text flows from ChapterManager or the subclass
 * reader through loadPageList and loadPages into mCurPageList, and the page-turn methods either
 * move mCurPage within that list or swap in mPrePageList or mNextPageList. mCancelPage and
 * mLastChapter_id record the state before a turn so cancelPageTurn can roll it back. The text
 * metrics set by setUpTextParams drive both pagination and drawing, so any size, font or mode
 * change must be followed by repagination, and reading positions of non-preview chapters are
 * stored through LitePal.
 */
package com.ixderen.read.favoread.newreader.page;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.book.been.ReadHistory;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.jinritoutiao.StringUtils;
import com.ixderen.read.favoread.utils.FileManager;
import com.ixderen.read.favoread.utils.ImageUtil;
import com.ixderen.read.favoread.utils.StringUtil;
import com.ixderen.read.favoread.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public abstract class PageLoader {
    /**
     * pageStyle codes: pages of style 1 get no header, footer or body drawing, and style 2 is the
     * empty page loadPages adds at a chapter's end. The literals 0, 3 and 4 used elsewhere are the
     * other styles, with 4 standing for a placeholder when a chapter produced no pages.
     */
    private final int PAGE_STYLE_FIRST_PAGE = 1;
    private final int PAGE_STYLE_AUTHOR_PAGE = 2;
    /**
     * Pages of the chapter being read. The list is replaced on every repagination and swapped with
     * the neighbour lists on chapter changes.
     */
    public List<TxtPage> mCurPageList;
    /**
     * Page now shown. Its position indexes mCurPageList, and getCurPage may rewrite that position
     * when it clamps.
     */
    public TxtPage mCurPage;
    public String mCurChapter_id;
    private float LineSpacing;
    /**
     * Chapter that was current before the last chapter change; cancelNextChapter and
     * cancelPreChapter swap it back into mCurChapter_id.
     */
    private String mLastChapter_id;
    public PageMode mPageMode;
    /**
     * Page shown before the last turn, restored by cancelPageTurn when a turn within the chapter
     * is abandoned.
     */
    private TxtPage mCancelPage;
    private Paint mBatteryPaint, mBgPaint;
    private TextPaint mTitlePaint, mTextPaint;
    private Paint mTipPaint;
    private int mBgColor;
    /**
     * Stays true until openChapter first runs, so setDisplaySize cannot open a chapter before
     * then.
     */
    public boolean isFirstOpen = true;
    /**
     * Set once openChapter has restored a chapter's saved page, and cleared by
     * saveCurrentChapterPagePos. While it is true, openChapter starts at page 0 and setDisplaySize
     * repaginates instead of reopening.
     */
    public boolean isChapterOpen;
    /**
     * Battery charge in percent, 0 to 100, read in initData and changed later through
     * updateBattery.
     */
    private int mBatteryLevel = 0;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;
    /**
     * Pixel margins, converted from the dp constants in initData.
     */
    private int mLeftMargin, mTopMargin, mContentTopMargin;
    /**
     * Widths reserved for the clock and the progress percentage, measured in initBgPSize.
     */
    private int mTimeWidth, mPercentWidth;
    private int mBatterWidth, mBatterHeight;
    private int mBorderWidth;
    /**
     * Gap added after the last line of a title or paragraph; see setUpLineSpacingParams.
     */
    private int mTitlePara;
    private int mTextPara;
    private int mTitleSize;
    private int mTextSize;
    /**
     * Gap between lines inside a title or paragraph.
     */
    private int mTitleInterval;
    private int mTextInterval;
    private int mTextColor;
    private ReadSettingManager mSettingManager;
    private boolean parsePrevChapterOver;
    /**
     * Pixel gap between the lowest point of the footer text and the bottom of the display.
     */
    private int mPercentMarginHeight;
    /**
     * Holds the footer text baseline, and later in drawBackground the top edge of the battery.
     */
    private float bottomY;
    /**
     * Cleared before loadNextChapter paginates the next chapter and set again by the load
     * callback.
     */
    boolean chapterLoadOver;


    private static final int DEFAULT_TIP_SIZE = 10;
    private static final int EXTRA_TITLE_SIZE = 2;

    /**
     * Margins in dp, converted to pixels in initData.
     */
    private static final int DEFAULT_TOP_MARGIN = 20;
    private static final int CONTENT_TOP_MARGIN = 60;
    protected OnPageChangeListener pageChangeListener;

    /**
     * Already paginated previous and next chapters, kept so a turn across a chapter edge can swap
     * lists instead of reparsing. Each is null when nothing is cached or the cache no longer fits
     * the current metrics.
     */
    private List<TxtPage> mPrePageList;
    private List<TxtPage> mNextPageList;

    protected ReadActivity readActivity;

    protected BaseBook book;
    public ChapterItem bookChapter;
    private PageView mPageView;
    private int totalChapter;
    /**
     * Height of the display cutout, taken from the activity; content and title baselines are
     * pushed down by it.
     */
    private int notchHeight;
    private static final int DEFAULT_LEFT_MARGIN = 15;

    /**
     * chapterList and bookChapter are read from the ChapterManager singleton, so it must hold the
     * chapter list and current chapter before a loader is built. Order matters below: initData
     * sets the text sizes before initPaint builds paints from them, and initPaint ends with
     * setNightMode, which sets mBgColor before initPageView passes it on. initBgPSize then
     * measures its strings with the finished mTipPaint.
     */
    public PageLoader(ReadActivity readActivity, PageView pageView, BaseBook book) {
        chapterList = ChapterManager.getInstance().mChapterList;
        bookChapter = ChapterManager.getInstance().mCurrentChapter;
        mPageView = pageView;
        this.readActivity = readActivity;
        this.book = book;
        this.totalChapter = book.getTotal_Chapter();
        initData();
        initPaint();
        initPageView();
        //初始化书籍
        prepareBook();
        initBgPSize(readActivity, book);
    }

    /**
     * With isUpdate true only the status area of the background bitmap is refreshed and nextBitmap
     * is left as it is. Otherwise the whole background is redrawn and mCurPage is drawn into
     * nextBitmap.
     */
    public void drawPage(Bitmap nextBitmap, boolean isUpdate) {
        drawBackground(mPageView.getBgBitmap(), isUpdate);
        if (!isUpdate) {
            drawContent(nextBitmap, mCurPage);
        }
        //更新绘制
        mPageView.invalidate();
    }

    /**
     * Visible width leaves mLeftMargin on both sides. In scroll mode one line of text plus its
     * interval is reserved; in paged modes 1.5 times mContentTopMargin plus the notch is removed.
     * For example, a 1920 px display with a 180 px content margin and no notch leaves 1920 - 270 =
     * 1650 px for pagination.
     */
    void setDisplaySize(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        mVisibleWidth = mDisplayWidth - mLeftMargin * 2;
        if (mPageMode == PageMode.SCROLL) {
            mVisibleHeight = mDisplayHeight - mTextSize - mTextInterval;
        } else {
            mVisibleHeight = mDisplayHeight - (int) (mContentTopMargin * 1.5) - notchHeight;
        }
        mPageView.setPageMode(mPageMode);
        // A closed chapter is reopened only after openChapter has already run once. An open
        // chapter is repaginated for the new height and keeps the same page index, clamped to the
        // new page count.
        if (!isChapterOpen) {
            mPageView.drawCurPage(false);
            if (!isFirstOpen) {
                openChapter();
            }

        } else {
            dealLoadPageList(mCurChapter_id, new PageLordInterFace() {
                @Override
                public void lordOver(boolean isSuccess) {
                    if (isSuccess) {
                        mCurPage = getCurPage(mCurPage.position);
                        mPageView.drawCurPage(false);
                    }
                }
            });
        }
    }

    /**
     * Reads the layout and text settings. The battery capacity is read once here as a percentage;
     * later changes arrive through updateBattery.
     */
    private void initData() {
        mSettingManager = ReadSettingManager.getInstance();
        mPageMode = mSettingManager.getPageMode();
        mLeftMargin = Utils.dpToPx(DEFAULT_LEFT_MARGIN);
        mTopMargin = Utils.dpToPx(DEFAULT_TOP_MARGIN);
        mContentTopMargin = Utils.dpToPx(CONTENT_TOP_MARGIN);
        // LineSpacing must be set before setUpTextParams, which hands it to
        // setUpLineSpacingParams.
        LineSpacing = mSettingManager.getLineSpacingMode();
        setUpTextParams(Utils.spToPx(mSettingManager.getTextSize()));
        BatteryManager batteryManager = (BatteryManager) readActivity.getSystemService(Context.BATTERY_SERVICE);
        mBatteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * The sample strings "100.99%" and "00:00" fix the widths reserved for the percentage and the
     * clock, so the footer layout does not shift as their digits change. The battery body is 20 dp
     * wide less one border.
     */
    private void initBgPSize(ReadActivity readActivity, BaseBook book) {
        notchHeight = readActivity.notchHeight;
        mPercentMarginHeight = Utils.dpToPx(6);
        mPercentWidth = (int) mTipPaint.measureText("100.99%");
        mTimeWidth = (int) mTipPaint.measureText("00:00");
        mBorderWidth = ImageUtil.dp2px(readActivity, 1.0f);
        mBatterWidth = Utils.dpToPx(20) - mBorderWidth;
        mBatterHeight = Utils.dpToPx(10);
    }

    private void initPageView() {
        mPageView.setPageMode(mPageMode);
        mPageView.setBgColor(mBgColor);
    }

    /**
     * mTextColor and mBgColor are assigned only by setPageStyle, so the colours set here are
     * replaced by the setNightMode call at the end, which recolours every paint. The title paint
     * uses the body font in bold at mTitleSize.
     */
    private void initPaint() {
        Typeface typeface = mSettingManager.getTypefaceFont(readActivity, mSettingManager.getTypeface());
        //画笔
        mTipPaint = new Paint();
        mTipPaint.setColor(mTextColor);
        mTipPaint.setTextAlign(Paint.Align.LEFT);
        mTipPaint.setTextSize(Utils.spToPx(DEFAULT_TIP_SIZE));
        mTipPaint.setAntiAlias(true);
        mTipPaint.setTypeface(typeface);
        mTipPaint.setSubpixelText(true);

        mTextPaint = new TextPaint();
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(typeface);
        mTextPaint.setAntiAlias(true);

        mTitlePaint = new TextPaint();
        mTitlePaint.setColor(mTextColor);
        mTitlePaint.setTextSize(mTitleSize);
        mTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));

        //初始化背景和电池的画笔
        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColor);

        mBatteryPaint = new Paint();
        mBatteryPaint.setAntiAlias(true);
        mBatteryPaint.setDither(true);
        setNightMode(mSettingManager.isNightMode());
    }

    /**
     * Titles are EXTRA_TITLE_SIZE sp larger than body text. The spacing values are recomputed
     * because they scale with both sizes.
     */
    private void setUpTextParams(int textSize) {
        mTextSize = textSize;
        mTitleSize = mTextSize + Utils.spToPx(EXTRA_TITLE_SIZE);
        setUpLineSpacingParams(LineSpacing);
    }

    /**
     * Line intervals are 0.4 of the size times the spacing factor, and paragraph gaps are the size
     * times the factor, each truncated to int. With mTextSize 48 and LineSpacing 1.5,
     * mTextInterval is 28 and mTextPara is 72. loadPages and drawContent both use these values, so
     * the two must stay in step.
     */
    private void setUpLineSpacingParams(float lineSpacingParam) {
        LineSpacing = lineSpacingParam;
        mTextInterval = (int) (mTextSize * LineSpacing * 0.4);
        mTitleInterval = (int) (mTitleSize * LineSpacing * 0.4);
        mTextPara = (int) (mTextSize * LineSpacing);
        mTitlePara = (int) (mTitleSize * LineSpacing);
    }

    /**
     * Draws the header chapter title, the centred book name, the progress percentage, the clock
     * and the battery gauge. A full draw clears the whole bitmap first. An update paints
     * background only over the footer strip left of the book name and then redraws the clock and
     * battery, so the title, name and percentage stay.
     */
    private void drawBackground(Bitmap bitmap, boolean isUpdate) {
        int marginHeight = mTopMargin;
        int marginWidth = mLeftMargin;
        // The footer baseline sits mPercentMarginHeight above the lowest descent of the tip font.
        float baseY = mDisplayHeight - mTipPaint.getFontMetrics().bottom - mPercentMarginHeight;
        this.bottomY = baseY;
        Canvas canvas = new Canvas(bitmap);
        if (!isUpdate) {
            canvas.drawColor(mBgColor);
            // Header and footer text are left out for style-1 pages and while the chapter list is
            // empty.
            if (!chapterList.isEmpty() && mCurPage != null && mCurPage.pageStyle != PAGE_STYLE_FIRST_PAGE) {
                canvas.drawText(bookChapter.getChapter_title(), marginWidth, marginHeight, mTipPaint);
                int bookNameWidth = (int) mTipPaint.measureText(book.getName());
                canvas.drawText(book.getName(), (mDisplayWidth - bookNameWidth) / 2, this.bottomY, mTipPaint);
                if (mCurPageList != null && totalChapter != 0) {
                    // Every earlier chapter is counted as mCurPageList.size() pages, because other
                    // chapters' page counts are not known here. With 10 pages, display order 4,
                    // page 3 and 50 chapters this gives (40 + 3) / 500 = 0.086, shown as "8.6%".
                    float percent = (float) (mCurPageList.size() * bookChapter.getDisplay_order() + mCurPage.position) / ((float) totalChapter * mCurPageList.size());
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    String strPercent = decimalFormat.format(percent * 100) + "%";
                    canvas.drawText(strPercent, mDisplayWidth - mPercentWidth, bottomY, mTipPaint);
                }
            }
        } else {

            int bookNameWidth = (int) mTipPaint.measureText(book.getName());
            mBgPaint.setColor(mBgColor);
            // Covers the old clock and battery, from the left margin to where the book name
            // starts; bottomY still equals the text baseline at this point.
            canvas.drawRect(marginWidth, bottomY - marginWidth + mBorderWidth, (mDisplayWidth - bookNameWidth) / 2, mDisplayHeight, mBgPaint);
        }
        if (mCurPage != null && mCurPage.pageStyle != PAGE_STYLE_FIRST_PAGE) {
            // The clock and battery are drawn on full draws and updates alike, for any page that
            // is not style 1.
            canvas.drawText("  " + StringUtils.dateConvert(System.currentTimeMillis(), "HH:mm"), mLeftMargin, bottomY, mTipPaint);
            // Level as a fraction; for example, 40 becomes 0.4.
            float percent = mBatteryLevel * 1.0f / 100;
            // The battery starts after the clock, at two left margins plus the reserved clock
            // width.
            float left1Temp = marginWidth * 2 + mTimeWidth;
            float left2Temp = 0.0f;
            float left3Temp = 0.0f;


            // bottomY is reused as the battery's top edge. It is reset to the text baseline at the
            // start of each call.
            bottomY = baseY - mBatterHeight + mBorderWidth;
            // rect1 is the outer body and rect2 is the same box inset by one border width.
            rect1.set(left1Temp, bottomY, left1Temp + mBatterWidth, bottomY + mBatterHeight);
            left2Temp = left1Temp + mBorderWidth;
            left3Temp = left1Temp + mBatterWidth - mBorderWidth;
            rect2.set(left2Temp, bottomY + mBorderWidth, left3Temp, bottomY + mBatterHeight - mBorderWidth);

            canvas.save();

            // Clipping out the inner box leaves only a border-wide ring of the filled rounded
            // rectangle, which forms the outline.
            canvas.clipRect(rect2, Region.Op.DIFFERENCE);
            canvas.drawRoundRect(rect1, 5, 5, mBatteryPaint);
            canvas.restore();
            // The fill is inset by one more border from the outline, and then its width is scaled
            // by the level. With mBatterWidth 57 and a 3 px border the fill area is 45 px wide, so
            // 40% draws 18 px.
            rect2.left += mBorderWidth;
            rect2.right -= mBorderWidth;
            rect2.right = rect2.left + rect2.width() * percent;
            rect2.top += mBorderWidth;
            rect2.bottom -= mBorderWidth;
            canvas.drawRoundRect(rect2, 3, 3, mBatteryPaint);

            // The terminal nub reuses rect2. It is one border wide, starts at the outline's right
            // edge, and is trimmed top and bottom by a quarter of half the left margin.
            int mHeaderTailRatio = mLeftMargin / 2;
            left2Temp = rect1.right;
            rect2.left = left2Temp;
            rect2.top += (mHeaderTailRatio / 4);

            rect2.right = left2Temp + mBorderWidth;
            rect2.bottom -= (mHeaderTailRatio / 4);
            canvas.drawRoundRect(rect2, 1, 1, mBatteryPaint);
        }

    }

    /**
     * Allocated once and reset on every draw.
     */
    private final RectF rect1 = new RectF();
    private final RectF rect2 = new RectF();

    private void drawFirstPage(Canvas canvas) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mTitleSize + Utils.spToPx(2));
        //设置字体
        Typeface typeface = mSettingManager.getTypefaceFont(readActivity, mSettingManager.getTypeface());
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        canvas.translate(ImageUtil.dp2px(readActivity, 40f), canvas.getHeight() * 0.15f);
        StaticLayout layout = new StaticLayout(book.getName(), textPaint, mVisibleWidth - ImageUtil.dp2px(readActivity, 40f), Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
        layout.draw(canvas);
        TextPaint titlePaint = new TextPaint();
        titlePaint.setColor(mTextColor);
        titlePaint.setTextSize(mTextSize);
        titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(typeface);
        canvas.translate(0, layout.getHeight() + ImageUtil.dp2px(readActivity, 10f));
        StaticLayout authorLayout = new StaticLayout(StringUtil.empytDefaultValue(book.getAuthor(), "  "), titlePaint, mVisibleWidth - ImageUtil.dp2px(readActivity, 40f), Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
        authorLayout.draw(canvas);


        // Cancels the vertical offsets already applied, then subtracts the author block's height.
        // The first rule therefore lands at half the canvas height minus 50 dp minus the author
        // block height.
        float copyTop = (canvas.getHeight() / 2 - ImageUtil.dp2px(readActivity, 60) / 2) - ImageUtil.dp2px(readActivity, 30f) - canvas.getHeight() * 0.15f - layout.getHeight() - ImageUtil.dp2px(readActivity, 10f) - authorLayout.getHeight() + ImageUtil.dp2px(readActivity, 10f);
        canvas.translate(0, copyTop);
        Paint mLRPaint = new Paint();
        mLRPaint.setColor(mTextColor);
        mLRPaint.setStyle(Paint.Style.STROKE);

        // Dashes of 10 px drawn with 10 px gaps.
        PathEffect effect = new DashPathEffect(new float[]{10, 10, 10, 10}, 0);
        mLRPaint.setPathEffect(effect);
        canvas.drawLine(0, 0, mVisibleWidth - ImageUtil.dp2px(readActivity, 40f), ImageUtil.dp2px(readActivity, 1.0f), mLRPaint);

        canvas.translate(0, ImageUtil.dp2px(readActivity, 30f));
        layout = new StaticLayout("If you think the current content violates your copyrights, please contact us at dmca@reader.example", titlePaint, mVisibleWidth - ImageUtil.dp2px(readActivity, 40f), Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
        layout.draw(canvas);


        canvas.translate(0, ((layout.getHeight()) + ImageUtil.dp2px(readActivity, 30f)));
        canvas.drawLine(0, 0, mVisibleWidth - ImageUtil.dp2px(readActivity, 40f), ImageUtil.dp2px(readActivity, 1.0f), mLRPaint);

        float copyHeight = ((canvas.getHeight() / 2) - (mVisibleHeight * 0.1f)) - (ImageUtil.dp2px(readActivity, 15 + 40f)) - (int) (layout.getHeight() / 2) - ImageUtil.dp2px(readActivity, 30f);
        canvas.translate(0, copyHeight);
        TextPaint copryPaint = new TextPaint();
        copryPaint.setColor(mTextColor);
        copryPaint.setTextSize(mTextSize - Utils.spToPx(2));
        copryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        copryPaint.setAntiAlias(true);
        copryPaint.setTypeface(typeface);

        String textCopy ;
        if(!StringUtil.isEmpty(book.getCopyright())){
            textCopy = "This book is authorized by '" + book.getCopyright()+"', All Right Reserved.";
        }else {
            textCopy = "All Right Reserved.";
        }
        StaticLayout copyLayout = new StaticLayout(textCopy, copryPaint, mVisibleWidth - ImageUtil.dp2px(readActivity, 40f), Layout.Alignment.ALIGN_CENTER, 1.2f, 0, false);
        copyLayout.draw(canvas);

        canvas.translate(0, ((copyLayout.getHeight()) + ImageUtil.dp2px(readActivity, 20.0f)));
        // The image is centred within the same width as the text blocks.
        Bitmap bitmap = BitmapFactory.decodeResource(readActivity.getResources(), R.mipmap.copy_c);
        canvas.drawBitmap(bitmap, (mVisibleWidth - ImageUtil.dp2px(readActivity, 40f) - bitmap.getWidth()) / 2, 0, null);

    }

    /**
     * Nothing is drawn for a null page or bitmap, and only scroll mode clears the bitmap here.
     * Cover pages go to drawFirstPage. Styles 0 and 4 draw the title lines with mTitlePaint and
     * then the body lines with mTextPaint, advancing the baseline exactly as loadPages used up
     * height. Styles 1 and 2 draw nothing, and style 3 only resets drawAdOver.
     */
    public void drawContent(Bitmap nextBitmap, TxtPage page) {
        if (page == null || nextBitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(nextBitmap);
        if (mPageMode == PageMode.SCROLL) {
            canvas.drawColor(mBgColor);
        }
        if (page.isFirstPage) {
            drawFirstPage(canvas);
            return;
        }
        switch (page.pageStyle) {
            case 0:
            case 4:
                float textHeight = 0;
                if (mPageMode == PageMode.SCROLL) {
                    textHeight = mTextSize;
                } else {
                    // Paged modes start below the content top margin and the notch. For example, a
                    // 180 px margin, no notch and mTitlePara 81 put the first title baseline at
                    // 261.
                    textHeight = mContentTopMargin + notchHeight;
                }
                if (page.titleLines != 0) {
                    for (int index = 0; index < page.titleLines; ++index) {
                        String line = page.lines.get(index);
                        if (index == 0) {
                            textHeight += mTitlePara;
                        }
                        canvas.drawText(line, mLeftMargin, textHeight, mTitlePaint);
                        // The last title line is followed by the paragraph gap rather than the
                        // line interval.
                        if (index == page.titleLines - 1) {
                            textHeight = textHeight + mTitlePara + mTitleSize;
                        } else {
                            textHeight = textHeight + mTitleInterval + mTitleSize;
                        }
                    }
                    // Half the notch height is added below the title.
                    textHeight += (notchHeight >> 1);
                } else {
                    // Pages without title lines start the body at the same top, including the -1
                    // of getNewEmptyPage pages.
                    if (mPageMode == PageMode.SCROLL) {
                        textHeight = mTextSize;
                    } else {
                        textHeight = mContentTopMargin + notchHeight;
                    }
                }
                // The empty-list guard also keeps the loop from starting at index -1 on
                // getNewEmptyPage pages.
                if (page.lines != null && !page.lines.isEmpty()) {
                    for (int index = page.titleLines; index < page.lines.size(); ++index) {
                        String line = page.lines.get(index);
                        canvas.drawText(line, mLeftMargin, textHeight, mTextPaint);
                        // loadPages marks each paragraph's last line with "\n", and that line gets
                        // the paragraph gap instead of the line interval.
                        if (line.endsWith("\n")) {
                            textHeight += mTextPara + mTextSize;
                        } else {
                            textHeight += mTextInterval + mTextSize;
                        }
                    }
                }
                break;
            case PAGE_STYLE_FIRST_PAGE:
                break;
            case 3:
                page.drawAdOver = false;
                break;
            case PAGE_STYLE_AUTHOR_PAGE:
                break;
        }
    }


    /**
     * Last page of mCurPageList, used after switching to the previous chapter; the list must be
     * non-empty.
     */
    private TxtPage getPrevLastPage() {
        int pos = this.mCurPageList.size() - 1;
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageChange(pos);
        }
        return this.mCurPageList.get(pos);
    }

    protected List<ChapterItem> chapterList;
    public boolean isShowPurchase = false;
    public boolean isShowFinalPage = false;
    public boolean isShowFirstPage = false;

    /**
     * Returns true only when the previous chapter is found in ChapterManager and is not a preview.
     * As side effects, the start sentinel sets isShowFirstPage and a preview neighbour sets
     * isShowPurchase; this class never clears either flag.
     */
    private boolean hasPrevChapter() {
        boolean isHasPre = false;
        if (bookChapter == null) return false;
        if (bookChapter.getPre_chapter_id().equals(ChapterManager.Pre_Not_Exit_Id)) {
            isShowFirstPage = true;
            isHasPre = false;
        } else {
            ChapterItem temp = ChapterManager.getInstance().getChapter(bookChapter.getPre_chapter_id());
            if (temp != null) {
                if (temp.is_preview.equals("1")) {
                    isShowPurchase = true;
                    isHasPre = false;
                } else {
                    isHasPre = true;
                }
            } else {
                isHasPre = false;
            }
        }
        return isHasPre;

    }

    /**
     * Mirror of hasPrevChapter. The end sentinel sets isShowFinalPage, and a preview next chapter
     * sets isShowPurchase.
     */
    public boolean hasNextChapter() {
        boolean isHasNext = false;
        if (bookChapter == null) return false;
        if (bookChapter.getNext_chapter_id().equals(ChapterManager.Next_Not_Exit_Id)) {
            isShowFinalPage = true;
            isHasNext = false;
        } else {
            ChapterItem temp = ChapterManager.getInstance().getChapter(bookChapter.getNext_chapter_id());
            if (temp != null) {
                if (temp.is_preview.equals("1")) {
                    isShowPurchase = true;
                    isHasNext = false;
                } else {
                    isHasNext = true;
                }
            } else {
                isHasNext = false;
            }
        }
        return isHasNext;

    }

    /**
     * Returns the following page of the chapter and reports its index to the listener, or null at
     * the chapter's end. With no current page or list it returns a fresh TxtPage rather than null,
     * and turnToNextPage takes that as a page.
     */
    private TxtPage getNextPage() {
        if (this.mCurPage == null || this.mCurPageList == null || this.mCurPageList.isEmpty()) {
            return new TxtPage();
        }
        int pos = this.mCurPage.position + 1;
        if (pos >= this.mCurPageList.size()) {
            return null;
        } else {
            if (this.pageChangeListener != null) {
                this.pageChangeListener.onPageChange(pos);
            }
            return this.mCurPageList.get(pos);
        }
    }

    /**
     * Returns null at the first page, and also when the index is past the list.
     */
    private TxtPage getPrevPage() {
        if (this.mCurPage == null) {
            return null;
        }
        int pos = this.mCurPage.position - 1;
        if (pos < 0) {
            return null;
        } else {
            if (this.pageChangeListener != null) {
                this.pageChangeListener.onPageChange(pos);
            }
            return this.mCurPageList.size() > pos ? this.mCurPageList.get(pos) : null;
        }
    }

    /**
     * Both ids start on the same chapter, so the first cancel swap leaves the chapter unchanged.
     */
    private void prepareBook() {
        mLastChapter_id = mCurChapter_id = this.bookChapter.getChapter_id();
    }

    /**
     * Until PageView is prepared this only clears isFirstOpen. Pagination of the current chapter
     * runs to completion before the callback returns. If the chapter was not yet open, the saved
     * PagePos is restored and clamped; a page of style 2 or higher is then swapped for the only
     * page, the next page when it is style 3, or else the previous page. A failed load leaves a
     * single style-4 page. Afterwards the neighbours are pre-cached, and read state, history and
     * the book position are saved.
     */
    public void openChapter() {
        this.isFirstOpen = false;
        if (!mPageView.isPrepare()) {
            return;
        }
        //加载章节
        loadCurrentChapter(new PageLordInterFace() {
            @Override
            public void lordOver(boolean isSuccess) {
                if (isSuccess) {
                    if (!isChapterOpen) {
                        int pos = bookChapter.PagePos;
                        if (pos >= mCurPageList.size()) {
                            pos = mCurPageList.size() - 1;
                        }
                        mCurPage = getCurPage(pos);
                        if (mCurPage.pageStyle >= PAGE_STYLE_AUTHOR_PAGE) {
                            if (mCurPageList.size() == 1) {
                                mCurPage = getCurPage(0);
                            } else if ((pos + 1) < mCurPageList.size() && (mCurPage.pageStyle == 3)) {
                                mCurPage = getCurPage(pos + 1);
                            } else {
                                mCurPage = getCurPage(pos - 1);
                            }
                        }
                        mCancelPage = mCurPage;
                        isChapterOpen = true;
                    } else {
                        mCurPage = getCurPage(0);
                    }
                } else {
                    mCurPage = getNewEmptyPage(0, 4);
                    if (mCurPageList == null) {
                        mCurPageList = new ArrayList<>();
                    }
                    mCurPageList.add(mCurPage);
                }
                mPageView.drawCurPage(false);
            }
        });
        preLoadNextChapter();
        setIsRead(bookChapter);
        //添加书籍已读
        ReadHistory.addReadHistory(false, readActivity, book.book_id, String.valueOf(mCurChapter_id));
        saveCurrentChapterPos();
    }

    /**
     * Subclasses open a given chapter; setPageMode calls this after a mode change.
     */
    public abstract void openChapter(ChapterItem chapterItem);

    private void dealLoadPageList(String chapter_id, PageLordInterFace pageLordInterFace) {
        loadPages(chapter_id, pageLordInterFace);
    }

    /**
     * For each direction, the sentinel ids decide whether a neighbouring chapter exists, and
     * lordNextData is asked to cache it.
     */
    public void preLoadNextChapter() {
        boolean loadPre = false;
        boolean loadNext = false;
        if (bookChapter != null) {
            if (bookChapter.getNext_chapter_id().equals(ChapterManager.Next_Not_Exit_Id)) {
                loadNext = false;
            } else {
                loadNext = true;
            }

        }
        if (bookChapter == null) {
            loadPre = false;
        } else if (bookChapter.getPre_chapter_id().equals(ChapterManager.Pre_Not_Exit_Id)) {
            loadPre = false;
        } else {
            loadPre = true;
        }

        lordNextData(loadNext, loadPre);

    }

    /**
     * Caches a neighbour's text through ChapterManager only when that side has no paginated list
     * yet and the neighbour is not a preview. The result is ignored; the neighbour is paginated
     * later, when the reader reaches it.
     */
    public void lordNextData(boolean loadNext, boolean loadPre) {
        if (loadPre) {
            if (mPrePageList == null || mPrePageList.size() == 0) {
                ChapterItem startItem = ChapterManager.getInstance().getChapter(bookChapter.getPre_chapter_id());
                if (startItem != null && startItem.getIs_preview().equals("0")) {
                    cacheChapter(startItem);
                }
            }
        }
        if (loadNext) {
            if (mNextPageList == null || mNextPageList.size() == 0) {
                ChapterItem endItem = ChapterManager.getInstance().getChapter(bookChapter.getNext_chapter_id());
                if (endItem != null && endItem.getIs_preview().equals("0")) {
                    cacheChapter(endItem);
                }
            }
        }

    }

    /**
     * Marks only unread, non-preview chapters as read, and only in memory.
     */
    private void setIsRead(ChapterItem bookChapter) {
        if (bookChapter != null && bookChapter.is_read == 0 && bookChapter.is_preview != null && bookChapter.is_preview.equals("0")) {
            bookChapter.is_read = 1;
        }
    }

    public void cacheChapter(ChapterItem chapterItem) {
        ChapterManager.getInstance().notfindChapter(false, chapterItem, new ChapterManager.ChapterDownload() {
            @Override
            public void finish(boolean isSuccess) {
            }
        });
    }

    /**
     * textSize is used as pixels, as in initData, where the setting goes through spToPx before the
     * same call. The cached neighbour lists were paginated with the old metrics, so they are
     * dropped. The current chapter is repaginated and keeps its page index, clamped to the new
     * last page.
     */
    public void setTextSize(int textSize) {
        setUpTextParams(textSize);
        //设置画笔的字体大小
        mTextPaint.setTextSize(mTextSize);
        //设置标题的字体大小
        mTitlePaint.setTextSize(mTitleSize);
        mPrePageList = null;
        mNextPageList = null;
        dealLoadPageList(mCurChapter_id, new PageLordInterFace() {
            @Override
            public void lordOver(boolean isSuccess) {
                if (isSuccess) {
                    if (mCurPage.position >= mCurPageList.size()) {
                        mCurPage.position = mCurPageList.size() - 1;
                    }
                    mCurPage = mCurPageList.get(mCurPage.position);
                    mPageView.drawCurPage(false);
                }
            }
        });

    }

    /**
     * setDisplaySize runs first with the old paints and repaginates an open chapter. The new font
     * is then applied to the tip, text and title paints and stored before the final repagination.
     */
    public void setTextTypeface(int typeface) {
        setDisplaySize(mDisplayWidth, mDisplayHeight);
        Typeface font = mSettingManager.getTypefaceFont(readActivity, typeface);
        mTipPaint.setTypeface(font);
        mTextPaint.setTypeface(font);
        mTitlePaint.setTypeface(Typeface.create(font, Typeface.BOLD));
        mSettingManager.setTypeface(typeface);
        mPrePageList = null;
        mNextPageList = null;
        dealLoadPageList(mCurChapter_id, new PageLordInterFace() {
            @Override
            public void lordOver(boolean isSuccess) {
                if (isSuccess) {
                    if (mCurPage.position >= mCurPageList.size()) {
                        mCurPage.position = mCurPageList.size() - 1;
                    }
                    mCurPage = mCurPageList.get(mCurPage.position);
                    mPageView.drawCurPage(false);
                }
            }
        });
    }


    /**
     * The listener gets the chapter list at once.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        listener.onCategoryFinish(this.chapterList);

    }

    /**
     * The mode changes how much height setDisplaySize leaves for text, so the chapter is reopened
     * through the subclass to repaginate.
     */
    public void setPageMode(PageMode pageMode, PageMode lastPageMode) {
        this.mPageMode = pageMode;
        this.mSettingManager.setPageMode(pageMode);
        this.setDisplaySize(this.mDisplayWidth, this.mDisplayHeight);
        this.mPageView.setPageMode(mPageMode);
        this.mPageView.drawCurPage(false);
        this.openChapter(bookChapter);
    }

    /**
     * The tip, title, text and battery paints all use the text colour.
     */
    public void setPageStyle(PageStyle pageStyle) {
        // The page style supplies colour resource ids, which are resolved here.
        mBgColor = ContextCompat.getColor(readActivity, pageStyle.getBgColor());
        mTextColor = ContextCompat.getColor(readActivity, pageStyle.getFontColor());
        this.mTipPaint.setColor(mTextColor);
        this.mTitlePaint.setColor(mTextColor);
        this.mTextPaint.setColor(mTextColor);
        this.mBatteryPaint.setColor(mTextColor);
        this.mBgPaint.setColor(mBgColor);
        this.mPageView.drawCurPage(false);
    }

    /**
     * Within a chapter, moves back one page. At the first page it crosses to the previous chapter
     * when hasPrevChapter allows, landing on its last page, and adds history for non-preview
     * chapters. mCancelPage keeps the page left behind so a cancelled turn can return to it.
     * Returns false when no move happened.
     */
    boolean turnToPrevPage() {
        TxtPage prevPage = getPrevPage();
        if (prevPage != null) {
            mCancelPage = mCurPage;
            mCurPage = prevPage;
            mPageView.drawNextPage();
            return true;
        } else {
            if (!hasPrevChapter()) {
                return false;
            }
            mCancelPage = mCurPage;
            if (loadPrevChapter()) {
                mCurPage = getPrevLastPage();
                mPageView.drawNextPage();
                if (bookChapter.is_preview.equals("0")) {
                    //添加书籍已读
                    addReadHistory();
                }
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Mirror of turnToPrevPage. Crossing into the next chapter lands on its first page.
     */
    boolean turnToNextPage() {
        TxtPage nextPage = getNextPage();
        if (nextPage != null) {
            mCancelPage = mCurPage;
            mCurPage = nextPage;
            mPageView.drawNextPage();
            return true;
        } else {
            if (!hasNextChapter()) {
                return false;
            }
            mCancelPage = mCurPage;
            if (loadNextChapter()) {
                mCurPage = mCurPageList.get(0);
                mPageView.drawNextPage();
                if (bookChapter.is_preview.equals("0")) {
                    //添加书籍已读
                    addReadHistory();
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Also points ChapterManager's current chapter at the chapter reached by page turns.
     */
    private void addReadHistory() {
        ChapterManager.getInstance().mCurrentChapter = bookChapter;
        ReadHistory.addReadHistory(false, readActivity, book.book_id, String.valueOf(mCurChapter_id));
    }

    /**
     * Undoes a turn that PageView abandoned. With turnToPrev on the first page, the last chapter
     * change is reversed: cancelNextChapter restores the cached previous list, or else the
     * previous chapter is loaded and its last page shown, or a blank TxtPage is shown if that
     * fails. The last-page case mirrors this with cancelPreChapter or loadNextChapter. Otherwise
     * mCancelPage is shown again.
     */
    void cancelPageTurn(boolean turnToPrev) {
        if (this.mCurPageList == null) {
            return;
        }
        if (turnToPrev) {
            if (this.mCurPage.position == 0) {
                if (this.mPrePageList != null) {
                    this.cancelNextChapter();
                } else if (loadPrevChapter()) {
                    this.mCurPage = getPrevLastPage();
                } else {
                    this.mCurPage = new TxtPage();
                }
            } else {
                this.mCurPage = this.mCancelPage;
            }
        } else if (this.mCurPage.position == this.mCurPageList.size() - 1) {
            if (this.mNextPageList != null) {
                this.cancelPreChapter();
            } else if (loadNextChapter()) {
                this.mCurPage = this.mCurPageList.get(0);
            } else {
                this.mCurPage = new TxtPage();
            }

        } else {
            this.mCurPage = this.mCancelPage;
        }
    }

    void loadCurrentChapter(PageLordInterFace pageLordInterFace) {
        dealLoadPageList(mCurChapter_id, pageLordInterFace);
    }

    /**
     * Moves the loader to the next chapter and returns whether it has pages; "0" means there is
     * none. For an ordinary chapter without text in memory, the text is read from chapter_path. A
     * missing path, a missing file or empty content asks ChapterManager to fetch the chapter and
     * returns false with nothing changed.
     */
    boolean loadNextChapter() {
        //判断是否达到章节的终止点
        String next_chapter_id = bookChapter.getNext_chapter_id();
        if (next_chapter_id.equals("0")) {
            return false;
        }
        //查找下一章节
        ChapterItem endItem = ChapterManager.getInstance().getChapter(next_chapter_id);
        // Sentinel and first-page ids skip the text check.
        if (!next_chapter_id.equals(bookChapter.getBook_id() + ChapterManager.First_Page_Chapter_ID) && !next_chapter_id.equals(ChapterManager.Pre_Not_Exit_Id) && !next_chapter_id.equals(ChapterManager.Next_Not_Exit_Id) && (endItem.chapter_text == null || endItem.chapter_text.length() == 0)) {
            if (endItem.getChapter_path() == null) {
                ChapterManager.getInstance().notfindChapter(true, endItem, null);
                return false;
            }
            File file = new File(endItem.getChapter_path());
            if (!file.exists()) {
                ChapterManager.getInstance().notfindChapter(true, endItem, null);
                return false;
            } else {
                byte[] temp = FileManager.readFile(endItem.getChapter_path());
                if (temp != null && temp.length != 0) {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    endItem.chapter_text = new String(temp);
                    if (endItem.chapter_text.length() == 0) {
                        ChapterManager.getInstance().notfindChapter(true, endItem, null);
                        return false;
                    }
                } else {
                    ChapterManager.getInstance().notfindChapter(true, endItem, null);
                    return false;
                }
            }
        }
        // The old page list becomes the cached previous chapter only when the new chapter is not a
        // preview and the old list is not a style-4 placeholder.
        bookChapter = endItem;
        mLastChapter_id = mCurChapter_id;
        mCurChapter_id = next_chapter_id;
        setIsRead(endItem);
        if (bookChapter.getIs_preview().equals("0")) {
            if (mCurPageList != null && !mCurPageList.isEmpty() && mCurPageList.get(0).pageStyle != 4) {
                mPrePageList = mCurPageList;
            } else {
                mPrePageList = null;
            }
        } else {
            mPrePageList = null;
        }
        // A cached next list is reused. Otherwise the chapter is paginated now, and because
        // loadPageList reports back before returning, mCurPageList already holds the new pages
        // when the result is computed.
        if (mNextPageList != null) {
            mCurPageList = mNextPageList;
            mNextPageList = null;
            chapterChangeCallback();
            return mCurPageList == null ? false : mCurPageList.isEmpty()?false:true;
        } else {
            chapterLoadOver = false;
            dealLoadPageList(mCurChapter_id, new PageLordInterFace() {
                @Override
                public void lordOver(boolean isSuccess) {
                    chapterLoadOver = true;
                }
            });
            return mCurPageList == null ? false : mCurPageList.isEmpty()?false:true;
        }
    }

    /**
     * Mirror of loadNextChapter toward the previous chapter, which returns with its pages in
     * mCurPageList.
     */
    boolean loadPrevChapter() {
        //判断是否达到章节的终止点
        String pre_chapter_id = bookChapter.getPre_chapter_id();
        if (pre_chapter_id.equals("0")) {
            return false;
        }
        ChapterItem startItem = ChapterManager.getInstance().getChapter(pre_chapter_id);
        if (!pre_chapter_id.equals(bookChapter.getBook_id() + ChapterManager.First_Page_Chapter_ID) && !pre_chapter_id.equals(ChapterManager.Pre_Not_Exit_Id) && !pre_chapter_id.equals(ChapterManager.Next_Not_Exit_Id) && (startItem.chapter_text == null || startItem.chapter_text.length() == 0)) {
            if (startItem.getChapter_path() == null) {
                ChapterManager.getInstance().notfindChapter(true, startItem, null);
                return false;
            }
            File file = new File(startItem.getChapter_path());
            if (file.exists()) {
                byte[] temp = FileManager.readFile(startItem.getChapter_path());
                if (temp != null && temp.length != 0) {
                    startItem.chapter_text = new String(temp);
                    if (startItem.chapter_text.length() == 0) {
                        ChapterManager.getInstance().notfindChapter(true, startItem, null);
                        return false;
                    }
                } else {
                    ChapterManager.getInstance().notfindChapter(true, startItem, null);
                    return false;
                }
            } else {
                ChapterManager.getInstance().notfindChapter(true, startItem, null);
                return false;
            }
        }
        bookChapter = startItem;
        mLastChapter_id = mCurChapter_id;
        mCurChapter_id = pre_chapter_id;
        setIsRead(startItem);
        // The book's first-page pseudo chapter gets a single cover page, and the chapter just left
        // becomes the cached next list.
        if (pre_chapter_id.equals(bookChapter.getBook_id() + ChapterManager.First_Page_Chapter_ID)) {
            List<TxtPage> txtPages = new ArrayList<>();
            TxtPage firstPage = new TxtPage();
            firstPage.isFirstPage = true;
            txtPages.add(firstPage);
            mNextPageList = mCurPageList;
            mCurPageList = txtPages;
            mPrePageList = null;
            chapterChangeCallback();
            return true;
        }
        if (bookChapter.getIs_preview().equals("0")) {
            if (mCurPageList != null && !mCurPageList.isEmpty() && mCurPageList.get(0).pageStyle != 4) {
                mNextPageList = mCurPageList;
            } else {
                mNextPageList = null;
            }
        } else {
            mNextPageList = null;
        }

        if (mPrePageList != null) {
            mCurPageList = mPrePageList;
            mPrePageList = null;
            chapterChangeCallback();
            return (mCurPageList == null) ? false : (mCurPageList.isEmpty()?false:true);
        } else {
            parsePrevChapterOver = false;
            dealLoadPageList(pre_chapter_id, new PageLordInterFace() {
                @Override
                public void lordOver(boolean isSuccess) {
                    parsePrevChapterOver = true;
                }
            });
            // Polls every 400 ms until the load callback sets the flag. With the synchronous
            // loadPageList here the flag is already set, so the loop ends without sleeping.
            while (!parsePrevChapterOver) {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return mCurPageList == null ? false : mCurPageList.isEmpty()?false:true;
        }
    }

    /**
     * Reverses a move to the next chapter. The ids swap back, the current list becomes the cached
     * next one, the cached previous list becomes current, and the reader lands on its last page.
     * mPrePageList must be non-null, which cancelPageTurn checks.
     */
    private void cancelNextChapter() {
        String temp = mLastChapter_id;
        mLastChapter_id = mCurChapter_id;
        mCurChapter_id = temp;
        bookChapter = ChapterManager.getInstance().getChapter(mCurChapter_id);
        mNextPageList = mCurPageList;
        mCurPageList = mPrePageList;
        mPrePageList = null;
        chapterChangeCallback();
        mCurPage = getPrevLastPage();
        mCancelPage = null;
    }

    /**
     * Reverses a move to the previous chapter and lands on the restored list's first page;
     * mNextPageList must be non-null.
     */
    private void cancelPreChapter() {
        String temp = mLastChapter_id;
        mLastChapter_id = mCurChapter_id;
        mCurChapter_id = temp;
        bookChapter = ChapterManager.getInstance().getChapter(mCurChapter_id);
        mPrePageList = mCurPageList;
        mCurPageList = mNextPageList;
        mNextPageList = null;
        chapterChangeCallback();
        mCurPage = getCurPage(0);
        mCancelPage = null;
    }

    /**
     * The book position is saved only when a listener is set.
     */
    private void chapterChangeCallback() {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onChapterChange(this.bookChapter);
            this.pageChangeListener.onPageCountChange(this.mCurPageList != null ? this.mCurPageList.size() : 0);
            saveCurrentChapterPos();
        }
    }

    /**
     * Installs the loaded list as mCurPageList. An empty result gets a style-4 placeholder, so the
     * list is never empty and success is reported as true for any list loadPageList delivers. The
     * listener then hears of the new chapter.
     */
    private void loadPages(final String chapter_id, final PageLordInterFace pageLordInterFace) {
        loadPageList(chapter_id, new LoadPageInterface() {
            @Override
            public void LoadPageOver(List<TxtPage> txtPage) {
                mCurPageList = txtPage;
                if (mCurPageList.isEmpty()) {
                    TxtPage finalPage = new TxtPage();
                    finalPage.pageStyle = 4;
                    finalPage.lines = new ArrayList<>(1);
                    mCurPageList.add(finalPage);
                }
                pageLordInterFace.lordOver(!(mCurPageList == null || mCurPageList.isEmpty()));
                chapterChangeCallback();
            }
        });
    }

    /**
     * Largest number of characters breakText has fitted on one line during any pagination; it is
     * never reset here.
     */
    int maxLineChars = 0;

    /**
     * Picks the source of a chapter's text. The first-page pseudo chapter yields one cover page.
     * Preview chapters use only in-memory text and yield no pages without it. Other chapters use
     * in-memory text, or the subclass reader when it is empty, and yield no pages if
     * isChapterAvailable is false. Exceptions are printed and the pages gathered so far are
     * delivered, so the callback runs on every normal return.
     */
    private void loadPageList(String chapter_id, LoadPageInterface loadPageInterface) {
        List<TxtPage> pages = new ArrayList<>();
        // Local variable; the field of the same name is not changed here.
        ChapterItem bookChapter;

        try {
            bookChapter = ChapterManager.getInstance().getChapter(chapter_id);
            if (bookChapter.getChapter_id().equals(bookChapter.getBook_id() + ChapterManager.First_Page_Chapter_ID)) {
                List<TxtPage> txtPages = new ArrayList<>();
                TxtPage firstPage = new TxtPage();
                firstPage.isFirstPage = true;
                txtPages.add(firstPage);
                mCurPageList = txtPages;
                mPrePageList = null;
                loadPageInterface.LoadPageOver(txtPages);
                return;
            }
            BufferedReader reader;
            if (bookChapter.is_preview.equals("1")) {
                if (bookChapter.chapter_text == null) {
                    loadPageInterface.LoadPageOver(new ArrayList<>());
                    return;
                }

                reader = Utils.StringToBufferedReader(bookChapter.chapter_text);
                pages.addAll(loadPages(bookChapter, reader));
                loadPageInterface.LoadPageOver(pages);
                return;
            } else {
                if (!StringUtil.isNotEmpty(bookChapter.chapter_text) || !(bookChapter.chapter_text.length() > 0)) {
                    if (!isChapterAvailable(bookChapter)) {
                        loadPageInterface.LoadPageOver(pages);
                        return;
                    }

                    reader = openChapterReader(bookChapter);

                } else {
                    reader = new BufferedReader(new StringReader(bookChapter.chapter_text));
                }

            }

            pages.addAll(loadPages(bookChapter, reader));

        } catch (Exception e) {
            e.printStackTrace();
        }

        loadPageInterface.LoadPageOver(pages);
    }

    /**
     * Subclasses tell whether a chapter without in-memory text can be read.
     */
    protected abstract boolean isChapterAvailable(ChapterItem chapter);

    /**
     * Subclasses supply a reader over the chapter text; any exception it throws ends the load with
     * no pages.
     */
    protected abstract BufferedReader openChapterReader(ChapterItem item) throws Exception;


    public interface LoadPageInterface {
        public void LoadPageOver(List<TxtPage> txtPage);
    }

    /**
     * Blank page without lines. titleLines of -1 marks it as having no title, and style 2 also
     * sets isAuthorPage.
     */
    private TxtPage getNewEmptyPage(int pos, int pageStyle) {
        TxtPage page = new TxtPage();
        page.pageStyle = pageStyle;
        page.position = pos;
        page.title = "";
        page.lines = new ArrayList<>();
        page.titleLines = -1;
        if (pageStyle == PAGE_STYLE_AUTHOR_PAGE) {
            page.isAuthorPage = true;
        }
        return page;
    }

    /**
     * Breaks the title, then each non-empty reader line, into display lines with breakText. Each
     * line costs its size plus interval from rHeight, and each paragraph costs its gap, mirroring
     * drawContent's baseline steps. When a line no longer fits, the page is closed and the same
     * text is tried on a fresh page. Preview chapters get two thirds of the height and stop after
     * one page, or two for the book's first chapter. The reader is closed on every exit.
     */
    private List<TxtPage> loadPages(ChapterItem chapterItem, BufferedReader reader) {
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int rHeight = 0; //remaining height
        int titleLines = 0;
        //使用流的方式加载

        String paragraph = chapterItem.getChapter_title();

        // Preview pages keep the bottom third free; with mVisibleHeight 1650 this leaves 1100.
        rHeight = Integer.valueOf(chapterItem.is_preview) == 0 ? mVisibleHeight : mVisibleHeight - (mVisibleHeight / 3);
        boolean isTitle = true;


        while (true) {
            try {

                if (!isTitle) {
                    paragraph = reader.readLine();
                    if (paragraph == null) {
                        // A non-preview chapter whose text ends exactly at a page break, or has no
                        // body, gets an empty style-2 page at the end.
                        if (lines.size() == 0) {
                            if (Integer.valueOf(chapterItem.is_preview) == 0) {
                                pages.add(getNewEmptyPage(pages.size(), PAGE_STYLE_AUTHOR_PAGE));
                            }

                        } else {
                            TxtPage txtPage = new TxtPage();
                            txtPage.position = pages.size();
                            txtPage.title = chapterItem.getChapter_title();
                            txtPage.lines = new ArrayList(lines);
                            txtPage.titleLines = titleLines;
                            // Leftover lines form the last page; preview chapters keep it only
                            // while they are under their page cap.
                            if (!chapterItem.is_preview.equals("1")) {
                                pages.add(txtPage);
                                lines.clear();
                            } else if (chapterItem.getDisplay_order() == 0 && chapterItem.getPre_chapter_id().equals("0")) {
                                if (pages.size() < 2) {
                                    pages.add(txtPage);
                                    lines.clear();
                                }
                            } else {
                                if (pages.size() < 1) {
                                    pages.add(txtPage);
                                    lines.clear();
                                }
                            }
                        }
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                        return pages;
                    }

                }

                // 正文中的空行跳过
                if (isTitle || !paragraph.equals("")) {
                    if (isTitle) {
                        // Title space is charged the same way drawContent steps: one paragraph gap
                        // before the first line, and at the end the last line's interval is
                        // swapped for a second gap. Two title lines therefore cost 2 * mTitlePara
                        // + 2 * mTitleSize + mTitleInterval.
                        rHeight -= mTitlePara;
                    }
                    while (paragraph.length() > 0) {
                        //当剩余高度不足以书写一行时，另起一页
                        if (isTitle) {
                            rHeight -= (mTitleSize + mTitleInterval);
                        } else {
                            rHeight -= (mTextSize + mTextInterval);
                        }
                        // rHeight already includes the line that did not fit. After the page is
                        // closed the loop repeats with the same paragraph text, so that line is
                        // charged again against the new page.
                        if (rHeight <= 0) {
                            //重置Lines
                            TxtPage txtPage = new TxtPage();
                            txtPage.position = pages.size();
                            txtPage.title = chapterItem.getChapter_title();
                            txtPage.lines = new ArrayList(lines);
                            txtPage.titleLines = titleLines;
                            pages.add(txtPage);
                            lines.clear();
                            //重置剩余高度

                            if (Integer.valueOf(chapterItem.is_preview) == 0) {
                                rHeight = mVisibleHeight;
                            } else {
                                rHeight = mVisibleHeight - (mVisibleHeight / 3);
                                // The preview page cap is reached, so reading stops and the pages
                                // so far are returned.
                                if (chapterItem.getDisplay_order() == 0 && Long.valueOf(chapterItem.getPre_chapter_id()) == 0) {
                                    if (pages.size() >= 2) {
                                        try {
                                            reader.close();
                                        } catch (IOException e) {
                                        }
                                        return pages;
                                    }
                                } else {
                                    if (pages.size() >= 1) {
                                        try {
                                            reader.close();
                                        } catch (IOException e) {
                                        }
                                        return pages;
                                    }
                                }
                            }
                            // A title that spills over a page break is counted afresh on the next
                            // page.
                            titleLines = 0;
                            continue;
                        }

                        int wordCount = 0;
                        String subStr = null;
                        if (isTitle) {
                            // breakText returns how many leading characters fit within
                            // mVisibleWidth.
                            wordCount = mTitlePaint.breakText(paragraph, true, mVisibleWidth, null);
                        } else {
                            wordCount = mTextPaint.breakText(paragraph, true, mVisibleWidth, null);
                        }
                        if (wordCount > maxLineChars) {
                            maxLineChars = wordCount;
                        }
                        subStr = paragraph.substring(0, wordCount);
                        // A lone newline piece ends the paragraph without adding a line.
                        if (!subStr.equals("\n")) {
                            String surplus = paragraph.substring(wordCount);
                            //在最后一个空格处断行
                            if (surplus.length() != 0 && !subStr.endsWith(" ")) {
                                int lastSpace = subStr.lastIndexOf(" ");
                                if (lastSpace > 0) {
                                    wordCount = lastSpace + 1;
                                    subStr = subStr.substring(0, wordCount);
                                }
                            }
                            //截取剩余部分
                            paragraph = paragraph.substring(wordCount);
                            lines.add(subStr);

                            if (isTitle) {
                                titleLines += 1;
                            }
                        } else {
                            paragraph = "";
                        }
                    }


                    // Swaps the last line's interval for the paragraph gap, matching the larger
                    // step drawContent takes after such a line.
                    if (isTitle) {
                        rHeight = rHeight - mTitlePara + mTitleInterval;
                        isTitle = false;
                    } else {
                        rHeight = rHeight - mTextPara + mTextInterval;

                        // 段落最后一行加换行标记
                        String subStr = lines.get(lines.size() - 1);
                        lines.remove(lines.size() - 1);
                        lines.add(subStr + "\n");

                    }

                }
            } catch (IOException e) {
                // A read error stops pagination; finished pages are returned and unfinished lines
                // are dropped.
                break;
            } catch (Throwable e) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
                // Any other throwable is rethrown once the reader is closed.
                throw e;
            }
        }
        try {
            reader.close();
        } catch (IOException e) {
        }
        return pages;
    }

    /**
     * 取当前Page
     *
     * @param position
     * @return
     */
    private TxtPage getCurPage(int position) {
        // An out-of-range position is clamped to the last page and written back into
        // mCurPage.position, so mCurPage must be non-null in that case. The listener hears the
        // final index.
        if (mCurPageList.size() <= position) {
            position = mCurPageList.size() - 1;
            mCurPage.position = position;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChange(position);
        }
        return mCurPageList.get(position);
    }

    /**
     * 跳转指定章节
     *
     * @param mCurChapterId
     */
    public void skipToChapter(String mCurChapterId) {
        // The cached neighbours belong to the old position, so they are dropped. If a chapter is
        // still open, openChapter starts the new one at page 0 rather than at its saved page.
        mCurChapter_id = mCurChapterId;
        bookChapter = ChapterManager.getInstance().getChapter(mCurChapter_id);
        mPrePageList = null;
        mNextPageList = null;
        openChapter();
    }

    /**
     * Only the status area needs a redraw, and nothing is drawn while PageView reports it is
     * running.
     */
    public void updateBattery(int level) {
        mBatteryLevel = level;

        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(true);
        }
    }

    public void updateTime() {
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(true);
        }
    }


    /**
     * Applies either the night style or the last light style, which recolours all paints and
     * redraws.
     */
    public void setNightMode(boolean isNight) {
        mSettingManager.setNightMode(isNight);
        if (isNight) {
            setPageStyle(PageStyle.NIGHT);
        } else {
            setPageStyle(ReadSettingManager.getInstance().getLastLightPageStyle());
        }
    }

    public boolean isChapterOpen() {

        return isChapterOpen;
    }

    /**
     * 保存当前章节的阅读页码
     */
    public void saveCurrentChapterPagePos() {
        // Clearing isChapterOpen makes the next openChapter restore this saved page. The database
        // row is written only for non-preview chapters.
        bookChapter.PagePos = mCurPage.position;
        isChapterOpen = false;
        if (bookChapter.is_preview.equals("0")) {
            ContentValues values = new ContentValues();
            values.put("PagePos", bookChapter.PagePos);
            LitePal.updateAll(ChapterItem.class, values, "chapter_id = ?", bookChapter.getChapter_id());
        }
    }

    /**
     * Unlike saveCurrentChapterPagePos, this leaves isChapterOpen alone and also records the
     * current chapter on the book.
     */
    public void saveRecord() {
        if (bookChapter.is_preview.equals("0")) {
            if (mCurPageList != null && !chapterList.isEmpty()) {
                bookChapter.PagePos = mCurPage.position;
                ContentValues values = new ContentValues();
                values.put("PagePos", bookChapter.PagePos);
                LitePal.updateAll(ChapterItem.class, values, "chapter_id = ?", bookChapter.getChapter_id());
                saveCurrentChapterPos();
            }
        }
    }


    /**
     * onPageChange receives page indexes within mCurPageList, onPageCountChange the page count of
     * a new list, and onChapterChange the new ChapterItem. requestChapters is not called in this
     * class.
     */
    public interface OnPageChangeListener {

        void onCategoryFinish(List<ChapterItem> charters);

        void onPageCountChange(int count);

        void onPageChange(long pos);

        void requestChapters(List<ChapterItem> requestChapters);
        void onChapterChange(ChapterItem bookChapter);
    }

    /**
     * Writes the chapter id and display order to the BaseBook rows with this book_id; skipped for
     * preview chapters.
     */
    public void saveCurrentChapterPos() {
        if (bookChapter.is_preview.equals("0")) {
            ContentValues values = new ContentValues();
            values.put("current_chapter_id", bookChapter.getChapter_id());
            values.put("current_chapter_displayOrder", bookChapter.getDisplay_order());
            LitePal.updateAll(BaseBook.class, values, "book_id = ?", bookChapter.getBook_id());
        }
    }

    /**
     * Subclasses reload the chapter list; this class never calls it.
     */
    public abstract void refreshChapterList();

    /**
     * Load callback; in this class it runs before the load call returns.
     */
    public interface PageLordInterFace {
        public void lordOver(boolean isSuccess);
    }

}
