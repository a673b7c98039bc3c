package com.ixderen.read.favoread.bean;

/**
 * Path of one picked image.
 */
public class LocalMediaBean {
    /**
     * A local file path, not a link; null until set.
     */
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
