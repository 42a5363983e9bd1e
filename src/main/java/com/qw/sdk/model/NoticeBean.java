/*
 * Notice list reply; only data is exposed, and each Notice carries a title, content and time, the
 * time kept as a raw string rather than a parsed date.
 */
package com.qw.sdk.model;

import java.util.List;

/**
 * 公告接口返回：data为公告列表，最新的在前
 */
public class NoticeBean {
    private int ret;
    private String msg;
    private List<Notice> data;

    public List<Notice> getData() {
        return data;
    }

    public static class Notice {
        private String title;
        private String content;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
