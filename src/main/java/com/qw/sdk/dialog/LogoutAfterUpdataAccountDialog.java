/*
 * Shows a non-cancelable notice that logs the player out after a countdown or when the
 * back-to-login text is tapped. A java.util.Timer ticks every 1000 ms on its own thread and posts
 * label updates to the UI thread, since views may only be changed there. Both paths call the
 * optional LogoutCallback, then QwApi logout with the shared context from BaseInfo, then dismiss.
 * onDestroyView cancels the timer and clears it.
 */
package com.qw.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.qw.sdk.QwApi;
import com.qw.sdk.dialog.listener.LogoutCallback;
import com.qw.sdk.net.status.BaseInfo;
import com.qw.sdk.utils.RUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LogoutAfterUpdataAccountDialog extends BaseDialogFragment {
	
	private TextView backLoginText;
	private LogoutCallback callback;
	private Timer countDownTimer = new Timer();
	/**
	 * volatile because the timer thread reads it while the UI thread decrements it inside posted
	 * runnables.
	 */
	private volatile int countdown = 3;
	private TextView notifyText;
	private String message;


	/***
	 * 返回登录的设置回调
	 * @param callback
     */
	public void setCallback(LogoutCallback callback) {
		this.callback = callback;
	}

	public void setMessage(String message){
		this.message = message;
	}

	@Override
	public String getLayoutId() {
		return  "qw_dialog_logout_afterupdataaccount";
	}

	@Override
	public void initView(View v) {
		backLoginText = v.findViewById(RUtils.addRInfo("id", "qw_tv_back_login"));
		notifyText = v.findViewById(RUtils.addRInfo("id", "qw_tv_back_login_notify"));
		// Shows 3s at once, before the first timer tick lands.
		backLoginText.setText("返回登录("+countdown+"s)");
		try {

			// Delay 0 and period 1000 ms: the first tick runs at once and then repeats each second
			// until the timer is cancelled.
			countDownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					backLoginText.post(new Runnable() {
						@Override
						public void run() {
							backLoginText.setText("返回登录(" + countdown + "s)");
							// The decrement runs after the text is set, so each tick shows the
							// current value and then lowers it by one.
							countdown--;
						}
					});

					// Checked on the timer thread. Once the posted decrements take the count below
					// zero, the count is reset, the timer is stopped and the logout is posted to
					// the UI thread.
					if (countdown < 0) {

						countdown = 3;
						countDownTimer.cancel();
						backLoginText.post(new Runnable() {
							@Override
							public void run() {
								if (callback != null) {
									callback.onLogout();//账号退出登录回调
								}
								QwApi.getInstance().logout((Activity) BaseInfo.gContext);
								LogoutAfterUpdataAccountDialog.this.dismissAllowingStateLoss();

							}
						});


					}
				}
			}, 0, 1000);

		} catch (Exception e) {

			e.printStackTrace();
			LogoutAfterUpdataAccountDialog.this.dismissAllowingStateLoss();
		}

		// Back and outside taps cannot close the dialog; only the countdown or a tap on the label
		// ends it.
		this.setCancelable(false);
		if(!TextUtils.isEmpty(message)){
			notifyText.setText(message);
		}
		backLoginText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onLogout();//账号退出登录回调
				}
				QwApi.getInstance().logout((Activity) BaseInfo.gContext);
				LogoutAfterUpdataAccountDialog.this.dismissAllowingStateLoss();
				// Cancelling stops further ticks, so the countdown does not run the logout a
				// second time after the tap.
				if(countDownTimer != null){
					countDownTimer.cancel();
				}
			}
		});

	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		try {
			if (countDownTimer != null) {
				// Stopped with the view, so no tick reaches the null field below.
				countDownTimer.cancel();
				countDownTimer = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}



	}
	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		if(getDialog() != null && getDialog().getWindow() != null){
			// Sizes the window to 45% by 35% of the longer side: a 1920x1080 landscape screen
			// gives 864x672.
			if(dm.widthPixels > dm.heightPixels){
				getDialog().getWindow().setLayout((int)(dm.widthPixels * 0.45), (int)(dm.widthPixels * 0.35));
			}else{
				getDialog().getWindow().setLayout((int)(dm.heightPixels * 0.45), (int)(dm.heightPixels * 0.35));
			}
		}

	}
	
}
