/*
 * Event payload naming a chapter item, together with either an activity or a chapter list,
 * depending on which constructor built it.
 */
package com.ixderen.read.favoread.newreader.eventbus;

import android.app.Activity;

import com.ixderen.read.favoread.bean.ChapterItem;

import java.util.List;

public class RefreshPageFactoryChapter {
    public ChapterItem bookChapter;
    public Activity activity;
    public List<ChapterItem> bookChapterList;

    /**
     * bookChapterList stays null with this constructor.
     */
    public RefreshPageFactoryChapter(ChapterItem bookChapter, Activity activity) {
        this.bookChapter = bookChapter;
        this.activity = activity;
    }

    /**
     * activity stays null here; the current chapter comes second in the argument order.
     */
    public RefreshPageFactoryChapter(List<ChapterItem> bookChapterList, ChapterItem mCurChapter) {
        this.bookChapter = mCurChapter;
        this.bookChapterList = bookChapterList;
    }
}
