/*
 * Title bar made of a back image and a title text, drawn from view_title_style1 through the hooks
 * of BaseViewGroup. The XML attributes set the title, background colour, text colour and back
 * icon, and the public setters change them later. bindContentView must run before initAttributes
 * and initData, because those read the two child views it looks up. Height is always 45 dp, and
 * tapping the back image finishes the hosting activity.
 */
package com.ixderen.read.favoread.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixderen.read.favoread.R;
import com.ixderen.read.favoread.utils.DimensionPixelUtil;

//自定义TitleView contentView为R.layout.view_title_style1 view里只有一个titletextview 和 backbutton
public class TitleViewStyle1 extends BaseViewGroup {
    private ImageView imageViewBack;
    private TextView title;
    private int appTheme;

    public TitleViewStyle1(@NonNull Context context) {
        this(context, null);
    }

    public TitleViewStyle1(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitleViewStyle1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int resolveContentViewRes(int appTheme) {
        // The layout is the same for every theme, and the theme value is only stored.
        this.appTheme = appTheme;
        return R.layout.view_title_style1;
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleViewStyle1);
        String text;
        // A missing or empty titleTxt leaves the text that comes with the layout.
        if (!TextUtils.isEmpty(text = ta.getString(R.styleable.TitleViewStyle1_titleTxt))) {
            title.setText(text);
        }
        // Defaults when an attribute is absent are a white background, black text and
        // R.mipmap.back.
        setBackgroundColor(ta.getColor(R.styleable.TitleViewStyle1_titleBgColor, Color.WHITE));
        int textColor = ta.getColor(R.styleable.TitleViewStyle1_titleLabelColor, Color.BLACK);
        title.setTextColor(textColor);
        int backImageResource = ta.getResourceId(R.styleable.TitleViewStyle1_titleIcon, R.mipmap.back);
        imageViewBack.setImageResource(backImageResource);
        // The TypedArray is recycled after all reads, and it must not be used after this point.
        ta.recycle();
    }

    @Override
    protected void bindContentView(View contentView) {
        // A width of 0 in ConstraintLayout means match constraints, so the bar's width comes from
        // its constraints in the parent.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        imageViewBack = contentView.findViewById(R.id.imageview_back);
        title = contentView.findViewById(R.id.titlebar_text);
    }

    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                ((Activity) context).finish();
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent allows, the bar is measured at exactly 45 dp converted to
        // pixels; only the width spec is passed through.
        int size = (int) DimensionPixelUtil.dip2px(context,45);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void initData() {
        // Registers this view as the back image's click listener, so only that image's taps reach
        // onViewClicked.
        imageViewBack.setOnClickListener(this);
    }

    //////////////////////////////////public method

    public void setBackImageRes(int res) {
        imageViewBack.setImageResource(res);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }
}
