/*
 * Lays out a template for wrapping a channel SDK: the public initSDK, loginSDK, paySDK and
 * logoutSDK methods log and then call abstract hooks that a subclass implements. The subclass
 * calls initSucc, loginSucc, logoutSucc and the pay and exit callbacks back, and these update the
 * shared state or report a result code to QwSdk. A login asked for before init finishes is kept in
 * loginPending and run by initSucc.
 */
package com.qw.third;

import com.qw.LoginGuard;
import com.qw.PayParams;
import com.qw.QwSdk;
import com.qw.SDKParams;
import com.qw.UserExtraData;
import com.qw.sdk.log.Log;

/**
 * 逻辑层，屏蔽了第三方sdk初始化机制的差异
 *
 */
public abstract class BaseTUserPay {

	// 内部所有方法的执行条件
	protected enum SDKState {
		/**
		 * The order of these constants matters: isInited, isInvokeLogin and isLogined compare
		 * ordinals, so reordering them changes all three checks.
		 */
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}

	private final String tag = "qw";
	
	/**
	 * Static, so every instance of every subclass reads and writes one state.
	 */
	public static SDKState state = SDKState.StateDefault;
	
	// 未初始化时请求登录，初始化后再登录
	private boolean loginPending = false;

	// 接口部分:
	/**
	 * 加载第三方sdk配置信息
	 * 
	 * @param sdkParams
	 */
	private void loadParams(SDKParams sdkParams) {
		Log.i(tag, "f get params");
		getParams(sdkParams);
	}

	/**
	 * 初始化第三方sdk
	 * 
	 * @param sdkParams
	 */
	public void initSDK(SDKParams sdkParams) {
		loadParams(sdkParams);
		Log.i(tag, "f initThird sdk");
		// Setting StateIniting before init() stops a loginSDK call made during an unfinished init
		// from starting init a second time.
		state = SDKState.StateIniting;
		init();
		// If init() called initSucc synchronously, the flag is already cleared and the login done;
		// otherwise loginSDK just marks it pending again and waits.
		if (loginPending) {
			loginSDK();
		}

	}

	/**
	 * 登录
	 */
	public void loginSDK() {
		Log.i(tag, "f login sdk");
		if (!isInited()) {
			Log.e(tag, "not initThird");
			// A login requested before initialization is remembered; initSucc replays it once the
			// channel SDK reports init success. An init already under way is not started again.
			loginPending = true;
			if (state != SDKState.StateIniting) {
				init();
			}
			return;
		}
		// When the guard refuses, state stays at its init value and nothing is queued, so the
		// caller must ask again.
		if (!LoginGuard.canLogin(QwSdk.getInstance().getActivity())) {
			return;
		}
		state = SDKState.StateLogin;
		login();
		
	}

	/**
	 * 支付
	 * 
	 * @param payParams
	 */
	public void paySDK(PayParams payParams) {
		Log.i(tag, "f pay sdk");
		pay(payParams);
	}

	/**
	 * 登出
	 */
	public void logoutSDK() {
		Log.i(tag, "f logout sdk");
		logout();
	}

	// 第三方sdk功能的实现
	/**
	 * 从配置信息中获取相关数据
	 * 
	 * @param sdkParams
	 */
	protected abstract void getParams(SDKParams sdkParams);

	/**
	 * 第三方sdk初始化方法
	 */
	protected abstract void init();

	/**
	 * SDK初始化完成后，通知上一层
	 */
	protected void initSucc() {
		state = SDKState.StateInited;

		QwSdk.getInstance().onResult(1, "initThird success");

		Log.i(tag, "initThird success");
		// The flag is cleared before loginSDK so that the replayed login cannot loop back into
		// this branch.
		if (loginPending) {
			loginPending = false;
			loginSDK();
		}
	}

	/**
	 * 
	 * @return true 已经初始化;false 未初始化;
	 */
	private boolean isInited() {
		// Any later state counts, e.g. StateLogin has ordinal 3, which is at least 2, so the
		// result is true.
		return (state.ordinal() >= SDKState.StateInited.ordinal());
	}

	/**
	 * 第三方sdk的登录方法
	 */
	protected abstract void login();

	/**
	 * 登录成功后更新sdk内部状态
	 */
	protected void loginSucc() {
		state = SDKState.StateLogined;
	}

	public boolean isInvokeLogin() {
		// True only in StateLogin, meaning login() was called but loginSucc has not yet run.
		if (state.ordinal() >= SDKState.StateLogin.ordinal()
				&& state.ordinal() < SDKState.StateLogined.ordinal()) {
			return true;
		}
		return false;
	}

	public boolean isLogined() {
		if (state.ordinal() >= SDKState.StateLogined.ordinal()) {
			return true;
		}
		return false;
	}

	/**
	 * 第三方sdk的提交角色信息方法
	 * 
	 * @param userExtraData
	 */
	protected abstract void submitExtraData(UserExtraData userExtraData);

	/**
	 * 第三方支付方法
	 */
	protected abstract void pay(PayParams payParams);

	protected void paySucc() {
		QwSdk.getInstance().onResult(10, "pay success");
	}

	protected void payFail() {
		QwSdk.getInstance().onResult(11, "pay fail");
	}

	/**
	 * 支付取消回调
	 */
	protected void payCancel() {
		QwSdk.getInstance().onResult(33, "pay cancel");
	}

	/**
	 * 第三方注销方法
	 */
	protected abstract void logout();

	/**
	 * 注销成功后，通知上一层
	 */
	protected void logoutSucc() {
		// Dropping back to StateInited lets loginSDK log in again without a new init.
		state = SDKState.StateInited;
		QwSdk.getInstance().onResult(8, "logout success");
	}

	/**
	 * 第三方平台退出方法
	 */
	protected abstract void exit();

	/**
	 * 处理退出结果
	 */
	protected void exitSucc() {
		QwSdk.getInstance().onResult(34, "exit success");
	}

}
