package com.ixderen.read.favoread.newreader.page;

import com.ixderen.read.favoread.R;

/**
 * Reading backgrounds and text colours, as colour resource ids. PageLoader.setPageStyle paints the
 * page with getFontColor() and the text with getBgColor(), so each constant is written as
 * (text colour, page colour) to match that use.
 */
public enum PageStyle {
    BG_0(R.color.black_3, R.color.page_style_bg_0),
    BG_1(R.color.black_3, R.color.page_style_bg_1),
    BG_2(R.color.black_3, R.color.page_style_bg_2),
    BG_3(R.color.black_3, R.color.page_style_bg_3),
    BG_4(R.color.black_3, R.color.page_style_bg_4),
    NIGHT(R.color.read_font_8, R.color.color_1C1C1E);

    private final int bgColor;
    private final int fontColor;

    PageStyle(int bgColor, int fontColor) {
        this.bgColor = bgColor;
        this.fontColor = fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }
}
