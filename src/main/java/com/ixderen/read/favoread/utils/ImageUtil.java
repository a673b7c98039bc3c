package com.ixderen.read.favoread.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;

public class ImageUtil {

    public static int dp2px(Context context, float dp) {
        // Rounded to whole pixels like Utils.dip2px.
        return Utils.dip2px(context, dp);
    }

    /**
     * The file's bytes as one line of Base64 (no data: prefix); null when it can't be read.
     */
    public static String imageToBase64(File file) {
        byte[] data = FileManager.readFile(file.getAbsolutePath());
        // NO_WRAP leaves out the line break Base64.DEFAULT puts every 76 characters.
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
