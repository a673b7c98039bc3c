package com.ixderen.read.favoread.bean;

import java.util.List;

/**
 * The user's profile as the server sends it: token and uid after a login, profile, bound accounts
 * and subscription state.
 */
public class UserInfoItem {
    private String uid;
    /**
     * Comes with a login reply; in other replies expect it to be null.
     */
    private String user_token;
    private String nickname;
    private String avatar;
    private List<BindListBean> bind_list;
    /**
     * Null when the reply carries no subscription block; check it before reading is_show.
     */
    private SubscribeBean subscribe;

    public String getUid() {
        return uid;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<BindListBean> getBind_list() {
        return bind_list;
    }

    public SubscribeBean getSubscribe() {
        return subscribe;
    }

    /**
     * One sign-in provider; status 1 means bound.
     */
    public static class BindListBean {
        private String label;
        private int status;

        public String getLabel() {
            return label;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * is_show 1 means not subscribed. mineItem, when present, is the plan the user can renew.
     */
    public static class SubscribeBean {
        private String end_time;
        private int is_show;
        private String content;
        /**
         * The same plan type the payment dialog lists, so the same fields apply; null when there
         * is nothing to renew.
         */
        private SubscriptionBean.SubscriptionItem mineItem;

        public String getEnd_time() {
            return end_time;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getContent() {
            return content;
        }

        public SubscriptionBean.SubscriptionItem getMineItem() {
            return mineItem;
        }
    }
}
