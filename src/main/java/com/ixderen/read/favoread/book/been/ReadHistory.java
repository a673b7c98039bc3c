package com.ixderen.read.favoread.book.been;

import android.app.Activity;

import com.ixderen.read.favoread.eventbus.RefreshReadHistory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The user's reading history, kept by the server (it logs each chapter it serves; rows are removed
 * through user/del-read-log by log_id).
 */
public class ReadHistory {
    public List<ReadHistoryBook> list;
    public int current_page;
    public int total_page;

    /**
     * Called whenever the reader enters a chapter; the server has logged the read, so an open
     * history list is told to reload.
     */
    public static void addReadHistory(boolean flag, Activity activity, String book_id, String chapter_id) {
        // Posted on the default bus and not sticky, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(new RefreshReadHistory(true));
    }

    public static class ReadHistoryBook {
        private String log_id;
        private String book_id;
        private String name;
        private String cover;
        private String author;
        private String last_chapter_time;

        public String getLog_id() {
            return log_id;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getAuthor() {
            return author;
        }

        public String getLast_chapter_time() {
            return last_chapter_time;
        }
    }
}
