/*
 * Reads the SDK settings from two places: a key=value properties file in the app's assets, and the
 * application's manifest meta-data. loadSdkParams parses the asset into a map and wraps it in
 * SDKParams. It also copies two backend domains into static fields of BaseService, so code that
 * reads those fields sees the values only after this call. loadMetaData never returns null, so
 * callers can read keys straight from the result.
 */
package com.qw;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qw.sdk.log.Log;
import com.qw.sdk.net.service.BaseService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取SDK配置：assets中的参数文件（含后台域名）和应用的meta-data
 */
public class ConfigLoader {
    public static final String SDK_PARAMS_FILE = "qw_sdk_params.properties";
    private static ConfigLoader instance;

    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    /**
     * key=value per line; blank lines and lines starting with # are skipped.
     */
    public SDKParams loadSdkParams(Context context) {
        Map<String, String> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(SDK_PARAMS_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming comes first, so indented comment lines are skipped and spaces around
                // keys don't count. "=x" gives index 0 and "abc" gives -1, so both are skipped.
                // For "a = b=c" only the first '=' splits: the key is "a" and the value is "b=c".
                // A repeated key keeps the last value.
                line = line.trim();
                int index = line.indexOf('=');
                if (line.startsWith("#") || index <= 0) {
                    continue;
                }
                map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
            }
        } catch (Exception e) {
            // A missing asset or a read error is only logged. Parsing stops, and the lines read so
            // far still go into SDKParams and into the BaseService domains below.
            Log.e("loadSdkParams: " + e);
        }
        SDKParams params = new SDKParams(map);
        BaseService.COMMON_DOMAIN_FACE = params.getString("COMMON_DOMAIN_FACE");
        BaseService.COMMON_DOMAIN_BDLOGS = params.getString("COMMON_DOMAIN_BDLOGS");
        return params;
    }

    public Bundle loadMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data and any lookup failure both give an empty Bundle instead of null.
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (Exception e) {
            return new Bundle();
        }
    }
}
