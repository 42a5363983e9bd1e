/*
 * Linear search with equals; a null array or null item throws, and a null value gives false.
 */
package com.qw.sdk.utils;

/**
 * 数组工具
 */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
