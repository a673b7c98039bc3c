package com.ixderen.read.favoread.newreader.page;

import com.ixderen.read.favoread.bean.ChapterItem;
import com.ixderen.read.favoread.book.been.BaseBook;
import com.ixderen.read.favoread.newreader.ReadActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The loader of the book ChapterManager has open. Chapter text not held in memory is read from
 * the chapter's cached file, which ChapterManager writes in the platform charset.
 */
public class NetPageLoader extends PageLoader {

    public NetPageLoader(ReadActivity readActivity, PageView pageView, BaseBook book) {
        super(readActivity, pageView, book);
    }

    /**
     * Runs once the page view is laid out and opens the current chapter if none is open yet. The
     * chapter list is ChapterManager's own list, which it refills in place.
     */
    @Override
    public void refreshChapterList() {
        if (!isChapterOpen()) {
            openChapter();
        }
    }

    /**
     * Reopens a chapter with fresh pagination. An open chapter keeps its page: the position is
     * saved first, and openChapter restores it.
     */
    @Override
    public void openChapter(ChapterItem chapterItem) {
        // Compared by identity (==), so the position is saved only when the very same ChapterItem
        // object is reopened. An equal copy counts as another chapter.
        if (isChapterOpen() && mCurPage != null && chapterItem == bookChapter) {
            saveCurrentChapterPagePos();
        }
        bookChapter = chapterItem;
        skipToChapter(chapterItem.getChapter_id());
    }

    @Override
    protected boolean isChapterAvailable(ChapterItem chapter) {
        // A chapter counts as available once its cached file exists. Its content is not checked
        // here.
        return new File(chapter.localChapterPath()).exists();
    }

    @Override
    protected BufferedReader openChapterReader(ChapterItem item) throws Exception {
        // FileReader decodes with the platform charset, matching how the file is written. Changing
        // the charset on one side only garbles the text.
        return new BufferedReader(new FileReader(item.localChapterPath()));
    }
}
