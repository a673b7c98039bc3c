package com.ixderen.read.favoread.newreader.page;

import com.ixderen.read.favoread.R;

/**
 * Reading backgrounds and text colours, as colour resource ids, each constant written as
 * (page colour, text colour).
 */
public enum PageStyle {
    /**
     * Ordinals are saved as settings, so add new styles at the end. Reordering shifts every saved
     * choice.
     */
    BG_0(R.color.page_style_bg_0, R.color.black_3),
    BG_1(R.color.page_style_bg_1, R.color.black_3),
    BG_2(R.color.page_style_bg_2, R.color.black_3),
    BG_3(R.color.page_style_bg_3, R.color.black_3),
    BG_4(R.color.page_style_bg_4, R.color.black_3),
    /**
     * The only style with its own text colour; the others share black_3.
     */
    NIGHT(R.color.color_1C1C1E, R.color.read_font_8);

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
