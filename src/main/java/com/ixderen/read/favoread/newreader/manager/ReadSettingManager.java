/*
 * Reads and writes the reader's display settings through the single SharedPreUtils store, one key
 * per setting, and returns a default when a key has never been written. Enum settings are stored
 * as ordinals and read back by indexing the enum's values(), so a stored number depends on the
 * order the constants are declared in. Nothing is cached here: each getter reads the store, and
 * each setter writes to it straight away.
 */
package com.ixderen.read.favoread.newreader.manager;

import android.content.Context;
import android.graphics.Typeface;

import com.ixderen.read.favoread.newreader.page.PageMode;
import com.ixderen.read.favoread.newreader.page.PageStyle;
import com.ixderen.read.favoread.newreader.utils.SharedPreUtils;

/**
 * The reader's stored settings. Page mode and page styles are kept by ordinal, the text size in
 * sp, and the line spacing under "linespacingmode", the key the book pages also read.
 */
public class ReadSettingManager {
    private static final String SHARED_READ_PAGE_MODE = "shared_read_mode";
    private static final String SHARED_READ_BG = "shared_read_bg";
    private static final String SHARED_READ_LAST_LIGHT_BG = "shared_read_last_light_bg";
    private static final String SHARED_READ_NIGHT_MODE = "shared_night_mode";
    private static final String SHARED_READ_TEXT_SIZE = "shared_read_text_size";
    private static final String SHARED_READ_TYPEFACE = "shared_read_typeface";
    private static final String SHARED_READ_LINE_SPACING = "linespacingmode";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ReadSettingManager sInstance;
    private final SharedPreUtils sharedPreUtils = SharedPreUtils.getInstance();

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReadSettingManager();
        }
        return sInstance;
    }

    public PageMode getPageMode() {
        // A stored number picks the constant at that position in PageMode's declaration order.
        // With no stored value the default is SIMULATION's ordinal, so SIMULATION comes back.
        return PageMode.values()[sharedPreUtils.getInt(SHARED_READ_PAGE_MODE, PageMode.SIMULATION.ordinal())];
    }

    public void setPageMode(PageMode mode) {
        sharedPreUtils.putInt(SHARED_READ_PAGE_MODE, mode.ordinal());
    }

    public PageStyle getPageStyle() {
        // The ordinals follow PageStyle's order: 0 to 4 are BG_0 to BG_4 and 5 is NIGHT. With no
        // stored value the result is BG_0.
        return PageStyle.values()[sharedPreUtils.getInt(SHARED_READ_BG, PageStyle.BG_0.ordinal())];
    }

    public void setPageStyle(PageStyle pageStyle) {
        sharedPreUtils.putInt(SHARED_READ_BG, pageStyle.ordinal());
    }

    /**
     * Kept under its own key, apart from getPageStyle's value, and it also falls back to BG_0.
     */
    public PageStyle getLastLightPageStyle() {
        return PageStyle.values()[sharedPreUtils.getInt(SHARED_READ_LAST_LIGHT_BG, PageStyle.BG_0.ordinal())];
    }

    public void setLastLightPageStyle(PageStyle pageStyle) {
        sharedPreUtils.putInt(SHARED_READ_LAST_LIGHT_BG, pageStyle.ordinal());
    }

    public boolean isNightMode() {
        // False until first set.
        return sharedPreUtils.getBoolean(SHARED_READ_NIGHT_MODE, false);
    }

    public void setNightMode(boolean isNight) {
        sharedPreUtils.putBoolean(SHARED_READ_NIGHT_MODE, isNight);
    }

    /**
     * In sp; the settings bar covers 10 to 24.
     */
    public int getTextSize() {
        // 16 when never set.
        return sharedPreUtils.getInt(SHARED_READ_TEXT_SIZE, 16);
    }

    public void setTextSize(int textSize) {
        sharedPreUtils.putInt(SHARED_READ_TEXT_SIZE, textSize);
    }

    /**
     * 1 system, 2 santepheap, 3 metal.
     */
    public int getTypeface() {
        return sharedPreUtils.getInt(SHARED_READ_TYPEFACE, 1);
    }

    public void setTypeface(int typeface) {
        sharedPreUtils.putInt(SHARED_READ_TYPEFACE, typeface);
    }

    /**
     * The app ships no font files, so the two named faces map to the system serif and monospace
     * families.
     */
    public Typeface getTypefaceFont(Context context, int type) {
        // For example, type 2 gives SERIF and 3 gives MONOSPACE. Type 1 and every other value fall
        // to DEFAULT, and the context is not used.
        switch (type) {
            case 2:
                return Typeface.SERIF;
            case 3:
                return Typeface.MONOSPACE;
            default:
                return Typeface.DEFAULT;
        }
    }

    public float getLineSpacingMode() {
        // 1.2 when the key is absent; the value is read as a float.
        return sharedPreUtils.getFloat(SHARED_READ_LINE_SPACING, 1.2f);
    }
}
