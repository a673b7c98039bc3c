/*
 * Extends the store book type with one extra field, comic_id. Each overridden getter and setter
 * reads or writes the inherited field with no added logic, so they behave exactly like plain
 * accessors. toString prints comic_id together with the inherited fields.
 */
package com.ixderen.read.favoread.bean;

import android.os.Parcel;

import com.ixderen.read.favoread.book.been.StroreBookcLable;

import java.util.List;

public class OptionBeen extends StroreBookcLable.Book {

    /**
     * Public, and also exposed through its own getter and setter, which are not overrides.
     */
    public String comic_id;

    /**
     * Protected and only delegates to the parent, so comic_id is not taken from the Parcel and
     * stays null until set.
     */
    protected OptionBeen(Parcel in) {
        super(in);
    }


    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public String getBook_id() {
        return book_id;
    }

    public String getComic_id() {
        return comic_id;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getFlag() {
        return flag;
    }

    @Override
    public String getHot_num() {
        return hot_num;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    @Override
    public List<BaseTag> getTag() {
        return tag;
    }

    @Override
    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    @Override
    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public void setHot_num(String hot_num) {
        this.hot_num = hot_num;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setTag(List<BaseTag> tag) {
        this.tag = tag;
    }

    /**
     * Concatenates each value after its field name; null fields print as the word null, and tag
     * prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "OptionBeen{" +
                "comic_id='" + comic_id + '\'' +
                ", book_id='" + book_id + '\'' +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", total_words='" + total_words + '\'' +
                ", author='" + author + '\'' +
                ", description='" + description + '\'' +
                ", is_finished=" + is_finished +
                ", flag='" + flag + '\'' +
                ", hot_num='" + hot_num + '\'' +
                ", score='" + score + '\'' +
                ", total_favors='" + total_favors + '\'' +
                ", cid='" + cid + '\'' +
                ", title='" + title + '\'' +
                ", tag=" + tag +
                '}';
    }
}
