/*
 * Shows a web page in an in-app WebView with JavaScript and DOM storage on, and keeps link
 * navigation inside it. The back key first walks the WebView's history. It closes the screen only
 * when there is no page to go back to.
 */
package com.fenvizo.service.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvizo.service.R;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.ProgressWebView;

/**
 * 通用网页: extras "url" and "title". A null url loads nothing.
 */
public class CommonWebActivity extends BaseActivity {
	private ProgressWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_web);
		mWebView = (ProgressWebView) findViewById(R.id.wb_common);
		super.initBaseView();
		mTvTitle.setText(getIntent().getStringExtra("title"));
		mImgBack.setVisibility(View.VISIBLE);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url in the same view and returning true keeps every link in this
				// WebView instead of handing it to an outside browser.
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void didSucceed(BaseOperation operation) {

	}
}
