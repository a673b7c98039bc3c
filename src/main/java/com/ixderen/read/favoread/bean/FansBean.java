/*
 * Holds a count, a show flag and an ordered list of member entries, each carrying nickname, uid,
 * avatar, score and list order. All state is plain fields read and written through getters and
 * setters.
 */
package com.ixderen.read.favoread.bean;

import java.util.ArrayList;

public class FansBean {
    /**
     * count is kept as a String, so callers must parse it before doing arithmetic.
     */
    private String count;
    private int is_show;
    /**
     * Inside this class the name List means the nested FansBean.List, not java.util.List, so this
     * is a list of member entries.
     */
    private ArrayList<List> list;

    public String getCount() {
        return count;
    }

    public int getIs_show() {
        return is_show;
    }

    public ArrayList<List> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setList(ArrayList<List> list) {
        this.list = list;
    }

    /**
     * Shadows java.util.List within FansBean; code outside must write FansBean.List to reach it.
     */
    public static class List {
        private int listorder;
        private String nickname;
        private String uid;
        private String avatar;
        private String score;

        public String getAvatar() {
            return avatar;
        }

        public int getListorder() {
            return listorder;
        }

        public String getNickname() {
            return nickname;
        }

        public String getScore() {
            return score;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setListorder(int listorder) {
            this.listorder = listorder;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
