package com.ixderen.read.favoread.bean;

import com.ixderen.read.favoread.book.been.StroreBookcLable;

import java.util.List;

/**
 * Search landing page: trending books. The "hot_word" array is parsed by hand into HotWord.
 */
public class SerachItem {
    /**
     * Null when the reply has no list; the hot words are not part of it.
     */
    public List<StroreBookcLable.Book> list;

    public static class HotWord {
        private String keyword;
        private String id;

        public String getKeyword() {
            return keyword;
        }

        public String getId() {
            return id;
        }
    }
}
