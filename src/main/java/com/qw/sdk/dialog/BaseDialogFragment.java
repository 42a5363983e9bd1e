/*
 * Base class for SDK dialogs. A subclass names its layout as a string, and the base resolves that
 * name to a resource id at runtime, inflates it and calls initView on each view creation. mContext
 * is the host Activity. It is set in onAttach, which runs before onCreateView, so subclasses can
 * use it inside initView.
 */
package com.qw.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qw.sdk.utils.RUtils;

/**
 * SDK弹窗基类：布局按名称查找，控件在initView中绑定
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Activity mContext;

    public abstract String getLayoutId();

    public abstract void initView(View v);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title bar. Theme 0 keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(RUtils.addRInfo(mContext, "layout", getLayoutId()), container, false);
        initView(v);
        return v;
    }
}
