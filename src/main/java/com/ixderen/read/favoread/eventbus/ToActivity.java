/*
 * Pairs a Uri with a pushId string, and the constructor sets both public fields together.
 */
package com.ixderen.read.favoread.eventbus;

import android.net.Uri;

public class ToActivity {
    public Uri uri;
    public String pushId;
    public ToActivity(Uri uri, String pushId){
        this.uri = uri;
        this.pushId = pushId;
    }
}
