package com.ixderen.read.favoread.bean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.io.Serializable;

/**
 * One store banner. action 1 opens the book whose id is content; action 2 opens content as a URI.
 */
public class BannerItemStore implements BaseBannerInfo, Serializable {
    private String id;
    private String image;
    private int action;
    private String content;
    private String bookName;
    private String bookCover;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    @Override
    public Object getXBannerUrl() {
        return image;
    }

    @Override
    public String getXBannerTitle() {
        return bookName;
    }
}
