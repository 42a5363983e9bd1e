/*
 * Mutable holder for a single extension string, with no checks on what it contains.
 */
package com.qw.sdk.model;

/**
 * 扩展参数
 */
public class ExtensionBean {
    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
