/*
 * Builds the address that opens the H5 game for a logged-in user. A query string carries the app
 * id, a time-based signature, device details, channel and agent ids and the user's token, name and
 * id. It is joined to a base address on the common domain that has a trace id and a request id
 * added.
 */
package com.qw.h5game.utils;

import android.app.Activity;

import com.qw.SDKParams;
import com.qw.sdk.model.SDKUser;
import com.qw.sdk.net.service.BaseService;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.net.utilss.MD5;
import com.qw.sdk.utils.CommonUtils;
import com.qw.sdk.utils.SystemUtil;

public class UrlUtils {
    public static String getUrl(Activity context,SDKUser sdkUser) {
        //当前的时间戳
        long time = SDKParams.getCurrentTime();
        //签名
        String sign = MD5.getMD5String(BaseInfo.gAppKey + time);
        StringBuffer baseUrl = new StringBuffer();

        // Each value is appended as returned, so the field order here is the order the parameters
        // appear in the query.
        baseUrl.append("appid=").append(BaseInfo.gAppId)
                .append("&time=").append(time)
                .append("&sign=").append(sign)
                .append("&os=").append("android")
                .append("&devicebrand=").append(SystemUtil.getDeviceBrand())
                .append("&model=").append(SystemUtil.getSystemModel())
                .append("&system_version=").append(SystemUtil.getSystemVersion())
                .append("&mnos=").append(SystemUtil.getNetwordType(context))
                .append("&mtype=").append(BaseInfo.gChannelId)
                .append("&uuid=").append(CommonUtils.getDeviceParams(context))
                .append("&app_version=").append(CommonUtils.getVersion(context))
                .append("&phpsessid=").append(sdkUser.getToken())
                .append("&agent_id=").append(CommonUtils.getAgentId(context))
                .append("&site_id=").append(CommonUtils.getSiteId(context))
                .append("&uname=").append(sdkUser.getUsername())
                .append("&uid=").append(sdkUser.getUserID())
                .append("&adid=").append("")//广告ID 预留 非必填
                .append("&turn=").append("")
                .append("&g_ext=").append("")//预留
                .append("&sdk_version=").append("1.0.3");//sdk版本号
        String url = BaseService.addRequestId(
                BaseService.addTraceId(BaseService.COMMON_DOMAIN_FACE + "/h_g/" + time));
        // The parameter string is attached after a single "&" to the decorated base address.
        return url + "&" + baseUrl;
    }
}
