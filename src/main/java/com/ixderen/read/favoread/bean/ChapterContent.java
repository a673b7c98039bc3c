package com.ixderen.read.favoread.bean;

/**
 * Text of one chapter. is_preview "1" means the content is only a preview of a locked chapter.
 */
public class ChapterContent {
    private String content;
    private String is_preview;
    private String update_time;
    private String coins;
    private String coupons;
    private String coins_enough;
    private String show_task;
    private BookBean book;

    public String getContent() {
        return content;
    }

    public String getIs_preview() {
        return is_preview;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getCoins() {
        return coins;
    }

    public String getCoupons() {
        return coupons;
    }

    public String getCoins_enough() {
        return coins_enough;
    }

    public String getShow_task() {
        return show_task;
    }

    public BookBean getBook() {
        return book;
    }

    public static class BookBean {
        private String chapter_price;

        public String getChapter_price() {
            return chapter_price;
        }
    }
}
