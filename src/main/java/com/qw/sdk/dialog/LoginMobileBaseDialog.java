/*
 * Hosts the phone-number login view in a square dialog sized to 80% of the screen's shorter side.
 * initView registers on EventBus and adds one LoginByPhoneNunView_tencent to the container. A
 * LoginEvent with code 1 closes the dialog, and code 2 rebuilds the phone view from scratch,
 * discarding whatever it held.
 */
package com.qw.sdk.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.qw.demo.eventbus.LoginEvent;
import com.qw.sdk.login.LoginByPhoneNunView_tencent;
import com.qw.sdk.utils.RUtils;
import de.greenrobot.event.EventBus;

public class LoginMobileBaseDialog extends BaseDialogFragment implements View.OnClickListener{

    private LinearLayout loginContainer;

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if(getDialog() != null && getDialog().getWindow() != null){
            // Uses the shorter side for both dimensions: on a 1920x1080 landscape screen the
            // window becomes 864x864.
            if(dm.widthPixels > dm.heightPixels){
                getDialog().getWindow().setLayout((int)(dm.heightPixels * 0.8), (int)(dm.heightPixels * 0.8));
            }else{
                getDialog().getWindow().setLayout((int)(dm.widthPixels * 0.8), (int)(dm.widthPixels * 0.8));
            }
        }
        getDialog().setCanceledOnTouchOutside(false);

    }


    private void showPhoneNumberView() {



        LoginByPhoneNunView_tencent view = new LoginByPhoneNunView_tencent(mContext,this);
        loginContainer.addView(view,buildLayoutParams());



    }
    private LinearLayout.LayoutParams buildLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }



    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getLayoutId() {
        return "qw_login_mobile";
    }

    @Override
    public void initView(View v) {
        // Pairs with the unregister in dismiss and onDestroy, so LoginEvents reach this dialog
        // only while it is open.
        EventBus.getDefault().register(this);

        loginContainer = v.findViewById(RUtils.addRInfo("id", "qw_linearlayout_logincontrol"));
        showPhoneNumberView();



    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(LoginEvent event) {

        if(event.getCode() == 1){
            dismiss();

        }else if (event.getCode() == 2){

           // Removing first lets the fresh view replace the old one instead of adding a second
           // below it.
           loginContainer.removeAllViews();
            LoginByPhoneNunView_tencent view = new LoginByPhoneNunView_tencent(mContext,this);
            loginContainer.addView(view,buildLayoutParams());


        }

    }


}
