package com.ixderen.read.favoread.newreader.eventbus;

/**
 * Event asking an open reader to close (finish) before another book is opened in a new reader.
 */
public class BookEndRecommendRefresh {
    private boolean finish;
    private boolean refresh;

    public BookEndRecommendRefresh(boolean finish, boolean refresh) {
        this.finish = finish;
        this.refresh = refresh;
    }

    /**
     * True when the receiving reader should close itself.
     */
    public boolean isFinish() {
        return finish;
    }
}
