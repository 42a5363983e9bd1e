/*
 * Gift list reply; ret and msg are mapped but have no getters, so callers read only the GiftDatas
 * list.
 */
package com.qw.sdk.model;

import java.util.List;

/**
 * 礼包接口返回：data为礼包列表
 */
public class GiftFragmentJBean {
    private int ret;
    private String msg;
    private List<GiftDatas> data;

    public List<GiftDatas> getData() {
        return data;
    }
}
