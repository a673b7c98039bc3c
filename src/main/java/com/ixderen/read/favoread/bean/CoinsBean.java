/*
 * Holds one ledger page as read-only data: dated rows plus the page position, where a row may
 * point at a book and a chapter through two small nested holders carrying only a name and a title.
 * No class here has setters, so the fields are filled only by whatever parses the reply, which is
 * why they keep the reply's key names.
 */
package com.ixderen.read.favoread.bean;

import java.util.List;

/**
 * One page of the coin or bonus ledger. Rows of type 1 are chapter spends and carry book and
 * chapter.
 */
public class CoinsBean {
    /**
     * Has no initial value, so it stays null unless the reply fills it; getList hands it back as
     * is.
     */
    private List<ListBean> list;
    private int current_page;
    private int total_page;

    public List<ListBean> getList() {
        return list;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public static class ListBean {
        private String date;
        private String detail;
        private String article;
        private int type;
        /**
         * Like chapter, null unless the reply fills it, so rows of other types need a null check
         * before getName.
         */
        private BookBean book;
        private ChapterBean chapter;

        public String getDate() {
            return date;
        }

        public String getDetail() {
            return detail;
        }

        public String getArticle() {
            return article;
        }

        public int getType() {
            return type;
        }

        public BookBean getBook() {
            return book;
        }

        public ChapterBean getChapter() {
            return chapter;
        }
    }

    public static class BookBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class ChapterBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
