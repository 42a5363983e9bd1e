/*
 * Wraps one list-row view and sets text on its TextView children by id.
 */
package com.qw.sdk.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 列表项的控件
 */
public class ViewHolder {
    private final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * Looks the child up on every call. The id must belong to a TextView, or the cast fails.
     */
    public void setText(int id, String text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }
}
