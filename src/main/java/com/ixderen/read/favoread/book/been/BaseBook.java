/*
 * Persists a book on the device through LitePal, one table row per instance with its fields as
 * columns. saveIsexist upserts by book_id, so repeated saves of one book keep a single row, and
 * compareTo sorts shelf lists so the highest bookselfPosition comes first. The current chapter id
 * and display order record where reading stopped; the other fields copy the book's card details.
 */
package com.ixderen.read.favoread.book.been;

import org.litepal.crud.LitePalSupport;

/**
 * A book kept on this device: on the shelf when isAddBookSelf is 1, ordered by bookselfPosition
 * (largest first), with the chapter reading resumes at.
 */
public class BaseBook extends LitePalSupport implements Comparable<BaseBook> {
    /**
     * LitePal's row key, assigned when a new row is saved.
     */
    private long id;
    public String book_id;
    private String name;
    private String author;
    private String cover;
    private String description;
    private String copyright;
    private String uid;
    private int total_chapter;
    private int recentChapter;
    public String current_chapter_id;
    private int current_chapter_displayOrder;
    private int bookselfPosition;
    public int isAddBookSelf;
    public String Chapter_text;

    /**
     * Stores the book with isAddBookSelf = addFlag: into the row that already has this book_id, or
     * as a new row.
     */
    public boolean saveIsexist(int addFlag) {
        // Set before saving so the flag is part of the written row.
        isAddBookSelf = addFlag;
        // LitePal updates every row matching book_id, or inserts this one when none matches;
        // returns false if the write fails.
        return saveOrUpdate("book_id = ?", book_id);
    }

    @Override
    public int compareTo(BaseBook o) {
        // Arguments are swapped to sort in descending order: with this at 5 and o at 2,
        // Integer.compare(2, 5) is -1, so the book at 5 comes first. Integer.compare also avoids
        // the overflow a subtraction could hit.
        return Integer.compare(o.bookselfPosition, bookselfPosition);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTotal_Chapter() {
        return total_chapter;
    }

    public void setTotal_Chapter(int total_chapter) {
        this.total_chapter = total_chapter;
    }

    public void setRecentChapter(int recentChapter) {
        this.recentChapter = recentChapter;
    }

    public String getCurrent_chapter_id() {
        return current_chapter_id;
    }

    public void setCurrent_chapter_id(String current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public int getCurrent_chapter_displayOrder() {
        return current_chapter_displayOrder;
    }

    public void setCurrent_chapter_displayOrder(int current_chapter_displayOrder) {
        this.current_chapter_displayOrder = current_chapter_displayOrder;
    }

    public void setBookselfPosition(int bookselfPosition) {
        this.bookselfPosition = bookselfPosition;
    }

    /**
     * Returns the int flag itself, not a boolean, despite the name.
     */
    public int isAddBookSelf() {
        return isAddBookSelf;
    }

    public void setAddBookSelf(int isAddBookSelf) {
        this.isAddBookSelf = isAddBookSelf;
    }

    public void setChapter_text(String chapter_text) {
        Chapter_text = chapter_text;
    }
}
