/*
 * Shows a closable web page in a dialog, loading the URL passed as the tag to show. Link clicks
 * inside the page take one of three paths. The starting URL reloads in place, links containing
 * .apk go to the system through ACTION_VIEW, and any other link opens in CommonWebActivity.
 * Downloads that the WebView reports also go to ACTION_VIEW.
 */
package com.qw.sdk.dialog;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.qw.sdk.activity.CommonWebActivity;
import com.qw.sdk.log.Log;
import com.qw.sdk.utils.RUtils;

public class NoticeBeforeLoginDialog extends BaseDialogFragment {


	private WebView webView;

	private ImageView closeButton;


	private String url;

	@Override
	public String getLayoutId() {
		return "qw_dialog_notice_beforelogin";
	}

	/**
	 * Some settings here are set more than once, and the last call wins, so the layout algorithm
	 * ends up as NARROW_COLUMNS.
	 */
	private void initWebSettings(){

		//设置WebView属性，能够执行Javascript脚本
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(true);

		//设置可以支持缩放
		webView.getSettings().setSupportZoom(true);


		//设置内置的缩放控件
		webView.getSettings().setBuiltInZoomControls(true);
		//使用宽视口
		webView.getSettings().setUseWideViewPort(true);

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//设置是否开启宽视角(双击)
		webView.getSettings().setLoadWithOverviewMode(true);
		//可以js，与web界面进行交互
		webView.getSettings().setJavaScriptEnabled(true);
		//可以打开js的多窗口方式
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		//内容自适应布局
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		//启用DOM存储
		webView.getSettings().setDomStorageEnabled(true);



		webView.setWebChromeClient(new WebChromeClient());
		//图片加载
		webView.getSettings().setBlockNetworkImage(false);
		// Mixed content mode exists from API 21; compatibility mode lets a secure page load some
		// insecure resources such as images.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// url must already be set by show when this runs; loading starts before the download
		// listener is attached.
		webView.loadUrl(url);
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				Log.i("DownloadListener url : " + url);
				openDownloadUrl(url);
			}
		});
		// Stops scripts in file URLs from reading other files or other origins; these setters
		// exist from API 16.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
		}

		//允许访问文件
		webView.getSettings().setAllowFileAccess(true);

	}

	/**
	 * Hands the URL to an app that handles ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException if no app can.
	 */
	private void openDownloadUrl(String url) {
		Uri uri=Uri.parse(url);
		Intent intent=new Intent(Intent.ACTION_VIEW,uri);
		startActivity(intent);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		Log.i("news dialog dismiss");

	}

	@Override
	public void initView(View v) {

		webView= v.findViewById(RUtils.addRInfo("id","qw_webview_notice"));
		closeButton=v.findViewById(RUtils.addRInfo("id","qw_iv_close_dia"));

		closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeBeforeLoginDialog.this.dismiss();
            }
        });

		webView.setWebViewClient(new WebViewClient(){


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Compares against the dialog's own url field, not the parameter of the same name.
				if (url.equals(NoticeBeforeLoginDialog.this.url)) {
					view.loadUrl(url);
				}else if (url.contains(".apk")) {
					openDownloadUrl(url);
				}else {
					if(getActivity() != null) {
						getActivity().startActivity(new Intent(getActivity(),
								CommonWebActivity.class).putExtra("url", url));
					}
				}
				// Returning true tells the WebView that this method handled the link, so the
				// WebView does not load it itself.
				return true;
			}
		});

		initWebSettings();
	}



	@Override
	public void show(FragmentManager manager, String url) {
		super.show(manager, url);
		this.url=url;
		Log.e(url);

	}
}
