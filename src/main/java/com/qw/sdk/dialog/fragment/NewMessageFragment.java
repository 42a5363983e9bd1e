/*
 * Shows one notice in the shared item layout and refreshes it from the first entry of each
 * NoticeBean posted on EventBus. It registers when its view is created and unregisters when the
 * view is destroyed, so it only receives events while the view exists. bind() is static and
 * package-visible so the notice list can reuse it for its rows.
 */
package com.qw.sdk.dialog.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qw.sdk.adapter.ViewHolder;
import com.qw.sdk.model.NoticeBean;
import com.qw.sdk.utils.RUtils;

import de.greenrobot.event.EventBus;

/**
 * 最新公告：显示公告弹窗发来的公告中最新的一条
 */
public class NewMessageFragment extends Fragment {
    private ViewHolder holder;

    static void bind(ViewHolder holder, NoticeBean.Notice notice) {
        // Fills the title, time and content. The ids are resolved by name without a Context.
        holder.setText(RUtils.addRInfo("id", "qw_tv_notice_title"), notice.getTitle());
        holder.setText(RUtils.addRInfo("id", "qw_tv_notice_time"), notice.getTime());
        holder.setText(RUtils.addRInfo("id", "qw_tv_notice_content"), notice.getContent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(RUtils.addRInfo("layout", "qw_item_notice"), container, false);
        holder = new ViewHolder(v);
        EventBus.getDefault().register(this);
        return v;
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread. Null or empty data
     * leaves the previous text in place.
     */
    public void onEventMainThread(NoticeBean noticeBean) {
        if (noticeBean.getData() != null && !noticeBean.getData().isEmpty()) {
            bind(holder, noticeBean.getData().get(0));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
