/*
 * Callback for HTTP results: subclasses must handle errors and string bodies, and may override the
 * raw Response hook, which does nothing by default.
 */
package com.ixderen.read.favoread.http;

import okhttp3.Request;
import okhttp3.Response;

public abstract class ResultCallback<T> {
    /**
     * 具体的应用层解析影响
     *
     * @param response
     */
    public void onResponse(Response response) {
    };

    public abstract void onError(Request request, Exception e);

    /**
     * 回调拿到的string类型数据
     *
     * @param response
     */
    public abstract void onResponse(String response);


}
