/*
 * A bottom-anchored settings sheet for ReadActivity that lets the reader change page background,
 * page-turn mode, typeface and text size. Each control follows the same path: onClick filters
 * rapid repeat taps, the chosen value is compared with the current one, then written to the
 * ReadSettingManager singleton, pushed to the activity's PageLoader, and shown by moving the
 * highlight or underline. onCreate must run before any handler, because it fetches config and
 * mPageLoader, paints the stored selections and applies the day or night palette. Text size is
 * shared by the plus and minus buttons and the seek bar, with seek-bar progress equal to size in
 * sp minus 10.
 */
package com.ixderen.read.favoread.newreader.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.newreader.ReadActivity;
import com.ixderen.read.favoread.newreader.manager.ReadSettingManager;
import com.ixderen.read.favoread.newreader.page.PageLoader;
import com.ixderen.read.favoread.newreader.page.PageMode;
import com.ixderen.read.favoread.newreader.page.PageStyle;
import com.ixderen.read.favoread.utils.MyShape;
import com.ixderen.read.favoread.utils.Utils;
import com.ixderen.read.favoread.view.IndicatorSeekBar;

public class SettingDialog extends Dialog {

    /**
     * Last selected turn mode and background, loaded in onCreate; the setters compare against
     * these so repeating the current choice does nothing.
     */
    private PageMode pageMode;
    private PageStyle pageStyle;
    @BindView(R.id.dialog_read_setting_layout)
    View dialog_read_setting_layout;
    @BindView(R.id.iv_bg_default)
    View iv_bg_default;
    @BindView(R.id.iv_bg_default_select)
    View iv_bg_default_select;
    @BindView(R.id.iv_bg_1)
    View iv_bg1;
    @BindView(R.id.iv_bg_1_select)
    View iv_bg1_select;
    @BindView(R.id.iv_bg_2)
    View iv_bg2;
    @BindView(R.id.iv_bg_2_select)
    View iv_bg2_select;
    @BindView(R.id.iv_bg_3)
    View iv_bg3;
    @BindView(R.id.iv_bg_3_select)
    View iv_bg3_select;
    @BindView(R.id.iv_bg_4)
    View iv_bg4;
    @BindView(R.id.iv_bg_4_select)
    View iv_bg4_select;
    @BindView(R.id.system_te)
    TextView systemTe;
    @BindView(R.id.system_view)
    View systemView;
    @BindView(R.id.santepheap_te)
    TextView santepheapTe;
    @BindView(R.id.santepheap_view)
    View santepheapView;
    @BindView(R.id.metal_te)
    TextView metalTe;
    @BindView(R.id.metal_view)
    View metalView;
    @BindView(R.id.system_te_ll)
    LinearLayout systemTeLL;
    @BindView(R.id.santepheap_te_ll)
    LinearLayout santepheapTeLl;
    @BindView(R.id.metal_te_ll)
    LinearLayout metalTeLl;
    @BindView(R.id.tv_shangxia)
    TextView tv_shangxia;
    @BindView(R.id.scroll_ll)
    LinearLayout scrollLl;
    @BindView(R.id.scroll_view)
    View scrollView;
    @BindView(R.id.flip_simulation)
    TextView flipSimulation;
    @BindView(R.id.flip_ll)
    LinearLayout flipLl;
    @BindView(R.id.flip_view)
    View flipView;
    @BindView(R.id.slide_ll)
    LinearLayout slideLl;
    @BindView(R.id.slide_view)
    View slideView;
    @BindView(R.id.tv_slide)
    TextView tv_slide;
    @BindView(R.id.indicator_seek_bar)
    IndicatorSeekBar sizeSeekBar;
    @BindView(R.id.size_ll)
    LinearLayout sizeLl;
    @BindView(R.id.tv_subtract)
    TextView tv_subtract;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.scroll_type_ll)
    LinearLayout scrollTypeLl;
    /**
     * The hosting activity, taken from the constructor's context; it supplies the page loader and
     * receives the day/night change and the dismiss notice.
     */
    private ReadActivity mContext;
    private ReadSettingManager config;
    private PageLoader mPageLoader;
    private BaseBook book;
    private SettingListener mSettingListener;

    /**
     * 当前字体大小
     */
    private int currentFontSize = 0;
    private boolean fanti;
    private float MarginMode;
    /**
     * ClickTime holds the time of the last accepted click in milliseconds (0 at start, so the
     * first click always passes); AgainTime is the window in which further clicks are ignored.
     */
    private long ClickTime;
    private long AgainTime = 500L;
    private ProgressBar auto_read_progress_bar;

    /**
     * The context must be a ReadActivity or this cast throws ClassCastException; mContext is set
     * only after the themed super constructor returns, which is fine because onCreate runs later,
     * on show.
     */
    public SettingDialog(Context context, BaseBook book) {
        this(context, R.style.setting_dialog);
        this.mContext = (ReadActivity) context;
        this.book = book;
    }

    /**
     * Leaves mContext and book unset; since onCreate dereferences mContext, the dialog has to be
     * built through the (Context, BaseBook) constructor to be shown.
     */
    public SettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Works only while progress is below 14, which caps the bar at 24 sp. The sp setting steps by one,
     * the pixel size follows it, then the bar moves to match.
     */
    private void addFontSize() {
        if (sizeSeekBar.getProgress() < 14) {
            // The new pixel size is computed from the sp value before it is saved, so both use the
            // same incremented size; e.g. progress 13 means 23 sp, and this step stores 24 sp and
            // moves the bar to 14.
            currentFontSize = Utils.spToPx(config.getTextSize() + 1);
            config.setTextSize(config.getTextSize() + 1);
            mPageLoader.setTextSize(currentFontSize);
            sizeSeekBar.setProgress(sizeSeekBar.getProgress() + 1);
            if (mSettingListener != null) {
                mSettingListener.changeFontSize(currentFontSize);
            }
        }
    }

    /**
     * Must run after setContentView, since ButterKnife binds the annotated views and click
     * handlers from the inflated layout.
     */
    private void initview() {
        ButterKnife.bind(this);
        // Gives the sheet a white stroked shape with rounded top corners (8, 8) and square bottom
        // corners.
        dialog_read_setting_layout.setBackground(MyShape.setMyshapeStroke(mContext,
                8, 8, 0, 0, 1, ContextCompat.getColor(mContext, R.color.white), Color.WHITE));
        // Indexes 5 and 6 are skipped here; setBG only changes a swatch for 0 through 4, so 7 and
        // 8 fall through its default without effect.
        for (int i = 0; i <= 8; i++) {
            switch (i) {
                case 5:
                case 6:
                    break;
                default:
                    setBG(i);
                    break;
            }
        }
    }

    /**
     * The old checkmark is hidden before the new one is shown, and this.pageStyle is updated only
     * afterwards so the old value is still available for hiding. The style is saved both as the
     * current and the last light style, then the activity switches to day mode and the loader
     * repaints.
     */
    private void sePageStyle(PageStyle pageStyle) {
        if (this.pageStyle != pageStyle) {
            setPageStyleUi(this.pageStyle, false);
            setPageStyleUi(pageStyle, true);
            this.pageStyle = pageStyle;
            config.setPageStyle(pageStyle);
            config.setLastLightPageStyle(pageStyle);
            mContext.changeDayOrNight(true);
            mPageLoader.setPageStyle(pageStyle);
        }
    }

    /**
     * COVER and SLIDE both highlight the same slide option, so the sheet shows three choices for
     * four turning modes; NONE clears every highlight.
     */
    private void selectPageMode(PageMode mode) {
        if (mode == PageMode.SIMULATION) {
            setTextViewSelect(flipSimulation, true);
            setTextViewSelect(tv_slide, false);
            setTextViewSelect(tv_shangxia, false);
        } else if (mode == PageMode.COVER) {
            setTextViewSelect(flipSimulation, false);
            setTextViewSelect(tv_slide, true);
            setTextViewSelect(tv_shangxia, false);
        } else if (mode == PageMode.SLIDE) {
            setTextViewSelect(flipSimulation, false);
            setTextViewSelect(tv_slide, true);
            setTextViewSelect(tv_shangxia, false);
        } else if (mode == PageMode.SCROLL) {
            setTextViewSelect(flipSimulation, false);
            setTextViewSelect(tv_slide, false);
            setTextViewSelect(tv_shangxia, true);
        } else if (mode == PageMode.NONE) {
            setTextViewSelect(tv_shangxia, false);
            setTextViewSelect(flipSimulation, false);
            setTextViewSelect(tv_slide, false);
        }
    }

    @SuppressLint("WrongConstant")
    private void setBG(int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10.0f);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        switch (i) {
            case 0:
                iv_bg_default.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ebebeb_1));
                break;
            case 1:
                iv_bg1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_e8f1de_1));
                break;
            case 2:
                iv_bg2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ecf4ff_1));
                break;
            case 3:
                iv_bg3.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f4f0e4_1));
                break;
            case 4:
                iv_bg4.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fff5f1_1));
                break;
            default:
                break;
        }
    }

    /**
     * Only the small select overlay of the matching swatch is toggled; GONE removes it from layout
     * when deselected. Styles outside BG_0 to BG_4 are ignored.
     */
    private void setPageStyleUi(PageStyle pageStyle, boolean select) {
        switch (pageStyle) {
            case BG_0:
                if (select) {
                    iv_bg_default_select.setVisibility(View.VISIBLE);
                } else {
                    iv_bg_default_select.setVisibility(View.GONE);
                }
                break;
            case BG_1:
                if (select) {
                    iv_bg1_select.setVisibility(View.VISIBLE);
                } else {
                    iv_bg1_select.setVisibility(View.GONE);
                }
                break;
            case BG_2:
                if (select) {
                    iv_bg2_select.setVisibility(View.VISIBLE);
                } else {
                    iv_bg2_select.setVisibility(View.GONE);
                }
                break;
            case BG_3:
                if (select) {
                    iv_bg3_select.setVisibility(View.VISIBLE);
                } else {
                    iv_bg3_select.setVisibility(View.GONE);
                }
                break;
            case BG_4:

                if (select) {
                    iv_bg4_select.setVisibility(View.VISIBLE);
                } else {
                    iv_bg4_select.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type codes 1, 2 and 3 match the system, santepheap and metal rows in onClick; the same code
     * is saved, drawn in the sheet and sent to the page loader. Choosing the stored typeface again
     * is a no-op.
     */
    private void setTexTypeface(int type) {
        if (type != config.getTypeface()) {
            config.setTypeface(type);
            setTextTypeUI(type);
            mPageLoader.setTextTypeface(type);
        }
    }

    private void setTextTypeUI(int type) {
        // The chosen row gets R.color.color_A955F0 and a visible underline; the other two rows
        // take the night or day grey and hide their underlines with INVISIBLE, which keeps their
        // space in the row.
        if (1 == type) {
            if (config.isNightMode()) {
                santepheapTe.setTextColor(mContext.getResources().getColor(R.color.color_D4CFCF));
                metalTe.setTextColor(mContext.getResources().getColor(R.color.color_D4CFCF));
            } else {
                santepheapTe.setTextColor(mContext.getResources().getColor(R.color.color_6F7070));
                metalTe.setTextColor(mContext.getResources().getColor(R.color.color_6F7070));
            }
            systemTe.setTextColor(mContext.getResources().getColor(R.color.color_A955F0));
            systemView.setVisibility(View.VISIBLE);
            santepheapView.setVisibility(View.INVISIBLE);
            metalView.setVisibility(View.INVISIBLE);
        } else if (2 == type) {
            if (config.isNightMode()) {
                systemTe.setTextColor(mContext.getResources().getColor(R.color.color_D4CFCF));
                metalTe.setTextColor(mContext.getResources().getColor(R.color.color_D4CFCF));
            } else {
                systemTe.setTextColor(mContext.getResources().getColor(R.color.color_6F7070));
                metalTe.setTextColor(mContext.getResources().getColor(R.color.color_6F7070));
            }
            santepheapTe.setTextColor(mContext.getResources().getColor(R.color.color_A955F0));
            systemView.setVisibility(View.INVISIBLE);
            santepheapView.setVisibility(View.VISIBLE);
            metalView.setVisibility(View.INVISIBLE);
        } else if (3 == type) {
            if (config.isNightMode()) {
                systemTe.setTextColor(mContext.getResources().getColor(R.color.color_D4CFCF));
                santepheapTe.setTextColor(mContext.getResources().getColor(R.color.color_D4CFCF));
            } else {
                systemTe.setTextColor(mContext.getResources().getColor(R.color.color_6F7070));
                santepheapTe.setTextColor(mContext.getResources().getColor(R.color.color_6F7070));
            }
            metalTe.setTextColor(mContext.getResources().getColor(R.color.color_A955F0));
            systemView.setVisibility(View.INVISIBLE);
            santepheapView.setVisibility(View.INVISIBLE);
            metalView.setVisibility(View.VISIBLE);
        } else {
            systemView.setVisibility(View.INVISIBLE);
            santepheapView.setVisibility(View.GONE);
            metalView.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * The three page-mode labels each own an underline view that is shown or hidden with them; any
     * other TextView only has its color changed. Unselected text uses the night or day grey, so
     * config must already be set.
     */
    private void setTextViewSelect(TextView view, Boolean select) {
        if (view == tv_shangxia) {
            if (select) {
                view.setTextColor(getContext().getResources().getColor(R.color.color_A955F0));
                scrollView.setVisibility(View.VISIBLE);
            } else {
                if (config.isNightMode()) {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_D4CFCF));
                } else {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_6F7070));
                }
                scrollView.setVisibility(View.INVISIBLE);
            }
        } else if (view == flipSimulation) {
            if (select) {
                view.setTextColor(getContext().getResources().getColor(R.color.color_A955F0));
                flipView.setVisibility(View.VISIBLE);
            } else {
                if (config.isNightMode()) {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_D4CFCF));
                } else {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_6F7070));
                }
                flipView.setVisibility(View.INVISIBLE);
            }
        } else if (view == tv_slide) {
            if (select) {
                view.setTextColor(getContext().getResources().getColor(R.color.color_A955F0));
                slideView.setVisibility(View.VISIBLE);
            } else {
                if (config.isNightMode()) {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_D4CFCF));
                } else {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_6F7070));
                }
                slideView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (select) {
                view.setTextColor(getContext().getResources().getColor(R.color.color_A955F0));
            } else {
                if (config.isNightMode()) {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_D4CFCF));
                } else {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_6F7070));
                }
            }
        }
    }

    private void subtractFontSize() {
        // Stops at progress 0, which is 10 sp; e.g. at progress 1 (11 sp) one tap stores 10 sp and
        // sets progress 0, and further taps are ignored.
        if (sizeSeekBar.getProgress() > 0) {
            currentFontSize = Utils.spToPx(config.getTextSize() - 1);
            config.setTextSize(config.getTextSize() - 1);
            mPageLoader.setTextSize(currentFontSize);
            sizeSeekBar.setProgress(sizeSeekBar.getProgress() - 1);
            if (mSettingListener != null) {
                mSettingListener.changeFontSize(currentFontSize);
            }
        }
    }

    @OnClick({R.id.flip_ll, R.id.slide_ll, R.id.iv_bg_default, R.id.iv_bg_1, R.id.iv_bg_2, R.id.iv_bg_3, R.id.iv_bg_4,
            R.id.scroll_ll, R.id.system_te_ll, R.id.santepheap_te_ll, R.id.metal_te_ll, R.id.tv_add, R.id.tv_subtract})
    public void onClick(View v) {
        // A click is handled only if more than 500 ms have passed since the last accepted one:
        // after a click at 1000 ms, one at 1500 ms is dropped (500 is not greater than 500) and
        // one at 1501 ms is handled. Dropped clicks do not reset the timer.
        long clickTime = System.currentTimeMillis();
        if ((clickTime - ClickTime) > AgainTime) {
            ClickTime = clickTime;
            switch (v.getId()) {
                case R.id.scroll_ll:
                    setPageMode(PageMode.SCROLL);
                    break;
                case R.id.flip_ll:
                    setPageMode(PageMode.SIMULATION);
                    break;
                case R.id.slide_ll:
                    setPageMode(PageMode.SLIDE);
                    break;
                case R.id.iv_bg_default:
                    sePageStyle(PageStyle.BG_0);
                    break;
                case R.id.iv_bg_1:
                    sePageStyle(PageStyle.BG_1);
                    break;
                case R.id.iv_bg_2:
                    sePageStyle(PageStyle.BG_2);
                    break;
                case R.id.iv_bg_3:
                    sePageStyle(PageStyle.BG_3);
                    break;
                case R.id.iv_bg_4:
                    sePageStyle(PageStyle.BG_4);
                    break;
                case R.id.system_te_ll:
                    setTexTypeface(1);
                    break;
                case R.id.santepheap_te_ll:
                    setTexTypeface(2);
                    break;
                case R.id.metal_te_ll:
                    setTexTypeface(3);
                    break;
                case R.id.tv_subtract:
                    subtractFontSize();
                    break;
                case R.id.tv_add:
                    addFontSize();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window sits at the bottom of the screen and, after the layout is set, is widened to
        // the full display width.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_setting);
        initview();
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        getWindow().setAttributes(attributes);
        // config is fetched only after initview, which does not use it; everything from here on
        // that reads night mode or stored settings needs it.
        config = ReadSettingManager.getInstance();
        currentFontSize = Utils.spToPx(config.getTextSize());
        // Maps stored sp to bar progress, e.g. 16 sp gives progress 6; the reverse mapping is in
        // the seek bar listener below.
        sizeSeekBar.setProgress(config.getTextSize() - 10);
        pageStyle = config.getPageStyle();
        setPageStyleUi(pageStyle, true);
        pageMode = config.getPageMode();
        // Paints the stored turn mode, background and typeface highlights without writing anything
        // back, since those writes happen only in the setters.
        selectPageMode(pageMode);
        setTextTypeUI(config.getTypeface());
        // The loader is taken from the activity's page view; every handler that changes the page
        // uses it, so they must not run before this line.
        mPageLoader = mContext.getBookPage().mPageLoader;
        // Night mode gets a dark sheet, light grey controls and light bar icons; day mode gets a
        // light sheet, dark controls and dark bar icons, so the status and navigation bars match
        // the sheet.
        if (config.isNightMode()) {
            dialog_read_setting_layout.setBackgroundColor(getContext().getResources().getColor(R.color.color_000000));
            tv_subtract.setTextColor(getContext().getResources().getColor(R.color.color_D4CFCF));
            tv_add.setTextColor(getContext().getResources().getColor(R.color.color_D4CFCF));
            sizeLl.setBackgroundResource(R.drawable.bg_1c1c1e_14);
            scrollTypeLl.setBackgroundResource(R.drawable.bg_1c1c1e_14);
            ImmersionBar.with(mContext).hideBar(BarHide.FLAG_SHOW_BAR)
                    .barColor(R.color.black_3).fullScreen(true).statusBarDarkFont(false).navigationBarDarkIcon(false).init();
        } else {
            dialog_read_setting_layout.setBackgroundColor(getContext().getResources().getColor(R.color.whitest));
            tv_subtract.setTextColor(getContext().getResources().getColor(R.color.color_4F4F4F));
            tv_add.setTextColor(getContext().getResources().getColor(R.color.color_4F4F4F));
            sizeLl.setBackgroundResource(R.drawable.bg_fafafa_14);
            scrollTypeLl.setBackgroundResource(R.drawable.bg_fafafa_14);
            ImmersionBar.with(mContext).hideBar(BarHide.FLAG_SHOW_BAR)
                    .barColor(R.color.white).fullScreen(true).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        }
        // Registered after the initial setProgress, so any callback that setting might trigger
        // cannot reach mPageLoader before it is assigned. Each change maps progress to sp by
        // adding 10, e.g. progress 4 stores 14 sp and sends its pixel size to the loader and
        // listener.
        sizeSeekBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                config.setTextSize(progress + 10);
                mPageLoader.setTextSize(Utils.spToPx(progress + 10));
                if (mSettingListener != null) {
                    mSettingListener.changeFontSize(Utils.spToPx(progress + 10));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // On every dismiss the activity is told to hide its settings state and the ImmersionBar
        // set up for this dialog is released.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mContext.hideReadSetting();
                ImmersionBar.destroy(mContext, SettingDialog.this);
            }
        });
    }

    /**
     * 设置翻页的模式
     */
    public void setPageMode(PageMode pageMode) {
        // The loader receives both the new and the previous mode, so this.pageMode is updated only
        // after that call; choosing the current mode does nothing.
        if (pageMode != this.pageMode) {
            selectPageMode(pageMode);
            config.setPageMode(pageMode);
            mPageLoader.setPageMode(pageMode, this.pageMode);
            this.pageMode = pageMode;
        }
    }

    /**
     * Only stores the bar; nothing else in this class reads it.
     */
    public void setProgressBar(ProgressBar progressBar) {
        auto_read_progress_bar = progressBar;
    }

    /**
     * The listener is optional; every call to it is guarded against null.
     */
    public void setSettingListener(SettingListener listener) {
        mSettingListener = listener;
    }

    /**
     * Callbacks for a host that mirrors setting changes; of its methods, this class only calls
     * changeFontSize, always with a pixel size.
     */
    public interface SettingListener {
        /**
         * 设置背景
         */
        void changeBookBg(PageStyle pageStyle);

        /**
         * 设置字体大小
         */
        void changeFontSize(int fontSize);

        /**
         * 设置行距
         */
        void changeLineSpacing(float lineSizeRate);

        /**
         * 设置字体
         */
        void changeTypeFace(Typeface typeface);

        /**
         * 设置亮度
         */
        void changeSystemBright(Boolean isAutoBright, float brightness);
    }
}
