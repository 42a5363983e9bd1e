// Stand-in for the channel SDK's (com.wanzi) extension data of SDKCallBack.onExtension; nothing
// reads it.
package com.wanzi.sdk.model;

public class ExtensionBean {
}
