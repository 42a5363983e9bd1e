/*
 * Singleton that owns one floating-ball ImageView added to an Activity's content view. Tapping the
 * ball opens the account center. init() removes any previous ball first, so at most one exists at
 * a time. init() and resume() follow BaseInfo.isShowFloatView, while show() ignores it. After
 * dismiss() the field is null, so show, hide, pause and resume do nothing until init runs again.
 */
package com.qw.sdk.floatView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qw.sdk.QwApi;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.utils.RUtils;

/**
 * 悬浮球：登录后显示在游戏界面左上角，点击打开用户中心
 */
public class FloatViewManager {
    private static FloatViewManager instance;
    private ImageView floatView;

    public static FloatViewManager getInstance() {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    public void init(final Activity activity) {
        // Removes the ball from its old parent first, so repeated init calls never stack balls.
        dismiss();
        floatView = new ImageView(activity);
        floatView.setImageResource(RUtils.addRInfo(activity, "drawable", "qw_float_ball"));
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QwApi.getInstance().accountCenter(activity);
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Placed at the start edge and centered vertically over the activity's content.
        content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        floatView.setVisibility(BaseInfo.isShowFloatView ? View.VISIBLE : View.GONE);
    }

    public void show() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // Cleared even when the ball had no parent, so later visibility calls become no-ops.
        floatView = null;
    }

    public void pause() {
        hide();
    }

    public void resume() {
        // Unlike show(), resume only makes the ball visible when the flag allows it.
        if (BaseInfo.isShowFloatView) {
            show();
        }
    }
}
