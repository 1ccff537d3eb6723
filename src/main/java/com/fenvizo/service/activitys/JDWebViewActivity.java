/*
 * Shows a payment page in a web view and closes once the page reports a result. onCreate reads the
 * start address and a label from the intent extras "URL" and "Lable", then initData loads the page
 * with JavaScript and DOM storage on and exposes JsInterface to it. The web client records each
 * page address as loading starts, and jd compares that page's host with the start address's host
 * before acting. A result of "0" shows a success toast and posts the label on the default EventBus
 * when it is non-empty; any other result shows a failure toast, and both cases close the screen.
 */
package com.fenvizo.service.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvizo.service.R;
import com.fenvizo.service.operation.BaseOperation;
import com.fenvizo.service.tools.ProgressWebView;

import de.greenrobot.event.EventBus;

/**
 * 京东支付页面
 */

public class JDWebViewActivity extends BaseActivity {
    @Bind(R.id.wb_common)
    ProgressWebView mWebView;

    private String mUrl = "";//网址
    private String mTitle = "";//标题
    private String mLable = "";//支付标识
    /**
     * Written on the UI thread by onPageStarted and read on the JavaScript bridge thread in jd, so
     * volatile lets jd see the latest page address.
     */
    private volatile String mPageUrl = "";//当前页面，只有支付网站的页面能报告支付结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText("京东支付");
        mImgBack.setVisibility(View.VISIBLE);

        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("URL");
            mLable = getIntent().getStringExtra("Lable");
        }
        initView();
    }

    @Override
    public void didSucceed(BaseOperation operation) {

    }

    private void initView() {
        initData(mUrl);
    }

    protected void initData(String url) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pages reach the bridge under this name, as javaScript.jd(...).
        mWebView.addJavascriptInterface(new JsInterface(this), "javaScript");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading inside the same view and returning true keeps followed links in this web
                // view, so onPageStarted still records their addresses for the host check in jd.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPageUrl = url;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            // Caching is turned off before going back, so the previous page is fetched again; the
            // setting stays in force for later loads too.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.goBack();
            handled = true;
        } else {
            // When the web view has no history left, or for any other key, the superclass handles
            // it.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;


    }

    /**
     * js交互
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void jd(String name) {
            // A page of another site, reached through a link, reports nothing.
            if (!TextUtils.equals(Uri.parse(mPageUrl).getHost(), Uri.parse(mUrl).getHost())) {
                return;
            }
            // Only the exact string "0" counts as success; any other value, including an empty
            // one, counts as failure.
            if (name.equals("0")) {
                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                if (!mLable.equals("")) {
                    EventBus.getDefault().post(mLable);
                }
                finish();
            } else {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

}
