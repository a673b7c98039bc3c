/*
 * Holds the task-center data as one Serializable tree made of user info, sign-in info, a list of
 * exchange entries and a list of task menus, each menu carrying its own task list. The classes do
 * no work of their own: callers fill the fields and read them back. Some nested types expose
 * public fields, while others keep private fields behind getters and setters. Every nested type
 * implements Serializable because Java serialization of the outer object walks into each
 * referenced object and fails on the first one that is not serializable. Lists that are never set
 * stay null, and int fields that are never set read as 0.
 */
package com.ixderen.read.favoread.bean;

import java.io.Serializable;
import java.util.List;

public class TaskCenterBean implements Serializable {

    public UserInfoBean user_info;
    public SignInfoBean sign_info;
    /**
     * Unlike the other three top-level fields this one is private, so it is reached only through
     * getExchange_list and setExchange_list.
     */
    private List<ExchangeList> exchange_list;
    public List<TaskMenuBean> task_menu;


    public List<ExchangeList> getExchange_list() {
        return exchange_list;
    }

    public void setExchange_list(List<ExchangeList> exchange_list) {
        this.exchange_list = exchange_list;
    }

    /**
     * silver_remain is kept as a String, while is_vip, mission_num and finish_num are ints, so
     * only the int fields can be compared or counted without parsing first.
     */
    public static class UserInfoBean implements Serializable {

        public String avatar;
        public String unit;
        public String silver_remain;
        public int is_vip;
        public int mission_num;
        public int finish_num;
        public String nickname;

    }

    public static class SignInfoBean implements Serializable {

        private String unit;
        private int sign_days;
        private int sign_status;
        /**
         * sign_days and sign_status are stored beside this per-day list, and nothing in this class
         * keeps them in step with it.
         */
        private List<SignDay> sign_day;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public List<SignDay> getSign_day() {
            return sign_day;
        }

        public void setSign_day(List<SignDay> sign_day) {
            this.sign_day = sign_day;
        }

        public int getSign_days() {
            return sign_days;
        }

        public void setSign_days(int sign_days) {
            this.sign_days = sign_days;
        }

        public int getSign_status() {
            return sign_status;
        }

        public void setSign_status(int sign_status) {
            this.sign_status = sign_status;
        }

        public static class SignDay implements Serializable {

            private int is_sign;
            private int day;
            private String coupons;

            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public String getCoupons() {
                return coupons;
            }

            public void setCoupons(String coupons) {
                this.coupons = coupons;
            }
        }

    }

    public static class TaskMenuBean implements Serializable {

        public String task_title;
        public List<TaskListBean> task_list;


        /**
         * to_times and fi_times are strings while task_state, task_id and user_taskid are ints, so
         * any arithmetic on the times needs parsing first.
         */
        public static class TaskListBean implements Serializable {

            public int task_id;

            public String task_label;
            public String task_award;
            public String task_desc;
            public int task_state;
            public String to_times;
            public String fi_times;
            public String task_action;
            public int user_taskid;
        }
    }

    public static class ExchangeList implements Serializable {

        /**
         * is_once is held as a String but is_receive as an int, so the two flags must be tested in
         * different ways.
         */
        private String is_once;
        private String name;
        private String id;
        private String coupon;
        private int is_receive;
        private String minute;
        private String flag_txt;

        public String getIs_once() {
            return is_once;
        }

        public void setIs_once(String is_once) {
            this.is_once = is_once;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public int getIs_receive() {
            return is_receive;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }

        public String getMinute() {
            return minute;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public String getFlag_txt() {
            return flag_txt;
        }

        public void setFlag_txt(String flag_txt) {
            this.flag_txt = flag_txt;
        }
    }
}
