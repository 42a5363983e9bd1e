/*
 * Clears the cached site_id or agent_id so the next CommonUtils.getSiteId or getAgentId call
 * reloads it from metadata.
 */
package com.qw.sdk.utils;

import android.content.Context;

/**
 * 本地缓存的广告位(site_id)和渠道位(agent_id)
 */
public class AdChannelCacheUtils {
    public static final String KEY_SITE_ID = "site_id";
    public static final String KEY_AGENT_ID = "agent_id";

    public static void deleteAdPosition(Context context) {
        SPUtils.remove(context, KEY_SITE_ID);
    }

    public static void deleteChannelPosition(Context context) {
        SPUtils.remove(context, KEY_AGENT_ID);
    }
}
