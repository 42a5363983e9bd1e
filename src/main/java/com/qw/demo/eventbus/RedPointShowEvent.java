package com.qw.demo.eventbus;

/**
 * 公告已读状态变化：公告弹窗收到后重新加载公告
 */
public class RedPointShowEvent {
}
