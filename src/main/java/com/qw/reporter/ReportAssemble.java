/*
 * Heartbeat configuration read by TaskMaker. getSessionTime sets the delay before the next run,
 * and isUseheart gates whether a run sends anything. setUrlConfig is package-private, so code
 * outside this package changes the URL only through the Builder or Reporter.reSetUrl.
 */
package com.qw.reporter;

import com.qw.reporter.util.UrlConfig;

/**
 * 上报配置：地址、心跳间隔（毫秒，默认60秒）、是否发心跳（默认发）
 */
public class ReportAssemble {
    private UrlConfig urlConfig;
    /**
     * 60 * 1000 = 60000 ms. This value is the delay between heartbeat runs.
     */
    private long sessionTime = 60 * 1000;
    private boolean useheart = true;

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    void setUrlConfig(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public boolean isUseheart() {
        return useheart;
    }

    public void setUseheart(boolean useheart) {
        this.useheart = useheart;
    }

    public static class Builder {
        /**
         * build() returns this same instance every time, so setter calls made after build() also
         * change the object already returned.
         */
        private final ReportAssemble assemble = new ReportAssemble();

        /**
         * 日志总是写入SDK日志，此项不起作用
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        /**
         * 上报内容不在内存中缓存，此项不起作用
         */
        public Builder skipMemoryCache(boolean skip) {
            return this;
        }

        public Builder setUrlConfig(UrlConfig urlConfig) {
            assemble.setUrlConfig(urlConfig);
            return this;
        }

        public ReportAssemble build() {
            return assemble;
        }
    }
}
