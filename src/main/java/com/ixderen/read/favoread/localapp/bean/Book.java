/*
 * LitePal-backed book record holding a name and a file path. Setters return this for chaining, and
 * equality and hashing use only the path, so two records for the same file count as one in sets.
 */
package com.ixderen.read.favoread.localapp.bean;

import java.io.Serializable;
import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class Book extends LitePalSupport implements Serializable {
    private String name;// 书名
    private String path;// 保存路径

    public Book(){
    }

    public String getBookName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Book setBookName(String name) {
        this.name = name;
        return this;
    }

    public Book setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Book) {
            Book b = (Book) obj;
            // Two books are equal when their paths match; the name is ignored.
            return Objects.equals(b.getPath(), path);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the path; a null path hashes to 0, and two books with
        // null paths are equal.
        return Objects.hashCode(path);
    }
    public Book(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
