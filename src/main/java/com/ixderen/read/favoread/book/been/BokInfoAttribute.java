/*
 * Holds a book's reading, score and popularity values, each paired with its display title.
 */
package com.ixderen.read.favoread.book.been;

public class BokInfoAttribute {

    public String reading;
    public String reading_title;
    public String score;
    public String score_title;
    public String popularity;
    public String popularity_title;
}
