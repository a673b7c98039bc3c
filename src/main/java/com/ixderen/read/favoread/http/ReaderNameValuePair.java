/*
 * Collects string key/value pairs and renders them as one JSON object string; putting the same key
 * again replaces its earlier value.
 */
package com.ixderen.read.favoread.http;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读器专用json参数拼接类
 */
public class ReaderNameValuePair {

    List<Map<String, String>> mapList = new ArrayList<>();
    HashMap<String, String> params = new HashMap<>();

    /**
     * gson解析json
     */
    Gson gson = new Gson();

    /**
     * 添加基本参数
     */
    public void put(String key, String Value) {
        params.put(key, Value);
    }

    /**
     * 转换成json字符串，因为gson 解析会把数据转为： [{“tag”: “sport”，”num”: “9527”}] 这样带中括号，所以需要去掉最外层的中括号
     */
    public String toJson() {
        // Clearing first means repeated calls serialize the map only once; with no puts the result
        // is "{}".
        mapList.clear();
        mapList.add(params);
        String toJson = gson.toJson(mapList);
        return toJson.substring(1,toJson.length()-1);
    }
}
