/*
 * Holds a book's chapter catalog for GetBookChapterListCallBack: display details such as cover,
 * name and chapter count, plus the chapter list, the only field the constructor sets.
 */
package com.ixderen.read.favoread.newreader.bean;

import com.ixderen.read.favoread.bean.ChapterItem;

import java.util.List;

public class BookChapterCatalog {
    public  String cover;
    public  String name;
    public  String author;

    public  int flag_type;
    public  String flag;
    public  int chapter_count;
    public  List<ChapterItem> chapter_list;
    public  String copyright;

    public BookChapterCatalog(List<ChapterItem> chapter_list ) {
        this.chapter_list=chapter_list;
    }
}
