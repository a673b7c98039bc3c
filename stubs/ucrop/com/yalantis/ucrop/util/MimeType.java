// Stand-in for uCrop's com.yalantis.ucrop.util.MimeType: tells image MIME types apart.
package com.yalantis.ucrop.util;

public final class MimeType {
    private MimeType() {
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }
}
