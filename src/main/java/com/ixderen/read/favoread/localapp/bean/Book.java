package com.ixderen.read.favoread.localapp.bean;

import java.io.Serializable;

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
            // Two books are equal when their paths match; the name is ignored. A null path on the
            // other book throws here. hashCode is not overridden, so hashed collections will not
            // treat equal books as one.
            return b.getPath().equals(path);
        } else {
            return super.equals(obj);
        }
    }
    public Book(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
