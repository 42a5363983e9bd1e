/*
 * Exposes only the nested info object and its age; ret and msg in the reply are not mapped.
 */
package com.qw.sdk.model;

/**
 * 实名认证接口返回 {"ret","msg","info":{"age"}}
 */
public class FcmData {
    private FcmDataInfo info;

    public FcmDataInfo getInfo() {
        return info;
    }

    public static class FcmDataInfo {
        private int age;

        public int getAge() {
            return age;
        }
    }
}
