/*
 * The outer class has no fields and only scopes the holders; one page of the user's feedback
 * messages, each with any reply, lives in DataDTO.
 */
package com.ixderen.read.favoread.bean;

import java.util.List;

/**
 * Feedback history. The reply's data is parsed straight into DataDTO.
 */
public class FeedbackListBean {

    /**
     * Page fields are public, so the parser and callers read and write them directly.
     */
    public static class DataDTO {
        public List<ListDTO> list;
        public int current_page;
        public int total_page;

        public static class ListDTO {
            private String created_at;
            private String content;
            private String reply;

            public String getCreated_at() {
                return created_at;
            }

            public String getContent() {
                return content;
            }

            public String getReply() {
                return reply;
            }
        }
    }
}
