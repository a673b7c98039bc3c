/*
 * Holds the fields of a push data payload, and is Serializable so it can travel in an Intent extra
 * to the click receiver. parseMessage builds it from the payload map by key: body, icon, title,
 * badge, user, url and push_id. getUrl substitutes an empty string for a missing url, which the
 * receiver relies on before parsing it.
 */
package com.ixderen.read.favoread.push;

import java.io.Serializable;
import java.util.Map;

/**
 * 消息推送，对象封装
 */

public class FCMMessage implements Serializable {
    private String msgBody;
    private String msgIcon;
    private String msgTitle;
    private String msgBadge;
    private String url;


    private String user;
    private String pushMsgId;
    private String push_id;


    /**
     * Action codes and badge/notification type flags; parseMessage neither reads nor sets them.
     */
    public static final int ACTION_OUT_LINK = 0x1;      //外链地址action
    public static final int ACTION_INNER_LINK = 0x2;    //内链地址action
    public static final int ACTION_LUANCH_BOOKSHELF = 0x3;    //打开书架页面

    public static final String TYPE_BUDGE = "1";  //显示角标通知
    public static final String TYPE_NOTIFICATION = "2";  //显示推送类型通知

    /**
     * Returns null for an empty map. It also returns null for a null map, because map.isEmpty()
     * then throws and the catch returns null. Keys absent from the map leave the matching fields
     * null.
     */
    public static FCMMessage parseMessage(Map<String, String> map) {
        FCMMessage msg = null;

        try {
            if (map.isEmpty()) {
                return msg;
            } else {
                msg = new FCMMessage();
                msg.setMsgBody(map.get("body"));
                msg.setMsgIcon(map.get("icon"));
                msg.setMsgTitle(map.get("title"));
                msg.setMsgBadge(map.get("badge"));
                msg.setUser(map.get("user"));
                msg.setUrl(map.get("url"));
                msg.setPush_id(map.get("push_id"));
                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * pushMsgId is not filled by parseMessage, so this stays null unless setId is called.
     */
    public String getId() {
        return this.pushMsgId;
    }

    public String getMsgBadge() {
        return this.msgBadge;
    }

    public String getMsgBody() {
        return this.msgBody;
    }

    public String getMsgIcon() {
        return this.msgIcon;
    }

    public String getMsgTitle() {
        return this.msgTitle;
    }

    public String getPush_id() {
        return push_id;
    }

    /**
     * Never returns null: a payload without a url yields "" so callers can test isEmpty directly.
     */
    public String getUrl() {
        return this.url == null ? "" : this.url;
    }

    public String getUser() {
        return user;
    }

    public void setId(final String pushMsgId) {
        this.pushMsgId = pushMsgId;
    }

    public void setMsgBadge(final String msgBadge) {
        this.msgBadge = msgBadge;
    }

    public void setMsgBody(final String msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgIcon(final String msgIcon) {
        this.msgIcon = msgIcon;
    }

    public void setMsgTitle(final String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
