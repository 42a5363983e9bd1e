/*
 * Shows a tabbed notice dialog. A RadioGroup switches between two child fragments, new messages
 * and the notice list, by hiding one and showing the other in a shared container. onCreate
 * registers on EventBus and creates the fragments, or finds them by tag after a recreation, then
 * requests the notice list. The fetched NoticeBean is posted on EventBus rather than passed on
 * directly, so any subscriber for that type receives it. Each RedPointShowEvent triggers another
 * fetch, and ConnectManager.updateNoticeStatus runs when the dialog opens and on each tab switch.
 */
package com.qw.sdk.dialog;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qw.connect.ConnectManager;
import com.qw.demo.eventbus.RedPointShowEvent;
import com.qw.sdk.adapter.CommonAdapter;
import com.qw.sdk.dialog.fragment.NewMessageFragment;
import com.qw.sdk.dialog.fragment.NoticeListFragment;
import com.qw.sdk.model.NoticeBean;
import com.qw.sdk.net.http.CallBackAdapter;
import com.qw.sdk.utils.HttpUtils;
import com.qw.sdk.utils.RUtils;
import de.greenrobot.event.EventBus;

public class NoticeDialog extends BaseDialogFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	private RadioGroup tabGroup;
	private RadioButton newNoticeRadio,historyRadio;
	private ImageView closeButton;

	private Fragment currentFragment;
	private WebView webView;
	private String noticeUrl;

	private CommonAdapter adapter;
	private NoticeListFragment noticeListFragment;
	private NewMessageFragment newMessageFragment;




	private void loadNoticeList(){
		// Requests action get_gg with type 1 and parses the reply into a NoticeBean.
		HttpUtils.getInstance().postBASE_URL().addDo("get_gg").addParams("type","1").build().execute(new CallBackAdapter<NoticeBean>(NoticeBean.class) {
			@Override
			protected void onNext(NoticeBean noticeBean) {


				EventBus.getDefault().post(noticeBean);
			}
		});
	}



	private void setupFragments(Bundle savedInstanceState){
		FragmentTransaction fragmentTransaction=null;
		// getChildFragmentManager exists from API 17.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			fragmentTransaction = getChildFragmentManager().beginTransaction();
		}
		// After a recreation the fragment manager restores the children itself, so they are found
		// by the tags they were added under; adding them again would create duplicates.
		if (savedInstanceState != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				newMessageFragment= (NewMessageFragment) getChildFragmentManager().findFragmentByTag("newMessageFragment");
				noticeListFragment= (NoticeListFragment) getChildFragmentManager().findFragmentByTag("noticeListFragment");

			}
		}else{
			newMessageFragment=new NewMessageFragment();
			noticeListFragment = new NoticeListFragment();

			// Both fragments share one container and stay attached; the tabs switch their
			// visibility rather than replace them.
			fragmentTransaction.add(RUtils.addRInfo("id","qw_fl_notice"), newMessageFragment, "newMessageFragment");
			fragmentTransaction.add(RUtils.addRInfo("id","qw_fl_notice"), noticeListFragment, "noticeListFragment");

		}

		// Committed on the restore path too, where the transaction holds no operations.
		fragmentTransaction.commit();
		loadNoticeList();
	}

	@Override
	public String getLayoutId() {
		return "qw_dialog_notice";
	}

	@Override
	public void initView(View v) {


		tabGroup = v.findViewById(RUtils.addRInfo("id", "qw_rg_notice"));
		newNoticeRadio= v.findViewById(RUtils.addRInfo("id", "qw_rb_new_notice"));
		historyRadio= v.findViewById(RUtils.addRInfo("id", "qw_rb_select_history"));
		tabGroup.setOnCheckedChangeListener(this);
		// Checking the first tab fires onCheckedChanged, which hides the list and shows new
		// messages.
		newNoticeRadio.setChecked(true);
		closeButton=v.findViewById(RUtils.addRInfo("id","qw_iv_close_dia"));
		closeButton.setOnClickListener(this);

		ConnectManager.updateNoticeStatus();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		FragmentTransaction fragmentTransaction=null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			fragmentTransaction = getChildFragmentManager().beginTransaction();
		}

		// The checked id is compared with each button's own id; any other id changes nothing.
		if(checkedId == newNoticeRadio.getId()){
			ConnectManager.updateNoticeStatus();
			fragmentTransaction.hide(noticeListFragment);
			fragmentTransaction.show(newMessageFragment);
			// Allowing state loss lets a tab switch commit even after state has been saved.
			fragmentTransaction.commitAllowingStateLoss();
			currentFragment = newMessageFragment;

		}else if(checkedId == historyRadio.getId()){
			ConnectManager.updateNoticeStatus();
			fragmentTransaction.hide(newMessageFragment);
			fragmentTransaction.show(noticeListFragment);
			fragmentTransaction.commitAllowingStateLoss();
			currentFragment = noticeListFragment;


		}
	}

	@Override
	public void onClick(View v) {
		if(closeButton == v){
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate restores the child fragments that setupFragments looks up after a
		// recreation; the registration here is undone in onDestroy.
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setupFragments(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread for each RedPointShowEvent while the dialog is registered, and
	 * fetches the list again.
	 */
	public void onEventMainThread(RedPointShowEvent event){
		loadNoticeList();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
