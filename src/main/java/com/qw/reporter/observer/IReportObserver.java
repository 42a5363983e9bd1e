/*
 * Listener interface with two callbacks for heartbeat replies and the data they carry.
 */
package com.qw.reporter.observer;

/**
 * 心跳回复的监听：每个回复交给onHeartArrived，带data的回复再把data交给onDataArrived
 */
public interface IReportObserver {

    void onDataArrived(String data);

    void onHeartArrived(String result);
}
