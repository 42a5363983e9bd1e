/*
 * Connects the game's SDK layer to a third-party channel SDK reached through API.getInstance().
 * init first checks a stored first-launch flag and may show a service-agreement dialog. It then
 * calls initChannelSdk, which registers a callback that turns the channel's init, login, logout,
 * pay and exit results into the adapter's succ/fail notifications, and installs a
 * MainActivityCallback that forwards host activity lifecycle events to the channel API. login,
 * logout, exit, pay and submitExtraData copy the game's data into the channel's own model types
 * and call the matching API method, using the activity held by QwSdk.
 */
package com.qw.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qw.MainActivityCallback;
import com.qw.PayParams;
import com.qw.QwSdk;
import com.qw.SDKParams;
import com.qw.UserExtraData;
import com.qw.sdk.activity.CommonWebActivity;
import com.qw.sdk.utils.CommonUtils;
import com.qw.sdk.utils.SPUtils;
import com.sdk.wanzi.R;
import com.wanzi.SDKCallBack;
import com.wanzi.sdk.API;
import com.wanzi.sdk.model.ExtensionBean;
import com.wanzi.sdk.model.SDKUser;

import java.net.URLEncoder;

import org.json.JSONObject;

public class Tsdk extends SDKAdapter{

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static Tsdk instance;
    private String mAppId;
    private String mAppKey;
    private String TAG = "wanzi";
    /**
     * While this stays false, handleFirstEnterApp always takes the else branch, so the agreement
     * dialog is never shown and initChannelSdk runs at once.
     */
    private boolean showDialog=false;
    private Dialog dialog;
    /**
     * Stored through SPUtils. A missing key reads as true (first launch), saveFirstEnterApp writes
     * false, and startFinish writes true back.
     */
    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP"; // 第一次进入游戏需要服务协议标识

    private String mUid;

    public static Tsdk getInstance(){
        if (instance == null){
            instance = new Tsdk();
        }
        return instance;
    }
    @Override
    public void init() {
        // The base adapter's init runs first, then the first-launch check, which reaches
        // initChannelSdk either directly or after the user agrees.
        super.init();
        handleFirstEnterApp();
    }
    /**
     * Runs only after the agreement step has passed. It starts channel SDK initialisation with a
     * null second argument and registers the result callback, then installs the activity callback
     * so lifecycle events reach the channel API from then on.
     */
    private void initChannelSdk(){
        // sdk中初始化回调
        API.getInstance().initSDK(QwSdk.getInstance().getActivity(), null, new SDKCallBack() {
            @Override
            public void onExitResult(boolean b) {
                // 退出回调
                exitSucc();
            }

            @Override
            public void onExtension(ExtensionBean extension) {
            }

            @Override
            public void onInitResult(int i) {
                // 初始化回调
                Log.i(TAG, "init success");
                // initSucc is signalled on every onInitResult call, whatever the value of i.
                initSucc();
            }

            @Override
            public void onLoginResult(SDKUser user) {
                // 登陆回调
                // 登录成功通知主activity
                String thirdParam = getThirdLoginParam(user.getUserID(), user.getToken());
                QwSdk.getInstance().onLoginResult(thirdParam,true);
                loginSucc();
            }

            @Override
            public void onLogoutResult(int i) {
                // 登出回调
                Log.i(TAG, "logout success");
                logoutSucc();
            }

            @Override
            public void onPayResult(int i) {
                // 支付回调
                switch (i) {
                    case 10:
                        // 支付成功
                        Log.i(TAG, "pay success");
                        paySucc();
                        break;
                    case 11:
                        // 支付失败
                        Log.i(TAG, "pay fail");
                        payFail();
                        break;
                    case 33:
                        // 支付取消
                        Log.i(TAG, "pay cancel");
                        payCancel();
                        break;
                }
            }

        });
        // Each override passes the host activity's event to the channel API with the same
        // arguments; onBackPressed and onCreate pass nothing on.
        QwSdk.getInstance().setActivityCallback(new MainActivityCallback() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                API.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                API.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onCreate(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onDestroy(Activity activity) {
                API.getInstance().onDestroy(activity);
            }

            @Override
            public void onNewIntent(Intent intent) {
                API.getInstance().onNewIntent(intent);
            }

            @Override
            public void onPause(Activity activity) {
                API.getInstance().onPause(activity);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                API.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onRestart(Activity activity) {
                API.getInstance().onRestart(activity);
            }

            @Override
            public void onResume(Activity activity) {
                API.getInstance().onResume(activity);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                API.getInstance().onSaveInstanceState(outState);
            }

            @Override
            public void onStart(Activity activity) {
                API.getInstance().onStart(activity);
            }

            @Override
            public void onStop(Activity activity) {
                API.getInstance().onStop(activity);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                API.getInstance().onWindowFocusChanged(hasFocus);
            }
        });
    }

    @Override
    public void login() {
        // The base adapter's handling runs before the channel login starts; the outcome arrives
        // later through onLoginResult.
        super.login();
        // 进行用户登陆操作
        API.getInstance().login(QwSdk.getInstance().getActivity());
    }

    @Override
    public void logout() {
        super.logout();
        // 登出，切换账号
        API.getInstance().logout(QwSdk.getInstance().getActivity());
    }

    @Override
    public void exit() {
        super.exit();
        // 游戏退出
        API.getInstance().exit(QwSdk.getInstance().getActivity());
    }

    @Override
    public void getParams(SDKParams sdkParams) {
        super.getParams(sdkParams);
    }

    @Override
    public void pay(PayParams params) {
        super.pay(params);
        // The game's PayParams are copied field by field into the channel's own PayParams type.
        com.wanzi.PayParams payParams = new com.wanzi.PayParams();
        payParams.setBuyNum(params.getBuyNum());
        payParams.setCoinNum(params.getCoinNum());
        // The order ID is appended to the extension with no separator, so extension "abc" and
        // order "1001" give "abc1001". A null extension gives "null1001" by Java string
        // concatenation.
        payParams.setExtension(params.getExtension()+params.getOrderID());
        payParams.setPrice(params.getPrice());
        payParams.setProductId(params.getProductId());
        payParams.setProductName(params.getProductName());
        payParams.setProductDesc(params.getProductDesc());
        payParams.setRoleId(params.getRoleId());
        payParams.setRoleLevel(params.getRoleLevel());
        payParams.setRoleName(params.getRoleName());
        payParams.setServerId(params.getServerId());
        payParams.setServerName(params.getServerName());
        payParams.setVip(params.getVip());
        API.getInstance().pay(QwSdk.getInstance().getActivity(),payParams);
    }

    /**
     * Builds the login payload from openid and accesstoken supplied by the channel, plus device,
     * agent and site values from CommonUtils. The payload is serialised as JSON and URL-encoded as
     * UTF-8. Any exception prints the stack trace and returns null.
     */
    protected String getThirdLoginParam(String user_id,String token){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", user_id);
            jsonObject.put("accesstoken", token);
            jsonObject.put("uuid", CommonUtils.getDeviceParams(QwSdk.getInstance().getActivity()));
            jsonObject.put("agent_id", CommonUtils.getAgentId(QwSdk.getInstance().getActivity()));
            jsonObject.put("site_id", CommonUtils.getSiteId(QwSdk.getInstance().getActivity()));
            return URLEncoder.encode(jsonObject.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void submitExtraData(UserExtraData extraData) {
        super.submitExtraData(extraData);
        // 提交角色信息
        if (extraData.getDataType()>=UserExtraData.TYPE_SELECT_SERVER&&extraData.getDataType()<=UserExtraData.TYPE_EVENT){
            // Fields are copied one to one into the channel's UserExtraData, which is then sent
            // with reportUserInfo.
            com.wanzi.UserExtraData data = new com.wanzi.UserExtraData();
            data.setDataType(extraData.getDataType());
            data.setAdditionalParameters(extraData.getAdditionalParameters());
            data.setEvent_type(extraData.getEventType());
            data.setServerID(extraData.getServerID());
            data.setServerName(extraData.getServerName());
            data.setRoleName(extraData.getRoleName());
            data.setRoleLevel(extraData.getRoleLevel());
            data.setRoleID(extraData.getRoleID());
            data.setMoneyNum(extraData.getMoneyNum());
            data.setRoleCreateTime(extraData.getRoleCreateTime());
            data.setGuildId(extraData.getGuildId());
            data.setGuildName(extraData.getGuildName());
            data.setGuildLevel(extraData.getGuildLevel());
            data.setGuildLeader(extraData.getGuildLeader());
            data.setPower(extraData.getPower());
            data.setOccupationId(extraData.getOccupationId());
            data.setOccupationName(extraData.getOccupationName());
            data.setSex(extraData.getSex());
            data.setVip(extraData.getVip());
            data.setRoleGradeDesc(extraData.getRoleGradeDesc());
            data.setRoleGradeUTime(extraData.getRoleGradeUTime());
            data.setBalance(extraData.getBalance());
            data.setTotalPayAmount(extraData.getTotalPayAmount());
            data.setTotalOnlineTime(extraData.getTotalOnlineTime());
            API.getInstance().reportUserInfo(QwSdk.getInstance().getActivity(), data);
        }
    }

    /**
     * 是否是第一次进入app
     * @return true=是  false=不是
     */
    public static boolean isFirstEnterApp(){
        // Defaults to true when nothing is stored, so a fresh install counts as a first launch;
        // the cast expects SPUtils to return a Boolean when given a Boolean default.
        return (boolean) SPUtils.get(QwSdk.getInstance().getActivity(), SP_IS_FIRST_ENTER_APP, true);
    }
    /**
     * 保存用户进入过app的状态
     */
    public static void saveFirstEnterApp(){
        SPUtils.put(QwSdk.getInstance().getActivity(),SP_IS_FIRST_ENTER_APP,false);
    }
    /**
     * 处理第一次进入游戏的逻辑
     */
    private void handleFirstEnterApp(){
        // The dialog is shown only when the stored flag and showDialog are both true; otherwise
        // the flag is cleared and the channel SDK starts at once.
        if (isFirstEnterApp()&&showDialog){
            // 是第一次进入必须弹出dialog，同意之后，进入app
            startDialog();
        }else{
            // 保存首次进入app，并进入游戏
            saveFirstEnterApp();
            // 有服务协议返回结果，再去调用初始化
            initChannelSdk();
        }
    }
    /**
     * 启动dialog
     */
    private void startDialog() {
        // show() comes before setContentView, so the agreement layout replaces the window content
        // the AlertDialog has built. setCancelable(false) stops back presses and outside taps from
        // closing it, so the user must pick cancel or agree.
        AlertDialog.Builder builder = new AlertDialog.Builder(QwSdk.getInstance().getActivity());
        dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null){
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogWindowAnim);//动画效果
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            // The window is full width and the content behind it is dimmed by half. The flags
            // field is replaced, not added to, so FLAG_DIM_BEHIND is the only flag left.
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wlp.dimAmount = 0.5f;
            window.setAttributes(wlp);
            TextView tv_1 = window.findViewById(R.id.tv_1);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            // Cancel ends the process through startFinish; agree closes the dialog and starts
            // initialisation through enterApp.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startFinish();
                }
            });
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterApp();
                }
            });
        String content = "欢迎您下载本游戏！\n为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。您点击\"同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意”，开始使用我们的产品和服务。如您拒绝，将无法进入游戏。\n\n完整内容请您阅读《用户协议》和《隐私政策》";
        // Plain text is set first, and at the end it is replaced by the spannable copy that
        // carries the two clickable ranges.
        tv_1.setText(content);
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(content);
       // 《用户协议》 与 《隐私政策》 各占6个字符
       int startIndex = content.indexOf("《");
       // indexOf finds the first 《, so this span covers the first bracketed title. The end index
       // is exclusive, so the span runs from the opening bracket through the closing one.
       int endIndex = startIndex+6;
            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link text is drawn in the app's Blue colour resource and underlined.
                    ds.setColor(QwSdk.getInstance().getActivity().getResources().getColor(R.color.Blue));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    // A tap opens CommonWebActivity with the agreement page address as the url
                    // extra, started for a result with a fixed request code.
                    Intent intent = new Intent(QwSdk.getInstance().getActivity(), CommonWebActivity.class);
                    intent.putExtra("url","http://agreement.example/html/xieyi.html");
                    QwSdk.getInstance().getActivity().startActivityForResult(intent, 20211224);
                }
            },startIndex,endIndex,0);
    // lastIndexOf picks the final 《, so this span covers the second title even though the same
    // character appears earlier in the text.
    int startIndex2 = content.lastIndexOf("《");
    int endIndex2 = startIndex2+6;
            style.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(QwSdk.getInstance().getActivity().getResources().getColor(R.color.Blue));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(QwSdk.getInstance().getActivity(), CommonWebActivity.class);
                    intent.putExtra("url","http://agreement.example/html/xieyi.html");
                    QwSdk.getInstance().getActivity().startActivityForResult(intent, 20211224);
                }
            },startIndex2,endIndex2,0);
            // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the
            // links are drawn styled but do not respond.
            tv_1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_1.setText(style, TextView.BufferType.SPANNABLE);

        }
    }

    /**
     * 用户不同意服务协议：关闭dialog，退出游戏
     */
    private void startFinish() {
        // Writing true keeps the agreement pending, so the next launch asks again. The activity is
        // then finished and System.exit(0) ends the process.
        SPUtils.put(QwSdk.getInstance().getActivity(), SP_IS_FIRST_ENTER_APP, true);
        dialog.cancel();
        QwSdk.getInstance().getActivity().finish();
        System.exit(0);
    }
    /**
     * 用户同意服务协议后，具体需求处理
     */
    private void enterApp() {
        // The dialog is closed and the launch is recorded before initChannelSdk, so a later init
        // call skips the dialog.
        dialog.cancel();
        saveFirstEnterApp();
        // 进入应用，调用SDK初始化
        initChannelSdk();
    }

}
