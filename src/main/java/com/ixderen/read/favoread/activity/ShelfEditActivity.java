/*
 * A screen with 0 as its layout id and empty view and data setup; setContentView only passes
 * through to the superclass.
 */
package com.ixderen.read.favoread.activity;

public class ShelfEditActivity extends BaseActivity {
    @Override
    public int initContentView() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void initDatas() {

    }

}
