// Stand-in for the web2app attribution SDK's com.huntmobi.web2app.utils.OutNetCallback: the
// answer to one of hm's requests.
package com.huntmobi.web2app.utils;

public abstract class OutNetCallback {
    public abstract void UpdateW2aDataEvent(String event);

    public abstract void callbackDealwith(Object data);
}
