// Stand-in for the web2app attribution SDK's com.huntmobi.web2app.utils.DataCallback: the answer
// to hm.Init.
package com.huntmobi.web2app.utils;

public interface DataCallback {
    void UpdateW2aDataEvent(String event);

    void CallbackDealwith(String[] data);
}
