/*
 * Reads typed values from metadata loaded by ConfigLoader, and keeps per-device values in SPUtils:
 * agent_id and site_id fall back to metadata once and are then cached, and a device UUID is
 * created on first use.
 */
package com.qw.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.qw.ConfigLoader;

import java.util.UUID;

public class CommonUtils {
    public static final String KEY_UUID = "qw_uuid";
    public static final String KEY_CONTROL_TYPE = "control_type";

    public static Object getObjectFromMateData(Context context, String key) {
        return ConfigLoader.getInstance().loadMetaData(context).get(key);
    }

    public static boolean getBooleanFromMateData(Context context, String key) {
        Object value = getObjectFromMateData(context, key);
        // A missing key gives String.valueOf(null), the text null, so the result is false; only
        // the text true in any case gives true.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * A missing or non-numeric value gives 0.
     */
    public static int getIntFromMateData(Context context, String key) {
        Object value = getObjectFromMateData(context, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Example: the string 12 parses to 12, while a missing key becomes the text null and falls
        // to 0.
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getStringFromMateData(Context context, String key) {
        Object value = getObjectFromMateData(context, key);
        // Missing keys give an empty string rather than the text null.
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 渠道位：本地缓存，没有时取清单中的QW_AGENT_ID并缓存
     */
    public static String getAgentId(Context context) {
        return getCached(context, AdChannelCacheUtils.KEY_AGENT_ID, "QW_AGENT_ID");
    }

    /**
     * 广告位：本地缓存，没有时取清单中的QW_SITE_ID并缓存
     */
    public static String getSiteId(Context context) {
        return getCached(context, AdChannelCacheUtils.KEY_SITE_ID, "QW_SITE_ID");
    }

    private static String getCached(Context context, String spKey, String metaKey) {
        String value = (String) SPUtils.get(context, spKey, "");
        if (TextUtils.isEmpty(value)) {
            value = getStringFromMateData(context, metaKey);
            if (TextUtils.isEmpty(value)) {
                // With neither a cached nor a metadata value, 0 is used and stored, so later
                // metadata changes are ignored until AdChannelCacheUtils clears the key.
                value = "0";
            }
            SPUtils.put(context, spKey, value);
        }
        return value;
    }

    /**
     * 设备标识：第一次生成后保存
     */
    public static String getDeviceParams(Context context) {
        String uuid = (String) SPUtils.get(context, KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            // Saved at once so later calls and requests reuse the same id; clearing storage
            // creates a new one.
            uuid = UUID.randomUUID().toString();
            SPUtils.put(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty string instead of throwing.
            return "";
        }
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 初始化接口返回的控制类型，逗号分隔
     */
    public static String getControlType(Context context) {
        return (String) SPUtils.get(context, KEY_CONTROL_TYPE, "");
    }
}
