// Stand-in for SmartRefreshLayout's classic footer (com.scwang.smart.refresh.footer.ClassicsFooter)
// on the served kernel: a line of text telling the load-more state, with a spinner while loading.
package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ClassicsFooter extends SimpleComponent implements RefreshFooter {
    protected TextView mTitleText;
    protected ProgressBar mProgressView;
    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int pad = dp(15);
        setPadding(0, pad, 0, pad);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        row.addView(mProgressView, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mTitleText = new TextView(context);
        mTitleText.setText("Pull up to load more");
        mTitleText.setPadding(dp(8), 0, 0, 0);
        row.addView(mTitleText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(row, lp);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /** Size of the loading spinner, in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        mProgressView.getLayoutParams().width = dp(dp);
        mProgressView.getLayoutParams().height = dp(dp);
        mProgressView.requestLayout();
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) return;
        switch (newState) {
            case None:
            case PullUpToLoad:
                mProgressView.setVisibility(GONE);
                mTitleText.setText("Pull up to load more");
                break;
            case ReleaseToLoad:
                mTitleText.setText("Release to load more");
                break;
            case LoadReleased:
            case Loading:
                mProgressView.setVisibility(VISIBLE);
                mTitleText.setText("Loading...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(GONE);
        if (mNoMoreData) return 0;
        mTitleText.setText(success ? "Load complete" : "Load failed");
        return 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            mProgressView.setVisibility(GONE);
            mTitleText.setText(noMoreData ? "No more data" : "Pull up to load more");
        }
        return true;
    }

    /** colors[0] is the background, colors[1] the text colour. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitleText.setTextColor(colors[1]);
    }
}
