/*
 * Writes the last login to per-appid storage and keeps a comma-joined list of every account saved
 * on this device; getAccountList reads through AppContextHolder, so it needs init first.
 */
package com.qw.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qw.sdk.net.utilss.MD5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地保存的账号（按当前appid）：最后登录的账号、密码(MD5)、是否自动登录，以及登录过的账号列表
 */
public class AccountCache {
    private static final String KEY_ACCOUNT_LIST = "QW_account_list";

    public static void save(Context context, String uname, String password, boolean remember) {
        SPUtils.putForCurrentAppid(context, "QW_account", uname);
        // A 32-character value is taken as an existing MD5 hex and kept; anything else, like a
        // typed password, is hashed first.
        SPUtils.putForCurrentAppid(context, "QW_password", password.length() == 32 ? password : MD5.getMD5String(password));
        SPUtils.putForCurrentAppid(context, "isautologin", remember);
        List<String> accounts = getAccountList();
        // Duplicates are skipped, so re-saving an account leaves the list and its order unchanged.
        if (!accounts.contains(uname)) {
            accounts.add(uname);
            SPUtils.putForCurrentAppid(context, KEY_ACCOUNT_LIST, TextUtils.join(",", accounts));
        }
    }

    public static List<String> getAccountList() {
        String list = (String) SPUtils.getForCurrentAppid(AppContextHolder.get(), KEY_ACCOUNT_LIST, "");
        return TextUtils.isEmpty(list) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(list.split(",")));
    }

    public static boolean isValidAccount(String uname) {
        return !TextUtils.isEmpty(uname) && getAccountList().contains(uname);
    }
}
