/*
 * Describes the store's book data: a section or a paged list wraps a list of Book cards. The outer
 * class travels only through Java serialization, taking its Book list with it, while Book can also
 * cross Android bundles as a Parcelable. The Parcel path covers single books and drops their tags.
 */
package com.ixderen.read.favoread.book.been;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixderen.read.favoread.bean.BaseTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One store section (label, style 1-7 picks its layout) or one page of a book list.
 */
public class StroreBookcLable implements Serializable {
    public String label;
    public String sub_title;
    /**
     * Only meaningful when the object is a section; a list page leaves it at its default.
     */
    public int style;
    public String recommend_id;
    public ArrayList<Book> list;
    public int current_page;
    public int total_page;

    /**
     * The book card used across the store, search and detail pages.
     */
    public static class Book implements Parcelable, Serializable {
        /**
         * Fields are public as well as having accessors, so direct writes bypass the setters.
         */
        public String book_id;
        public String name;
        public String cover;
        public String author;
        public String description;
        public String hot_num;
        public String total_words;
        public String flag;
        public String score;
        public String total_favors;
        public String cid;
        public String title;
        public int is_finished;
        public List<BaseTag> tag;

        /**
         * No-argument constructor for building a Book in code or by a parser that needs one.
         */
        public Book() {
        }

        /**
         * The tags are not parcelled.
         */
        protected Book(Parcel in) {
            // Reads in writeToParcel order with is_finished last; tag is never read, so a Book
            // rebuilt from a Parcel has tag null.
            book_id = in.readString();
            name = in.readString();
            cover = in.readString();
            author = in.readString();
            description = in.readString();
            hot_num = in.readString();
            total_words = in.readString();
            flag = in.readString();
            score = in.readString();
            total_favors = in.readString();
            cid = in.readString();
            title = in.readString();
            is_finished = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Thirteen values, twelve strings then one int, in the order the Parcel constructor
            // reads them; a field added to one side must be added at the same place in the other.
            dest.writeString(book_id);
            dest.writeString(name);
            dest.writeString(cover);
            dest.writeString(author);
            dest.writeString(description);
            dest.writeString(hot_num);
            dest.writeString(total_words);
            dest.writeString(flag);
            dest.writeString(score);
            dest.writeString(total_favors);
            dest.writeString(cid);
            dest.writeString(title);
            dest.writeInt(is_finished);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay public, static and named CREATOR for Android to unparcel a Book.
         */
        public static final Creator<Book> CREATOR = new Creator<Book>() {
            @Override
            public Book createFromParcel(Parcel in) {
                return new Book(in);
            }

            @Override
            public Book[] newArray(int size) {
                return new Book[size];
            }
        };

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHot_num() {
            return hot_num;
        }

        public void setHot_num(String hot_num) {
            this.hot_num = hot_num;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        /**
         * Null after a Parcel round trip, since tags are not parcelled.
         */
        public List<BaseTag> getTag() {
            return tag;
        }

        public void setTag(List<BaseTag> tag) {
            this.tag = tag;
        }

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }
    }
}
