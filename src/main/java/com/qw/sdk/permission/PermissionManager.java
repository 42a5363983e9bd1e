/*
 * Asks for a list of Android runtime permissions one at a time through a shared instance. init
 * records which listed permissions are not granted. isNeedrequestPermissons requests the first of
 * them with request code 1. The activity must forward the result to onRequestPermissionsResult.
 * That method drops a granted permission and requests the next one, or shows a dialog when one is
 * denied. After repeated retries the dialog opens the app's settings page. onActivityForResult
 * rechecks on return and reports completion to the listener.
 */
package com.qw.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.qw.sdk.dialog.CommonDialog;
import com.qw.sdk.log.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class PermissionManager {

    /**
     * Request code for the settings screen, kept apart from code 1 used for permission prompts.
     */
    public static final int PERMISSIONREQUEST = 10086;

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
    /**
     * Queue of ungranted permissions; index 0 is the one currently requested.
     */
    private List<String> pendingPermissions = new ArrayList<>();

    private static PermissionManager instance;

    public static PermissionManager getDefault() {
        // The instance is created lazily. onDestroy clears it, so the next call starts with the
        // default list, empty state and a reset retry count.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                instance = new PermissionManager();
            }
        }
        return instance;
    }

    /**
     * Rebuilds the array with one more entry and does not filter duplicates. It affects pending
     * requests only if called before init.
     */
    public PermissionManager addPermission(String permission) {
        List<String> temp = new ArrayList<>(Arrays.asList(permissions));
        temp.add(permission);
        permissions = new String[temp.size()];
        temp.toArray(permissions);
        return this;
    }

    public void init(Context context) {
        collectUngrantedPermissions(context);
    }

    /**
     * Checks only the three default permissions, not any added through addPermission.
     */
    public boolean isPermissionResultByGranted(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return  false;
        }
    }

    public boolean isNeedrequestPermissons(Activity activity) {
        String requestPermissions = null;

        // Below API 23 nothing is requested, so requestPermissions stays null and the method
        // returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("Build.VERSION.SDK_INT >= Build.VERSION_CODES.M");

                if(pendingPermissions.size() == 0){
                    return  false;
                } else {
                    requestPermissions = pendingPermissions.get(0);
                    Log.i("requestPermissions is " + requestPermissions);
                    // One permission per prompt, so each result maps to the head of
                    // pendingPermissions.
                    ActivityCompat.requestPermissions(activity,new String[]{requestPermissions},1);
                }

        }
        return requestPermissions !=null;
    }

    private void logPermissionStatus(Activity activity){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.i("READ_EXTERNAL_STORAGE is GRANTED");
        } else {
            Log.i("READ_EXTERNAL_STORAGE is denied");
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.i("WRITE_EXTERNAL_STORAGE is GRANTED");
        } else {
            Log.i("WRITE_EXTERNAL_STORAGE is denied");
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.i("READ_PHONE_STATE is GRANTED");
        } else {
            Log.i("READ_PHONE_STATE is denied");
        }
    }

    private void logPendingPermissions(){
        for (int i = 0;i<pendingPermissions.size();i++){
          Log.i("剩下的申请的权限是： " + pendingPermissions.get(i));
        }
    }


    /**
     * Captured from the first result that still has permissions pending, and used by
     * onActivityForResult once the user returns from settings.
     */
    PermissionListener listener;


    public void onRequestPermissionsResult(WeakReference weakReference , int requestCode, String permissions[], int[] grantResults, PermissionListener listener){

        // Results for other request codes are ignored, as is any call with no listener.
        if(requestCode != 1 || listener == null ){
            return;
        }
        if(pendingPermissions.size() == 0){
            listener.onAllPermissionGranted();
            clearListener();
            return;
        } else {
            // An empty result array gives no answer to act on, so the queue stays as it is.
            if (permissions.length == 0){return;}
            if (grantResults.length == 0){return;}
            if(this.listener == null ){
                this.listener = listener;
            }
        }

        Activity activity = (Activity) weakReference.get();
        if (activity == null) {
            return;
        }

        // Only index 0 is examined because each prompt carries exactly one permission.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            Log.i("denied permission ");
            logPendingPermissions();
            Log.i("requestPermissions is " + permissions[0]);
            showRationaleDialog(activity,permissions[0]);
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //移除第一个元素
            pendingPermissions.remove(0);
            Log.i("granted permission ");
            logPendingPermissions();
            // Example: pending [WRITE, PHONE]. Granting WRITE leaves [PHONE] and PHONE is
            // requested. Granting PHONE empties the list and fires onAllPermissionGranted.
            if(pendingPermissions.size() == 0){
                listener.onAllPermissionGranted();
                clearListener();
            } else {
                //请求剩下的权限
                String requestPermissions = pendingPermissions.get(0);
                Log.i("requestPermissions is " + requestPermissions);
                ActivityCompat.requestPermissions(activity,new String[]{requestPermissions},1);
            }
        }
    }

    private void clearListener(){
        listener = null;
    }

    /**
     * 提示请求权限  buildRationale
     */
    private String buildRationale(String permission){

        // A permission outside the three cases gets the generic text with no permission name.
        String tip = "当前游戏缺少必要的";
        switch (permission){
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                tip += "读取储存卡权限";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                tip += "写入储存卡权限";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                tip += "获取手机信息权限";
                break;
        }
        return tip + ",请您允许所需要的权限才能正常游戏，请点击【确定】按钮进行权限授权";
    }


    /**
     * Counts right-button taps across all dialogs shown by this instance. Taps with counts 0, 1
     * and 2 re-request; from count 3 on, settings opens.
     */
    private int requestCount = 0;
    private void showRationaleDialog(Activity activity, String permission){
        String rationale = buildRationale(permission);
        CommonDialog dialog = CommonDialog.getInstance();
        // The dialog cannot be cancelled, so the user must choose. Left finishes the activity, and
        // right retries or opens settings.
        dialog.setContent(rationale).setTitle("权限设置").setDiaCancelable(false).setLiftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (requestCount >= 3) {
                    openAppSettings(activity);
                } else
                    isNeedrequestPermissons(activity);
                requestCount++;
            }
        }).show(activity.getFragmentManager(),"showRequestDialog");
    }

    private void collectUngrantedPermissions(Context context){
        // Clearing first keeps repeated init calls from queueing the same permission twice.
        pendingPermissions.clear();
        for (int i = 0;i<permissions.length;i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permissions[i]);
            }
        }
    }


    /**
     *  跳转应用开关设置页
     */
    private  void  openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The result comes back with PERMISSIONREQUEST, which onActivityForResult uses to
        // recognise the return from settings.
        activity.startActivityForResult(intent, PERMISSIONREQUEST);
    }



    public void onActivityForResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("onActivityForResult ");
        if (requestCode == PERMISSIONREQUEST) {
            // The grant state may have changed in settings, so the queue is rebuilt. If
            // permissions remain, isNeedrequestPermissons has already prompted for the next one.
            init(activity);
            if (!isNeedrequestPermissons(activity)){
                if(listener != null){
                    listener.onAllPermissionGranted();
                    clearListener();
                }
            }
        }
    }

    public void onDestroy() {
        instance = null;
    }



}
