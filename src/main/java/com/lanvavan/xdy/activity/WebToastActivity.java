/*
 * Shows a page inside the app. The title and address come from the launching intent's "title" and
 * "url" extras, and a WebView created in code is added to rootLayout at full width and height.
 */
package com.lanvavan.xdy.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavan.xdy.R;

/**
 * 网页显示页面（用户协议、隐私政策等）
 */
public class WebToastActivity extends BaseActivity {
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.backButton)
    ImageView backButton;
    @BindView(R.id.titleText)
    TextView titleText;
    private WebView webView;

    @Override
    protected int initLayout() {
        return R.layout.activity_web_toast;
    }

    @Override
    protected void initView() {
        titleText.setText(getIntent().getStringExtra("title"));
        // Created here rather than in XML; initView relies on rootLayout and titleText already
        // being bound.
        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        rootLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.backButton)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView before destroy and before super.onDestroy, so it is out of the view
        // hierarchy when released.
        rootLayout.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
