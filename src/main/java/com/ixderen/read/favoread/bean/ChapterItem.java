package com.ixderen.read.favoread.bean;

import com.ixderen.read.favoread.newreader.manager.ChapterManager;
import com.ixderen.read.favoread.utils.FileManager;
import com.ixderen.read.favoread.utils.StringUtil;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * One catalog entry, stored per book. pre/next ids are set by the app ("-1" no previous, "-2" no
 * next); is_preview "0" is free, "1" locked. The text itself is cached in a file.
 */
public class ChapterItem extends LitePalSupport {
    private String chapter_id;
    private String book_id;
    private String chapter_title;
    private int display_order;
    private String pre_chapter_id;
    private String next_chapter_id;
    private String chapter_path;
    private String update_time;
    private String coins;
    private String coupons;
    private String chapter_price;
    private String coins_enough;
    private String show_task;
    public String is_preview;
    public int is_read;
    public int PagePos;
    @Column(ignore = true)
    public String chapter_text;

    /**
     * The cover page put before the first chapter: id "<book_id>-5", no previous chapter.
     */
    public static ChapterItem createFirstPageChapter(ChapterItem firstChapter, String bookName) {
        ChapterItem item = new ChapterItem();
        item.book_id = firstChapter.book_id;
        item.chapter_id = firstChapter.book_id + ChapterManager.First_Page_Chapter_ID;
        item.pre_chapter_id = ChapterManager.Pre_Not_Exit_Id;
        item.next_chapter_id = firstChapter.chapter_id;
        item.chapter_title = StringUtil.empytDefaultValue(bookName, "");
        item.is_preview = "0";
        return item;
    }

    /**
     * File that caches this chapter's text, under the book's folder.
     */
    public String localChapterPath() {
        return FileManager.getSDCardRoot() + "Reader/book/" + book_id + "/" + chapter_id + ".txt";
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public String getPre_chapter_id() {
        return pre_chapter_id;
    }

    public void setPre_chapter_id(String pre_chapter_id) {
        this.pre_chapter_id = pre_chapter_id;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public void setNext_chapter_id(String next_chapter_id) {
        this.next_chapter_id = next_chapter_id;
    }

    public String getIs_preview() {
        return is_preview;
    }

    public void setIs_preview(String is_preview) {
        this.is_preview = is_preview;
    }

    public String getChapter_path() {
        return chapter_path;
    }

    public void setChapter_path(String chapter_path) {
        this.chapter_path = chapter_path;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public void setChapter_price(String chapter_price) {
        this.chapter_price = chapter_price;
    }

    public void setCoins_enough(String coins_enough) {
        this.coins_enough = coins_enough;
    }

    public void setShow_task(String show_task) {
        this.show_task = show_task;
    }
}
