/*
 * Groups a system settings block, task and feedback status codes with their times, a single
 * message and an integer show flag. Each part is plain state behind getters and setters. The only
 * logic is in SystemSetting, whose isSubscribeCheck turns subscribe_page_skip into a boolean, and
 * whose field initializers give two switches non-zero defaults.
 */
package com.ixderen.read.favoread.bean;

public class ReadPointBean {

    private SystemSetting system_setting;
    private int task_status;
    /**
     * Times are kept as Strings, so no format is enforced here.
     */
    private String task_time;
    private int feedback_status;
    private String feedback_time;
    private Message message;
    /**
     * A plain int with no initializer; a new instance holds 0 until set.
     */
    private int baoyue_show;

    public int getBaoyue_show() {
        return baoyue_show;
    }

    public void setBaoyue_show(int baoyue_show) {
        this.baoyue_show = baoyue_show;
    }

    public SystemSetting getSystem_setting() {
        return system_setting;
    }

    public int getTask_status() {
        return task_status;
    }

    public String getTask_time() {
        return task_time;
    }

    public int getFeedback_status() {
        return feedback_status;
    }

    public String getFeedback_time() {
        return feedback_time;
    }

    public Message getMessage() {
        return message;
    }

    public void setSystem_setting(SystemSetting system_setting) {
        this.system_setting = system_setting;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public void setFeedback_status(int feedback_status) {
        this.feedback_status = feedback_status;
    }

    public void setFeedback_time(String feedback_time) {
        this.feedback_time = feedback_time;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * A new instance starts with ad_show_count 0, fb_buy_event_show 1, subscribe_page_skip 2,
     * like_our_page null and show_task 0; the setters overwrite these.
     */
    public static class SystemSetting {

        private String like_our_page;
        private int show_task;
        private int ad_show_count;//广告展示显示次数
        private int fb_buy_event_show = 1;//facebook购买事件上报开关
        //订阅页跳过的开关 1：开
        private int subscribe_page_skip = 2;

        /**
         * True only when subscribe_page_skip equals 1. With the default 2 it returns false, and
         * any other value, such as 0 or 3, also gives false.
         */
        public boolean isSubscribeCheck(){
            return subscribe_page_skip == 1;
        }

        public int getAd_show_count() {
            return ad_show_count;
        }

        public void setAd_show_count(int ad_show_count) {
            this.ad_show_count = ad_show_count;
        }

        /**
         * Returns the raw int and leaves the comparison to callers; a fresh instance returns 1.
         */
        public int getFb_buy_event_show() {
            return fb_buy_event_show;
        }

        public void setFb_buy_event_show(int fb_buy_event_show) {
            this.fb_buy_event_show = fb_buy_event_show;
        }

        public int getSubscribe_page_skip() {
            return subscribe_page_skip;
        }

        public void setSubscribe_page_skip(int subscribe_page_skip) {
            this.subscribe_page_skip = subscribe_page_skip;
        }

        public String getLike_our_page() {
            return like_our_page;
        }

        public int getShow_task() {
            return show_task;
        }

        public void setLike_our_page(String like_our_page) {
            this.like_our_page = like_our_page;
        }

        public void setShow_task(int show_task) {
            this.show_task = show_task;
        }
    }

    /**
     * Message payload: string type, content, title, id and url, plus an int active_id. Nothing
     * here checks or parses them, so an id stays text even if it is numeric.
     */
    public static class Message {

        private String type;
        private String content;
        private String title;
        private String id;
        /**
         * Unlike id, this is stored as an int, so it is 0 when unset.
         */
        private int active_id;
        private String url;

        public int getActive_id() {
            return active_id;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setActive_id(int active_id) {
            this.active_id = active_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
