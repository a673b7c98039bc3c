package com.ixderen.read.favoread.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Recommended books (new-user and end-of-book screens). The books travel to the pages as
 * Parcelables.
 */
public class BookEndAuthorBean {
    private ArrayList<RecommendBooks> recommend_books;

    public ArrayList<RecommendBooks> getRecommend_books() {
        return recommend_books;
    }

    public static class RecommendBooks implements Parcelable {
        private String book_id;
        private String name;
        private String author;
        private String cover;

        protected RecommendBooks(Parcel in) {
            book_id = in.readString();
            name = in.readString();
            author = in.readString();
            cover = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(book_id);
            dest.writeString(name);
            dest.writeString(author);
            dest.writeString(cover);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RecommendBooks> CREATOR = new Creator<RecommendBooks>() {
            @Override
            public RecommendBooks createFromParcel(Parcel in) {
                return new RecommendBooks(in);
            }

            @Override
            public RecommendBooks[] newArray(int size) {
                return new RecommendBooks[size];
            }
        };

        public String getBook_id() {
            return book_id;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }
    }
}
