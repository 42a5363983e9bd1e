/*
 * Holds the six device values that WebJs.getGameBaseInfo collects: network type, OS name, OAID,
 * IMEI, model and ANDROID_ID. Every field is final and is set only by the constructor.
 */
package com.qw.sdk.webview.js;

/**
 * 游戏页面获取的设备信息
 */
public class GameInfoBean {
    /**
     * This is the network type text from SystemUtil.getNetwordType, such as "WIFI" or "NONE".
     */
    private final String mnos;
    private final String os;
    private final String oaid;
    private final String imei;
    private final String model;
    private final String androidId;

    public GameInfoBean(String mnos, String os, String oaid, String imei, String model, String androidId) {
        this.mnos = mnos;
        this.os = os;
        this.oaid = oaid;
        this.imei = imei;
        this.model = model;
        this.androidId = androidId;
    }

    public String getMnos() {
        return mnos;
    }

    public String getOs() {
        return os;
    }

    public String getOaid() {
        return oaid;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getAndroidId() {
        return androidId;
    }
}
