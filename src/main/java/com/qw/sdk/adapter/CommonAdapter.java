/*
 * Generic BaseAdapter for ListView. The base inflates every row from one layout, stores a
 * ViewHolder in the row's tag and reuses recycled rows. Subclasses supply convert() to fill each
 * row, and setDatas() swaps the backing list and refreshes the view.
 */
package com.qw.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：每项按layoutId生成，由convert绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * Starts as an empty list, so getCount() is 0 until setDatas() runs.
     */
    private List<T> datas = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setDatas(List<T> datas) {
        // Keeps the caller's list reference, so later changes to that list show up only after a
        // refresh. Passing null makes getCount() throw.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only freshly inflated rows get a new ViewHolder. Recycled rows reuse the one in their
        // tag, so convert() must overwrite every field it sets.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        convert((ViewHolder) convertView.getTag(), getItem(position), position, convertView);
        return convertView;
    }

    public abstract void convert(ViewHolder holder, T t, int position, View convertView);
}
