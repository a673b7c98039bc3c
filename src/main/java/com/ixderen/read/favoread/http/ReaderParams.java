/*
 * Builds the shared request parameters. The constructor reads device, app and user values once and
 * stores each one twice: as a "key=value" string for signing and in a JSON map for the body.
 * Extras go in through putExtraParams before generateParamsJson, which signs the sorted strings
 * with MD5 and returns the JSON with a "sign" field added.
 */
package com.ixderen.read.favoread.http;

import android.content.Context;

import com.ixderen.read.favoread.config.ReaderApplication;
import com.ixderen.read.favoread.utils.DeviceIdUtil;
import com.ixderen.read.favoread.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReaderParams {

    List<String> pairs = new ArrayList<>();
    ReaderNameValuePair jsonParams = new ReaderNameValuePair();

    public ReaderParams(Context context) {
        if (context == null) {
            context = ReaderApplication.getAppContext();
        }

        String os = Utils.getOsType();
        String product = Utils.getProduct();
        String sysv = Utils.getSystemVersion();
        // Seconds, fixed at construction: 1234567 ms becomes "1234", so every signature from this
        // object carries the same time.
        String time = (System.currentTimeMillis() / 1000) + ""; // 秒级时间戳
        String token = Utils.getToken(context);
        String udid = DeviceIdUtil.getDeviceId(context);
        String ver = Utils.getAppVersionName(context);
        String uid = Utils.getUID(context);

        pairs.add("appId=" + "");
        pairs.add("osType=" + os);
        pairs.add("product=" + product);
        pairs.add("sysVer=" + sysv);
        pairs.add("time=" + time);
        pairs.add("token=" + token);
        pairs.add("udid=" + udid);
        pairs.add("ver=" + ver);
        pairs.add("uid=" + uid);
        pairs.add("device=" + Utils.getSystemModel());

        String marketChannel = Utils.getChannelName(context);
        pairs.add("marketChannel=" + marketChannel);
        // The signed packageName differs from the one put into the JSON body below, so the
        // sign covers a value the body does not carry.
        pairs.add("packageName=com.tihuyuedu");

        jsonParams.put("appId", "");
        jsonParams.put("osType", os);
        jsonParams.put("product", product);
        jsonParams.put("sysVer", sysv);
        jsonParams.put("time", time);
        jsonParams.put("token", token);
        jsonParams.put("udid", udid);
        jsonParams.put("ver", ver);
        jsonParams.put("uid", uid);
        jsonParams.put("device", Utils.getSystemModel());
        jsonParams.put("packageName", "com.ixderen.read.favoread");
        jsonParams.put("marketChannel", marketChannel);
    }


    /**
     * Extras added after this call are left unsigned; a repeat call gives the same sign, since
     * sign is never added to pairs.
     */
    public String generateParamsJson() {
        String md5 = Utils.MD5(getSortedParams(pairs));
        jsonParams.put("sign", md5);
        return jsonParams.toJson();
    }

    /**
     * Sorts the given list in place, comparing whole "key=value" strings, so "udid=..." comes
     * before "uid=..."; the strings are joined with "&" between fixed text before and after.
     */
    public String getSortedParams(List<String> list) {
        StringBuilder toSign = new StringBuilder();
        toSign.append("YOUR_SIGN_PREFIX");
        Collections.sort(list);

        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                toSign.append(list.get(i));
            } else {
                toSign.append("&");
                toSign.append(list.get(i));
            }
        }
        toSign.append("YOUR_SIGN_SUFFIX");

        return toSign.toString();
    }

    /**
     * 扩展参数
     */
    public void putExtraParams(String key, String value) {

        pairs.add(key + "=" + value);
        jsonParams.put(key, value);
    }

}
