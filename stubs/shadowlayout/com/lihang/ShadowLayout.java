// Stand-in for com.lihang.ShadowLayout: a FrameLayout drawn as a rounded card, with a band of the
// shadow colour around it and a stroke of the stroke colour along its edge; children sit
// inside the band.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowLimit, mCornerRadius, mStrokeWidth;
    private int mShadowColor = 0x2a000000;
    private int mStrokeColor = Color.WHITE;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to FrameLayout: the shadow limit (5dp), corner radius (8dp) and stroke
     * width (1dp) are fixed here, whereas the library's ShadowLayout reads these from its XML
     * attributes and draws a blurred shadow rather than the solid band drawn below.
     */
    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mShadowLimit = 5 * density;
        mCornerRadius = 8 * density;
        mStrokeWidth = density;
        int inset = (int) mShadowLimit;
        setPadding(getPaddingLeft() + inset, getPaddingTop() + inset, getPaddingRight() + inset, getPaddingBottom() + inset);
        setWillNotDraw(false);
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        invalidate();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float band = mShadowLimit / 2;
        mRect.set(band, band, getWidth() - band, getHeight() - band);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mShadowLimit);
        mPaint.setColor(mShadowColor);
        canvas.drawRoundRect(mRect, mCornerRadius + band, mCornerRadius + band, mPaint);
        float half = mStrokeWidth / 2;
        mRect.set(mShadowLimit - half, mShadowLimit - half, getWidth() - mShadowLimit + half, getHeight() - mShadowLimit + half);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mStrokeColor);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
    }
}
