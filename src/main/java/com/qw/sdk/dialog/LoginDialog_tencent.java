/*
 * Shows a login dialog whose container switches between an account-login view and a quick-register
 * view. It picks the account view when AccountCache holds at least one saved account. initView
 * registers the dialog on the default EventBus, looks up its widgets by resource name through
 * RUtils, wires the clicks and fills the container; dismiss and onDestroy unregister it. A
 * LoginEvent with code 1 closes the dialog. The verification-code button hands off to a separate
 * LoginMobileBaseDialog and then closes this one.
 */
package com.qw.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qw.demo.eventbus.LoginEvent;
import com.qw.sdk.log.Log;
import com.qw.sdk.login.LoginByAccountView_tencent;
import com.qw.sdk.login.RegisterQuickView_tencent;
import com.qw.sdk.utils.AccountCache;
import com.qw.sdk.utils.RUtils;
import de.greenrobot.event.EventBus;

public class LoginDialog_tencent extends BaseDialogFragment implements View.OnClickListener {


    private TextView versionText;
    private LinearLayout loginContainer;
    private ImageView oneKeyEnterButton;
    private ImageView verificationCodeButton;
    private ImageView quickRegisterButton;
    private ImageView wxLoginButton;
    private ImageView qqLoginButton;





    private LoginMobileBaseDialog mobileLoginDialog;

    private void showLoginView() {

        Log.i("login showview oncreat");
        // A null list and an empty list both lead to the quick-register view; any saved account,
        // such as a list of size 1, shows account login.
        if (AccountCache.getAccountList() != null && AccountCache.getAccountList().size() > 0) {

            showAccountLoginView();
        } else {
            showRegisterQuickView();
        }
    }

   private LinearLayout.LayoutParams buildLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

   /**
    * Rounds to the nearest pixel: with density 2.75, 10dp gives 27.5 + 0.5 = 28.0, which truncates
    * to 28.
    */
   public int dpToPx(float dp) {

        float pxScale = mContext.getResources().getDisplayMetrics().density;
        return  (int) (dp * pxScale + 0.5f);

   }

    public void showAccountLoginView() {

        // Clearing first keeps a single child in the container, so repeated taps replace the view
        // rather than stack a new one under it.
        loginContainer.removeAllViews();
        LoginByAccountView_tencent view = new LoginByAccountView_tencent(mContext, this);
        loginContainer.addView(view,buildLayoutParams());


    }

    public void showRegisterQuickView() {


            loginContainer.removeAllViews();
            RegisterQuickView_tencent rqv = new RegisterQuickView_tencent(mContext, this);
            loginContainer.addView(rqv,buildLayoutParams());

        }



    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getLayoutId() {
        return "qw_login_child_tencent";
    }

    @Override
    public void initView (View v){
        // This registration pairs with the unregister in dismiss and onDestroy; onEventMainThread
        // only receives events while the dialog is registered.
        EventBus.getDefault().register(this);
        versionText=v.findViewById(RUtils.addRInfo("id","qw_tv_version_code"));
        versionText.setText("v1.0.3");

        loginContainer = v.findViewById(RUtils.addRInfo("id", "qw_linearlayout_logincontrol"));

        oneKeyEnterButton = v.findViewById(RUtils.addRInfo("id", "qw_img_onekeyenter"));

        verificationCodeButton = v.findViewById(RUtils.addRInfo("id", "qw_img_verificationcode"));
        qqLoginButton = v.findViewById(RUtils.addRInfo("id", "qw_img_qqlogin"));
        wxLoginButton = v.findViewById(RUtils.addRInfo("id", "qw_img_wxlogin"));

        oneKeyEnterButton.setOnClickListener(this);

        verificationCodeButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        showLoginView();


    }

    @Override
    public void onClick (View v){

        if (v == oneKeyEnterButton) {
            showAccountLoginView();
        }else if (v == verificationCodeButton) {
            // A new dialog is created on each tap and shown under tag "2". This one is then
            // dismissed with state loss allowed, so the switch still commits after state has been
            // saved.
            mobileLoginDialog = new LoginMobileBaseDialog();
            mobileLoginDialog.show(getFragmentManager(), "2");
            dismissAllowingStateLoss();
        }else if (v == quickRegisterButton) {
            showRegisterQuickView();
        } else if (v == qqLoginButton) {
            Log.i("qq login");
        } else if (v == wxLoginButton) {
            Log.i("wx login");
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every posted LoginEvent; codes other than 1 are
     * ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        if(event.getCode() == 1){
            dismiss();
        }

    }

    @Override
    public void onStart () {
        super.onStart();
        // Set in onStart because the Dialog exists by then; tapping outside the window no longer
        // closes it.
        getDialog().setCanceledOnTouchOutside(false);
    }


}
