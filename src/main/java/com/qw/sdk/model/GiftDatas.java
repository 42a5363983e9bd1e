/*
 * One gift pack entry from the gift list reply, with read-only name, e_date, content, code and had
 * fields; e_date and content are kept as raw strings.
 */
package com.qw.sdk.model;

/**
 * 礼包：had为1表示用户已领取
 */
public class GiftDatas {
    private String name;
    private String e_date;
    private String content;
    private String code;
    private int had;

    public String getName() {
        return name;
    }

    public String getE_date() {
        return e_date;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public int getHad() {
        return had;
    }
}
