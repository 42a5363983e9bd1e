/*
 * Builds the game identity that each heartbeat carries. Values are read fresh on every call, so a
 * change to BaseInfo.gAppId shows up in the next heartbeat. LinkedHashMap keeps the order appid,
 * channel, uuid, agent_id, site_id, and TaskMaker appends its own keys after these. Null values
 * are replaced with "" later, by TaskMaker.
 */
package com.qw.logreport.heartbeat;

import android.content.Context;

import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.utils.AppContextHolder;
import com.qw.sdk.utils.CommonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 心跳携带的游戏标识，每次心跳时读取当前值
 */
public class GameParam {

    public Map<String, String> toMap() {
        Context context = AppContextHolder.get();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("appid", BaseInfo.gAppId);
        map.put("channel", BaseInfo.gChannelId);
        map.put("uuid", CommonUtils.getDeviceParams(context));
        map.put("agent_id", CommonUtils.getAgentId(context));
        map.put("site_id", CommonUtils.getSiteId(context));
        return map;
    }
}
