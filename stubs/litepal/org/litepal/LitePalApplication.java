// Stand-in for LitePal's org.litepal.LitePalApplication: an Application that hands itself to
// LitePal as the context its database is opened with.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    public LitePalApplication() {
        LitePal.initialize(this);
    }
}
