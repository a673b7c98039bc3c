package com.ixderen.read.favoread.bean;

import android.os.Parcel;

import com.ixderen.read.favoread.book.been.BokInfoAttribute;
import com.ixderen.read.favoread.book.been.StroreBookcLable;

public class InfoBook extends StroreBookcLable.Book{
    public int total_comment;
    public String views;

    public String chapter_label;

    public String chapterOneContent;//第一章的内容

    public String chapterOneTitle;//第一章的标题

    public String display_label;

    public String copyright;

    public String last_chapter;
    public String last_chapter_time;

    public String copyright_id;

    public BokInfoAttribute attribute;

    public String finished;

    public String description2;

    /**
     * total_chapter is a String while chapter_count is an int, so the two cannot be compared or
     * swapped without parsing.
     */
    public String total_chapter;

    public int chapter_count;

    /**
     * Only delegates to the parent, so the fields declared here are not read from the Parcel and
     * keep their defaults (0 or null) until set.
     */
    public InfoBook(Parcel in) {
        super(in);
    }

    public String getChapterOneContent() {
        return chapterOneContent;
    }

    public void setChapterOneContent(String chapterOneContent) {
        this.chapterOneContent = chapterOneContent;
    }

    public String getChapterOneTitle() {
        return chapterOneTitle;
    }

    public void setChapterOneTitle(String chapterOneTitle) {
        this.chapterOneTitle = chapterOneTitle;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getCopyright_id() {
        return copyright_id;
    }

    public void setCopyright_id(String copyright_id) {
        this.copyright_id = copyright_id;
    }

    public String getDisplay_label() {
        return display_label;
    }

    public void setDisplay_label(String display_label) {
        this.display_label = display_label;
    }

    public String getLast_chapter() {
        return last_chapter;
    }

    public void setLast_chapter(String last_chapter) {
        this.last_chapter = last_chapter;
    }

    public String getLast_chapter_time() {
        return last_chapter_time;
    }

    public void setLast_chapter_time(String last_chapter_time) {
        this.last_chapter_time = last_chapter_time;
    }

    public int getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(int total_comment) {
        this.total_comment = total_comment;
    }

    /**
     * Reads the inherited total_words field; no field of that name is declared in this class.
     */
    public String getTotal_words() {
        return total_words;
    }

    public void setTotal_words(String total_words) {
        this.total_words = total_words;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * Prints only the two inherited counters, so log output shows none of this class's own fields.
     */
    @Override
    public String toString() {
        return "InfoBook{" +
                "hot_num='" + hot_num + '\'' +
                ", total_favors='" + total_favors + '\'' +
                '}';
    }
}
