/*
 * Lists every notice from each NoticeBean posted on EventBus. It uses CommonAdapter rows filled by
 * NewMessageFragment.bind. Its EventBus registration follows the view lifetime: registered in
 * onCreateView, unregistered in onDestroyView.
 */
package com.qw.sdk.dialog.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qw.sdk.adapter.CommonAdapter;
import com.qw.sdk.adapter.ViewHolder;
import com.qw.sdk.model.NoticeBean;
import com.qw.sdk.utils.RUtils;

import de.greenrobot.event.EventBus;

/**
 * 历史公告：列出公告弹窗发来的全部公告
 */
public class NoticeListFragment extends Fragment {
    private CommonAdapter<NoticeBean.Notice> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(RUtils.addRInfo("layout", "qw_fragment_notice_list"), container, false);
        // Rows use the same item layout as the single-notice view, so the ids that bind() looks up
        // exist in each row.
        adapter = new CommonAdapter<NoticeBean.Notice>(getActivity(), RUtils.addRInfo("layout", "qw_item_notice")) {
            @Override
            public void convert(ViewHolder holder, NoticeBean.Notice notice, int position, View convertView) {
                NewMessageFragment.bind(holder, notice);
            }
        };
        ((ListView) v.findViewById(RUtils.addRInfo("id", "qw_lv_notice"))).setAdapter(adapter);
        EventBus.getDefault().register(this);
        return v;
    }

    public void onEventMainThread(NoticeBean noticeBean) {
        // Null data keeps the current list, while an empty list clears it.
        if (noticeBean.getData() != null) {
            // The adapter holds the event's list directly rather than a copy.
            adapter.setDatas(noticeBean.getData());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
