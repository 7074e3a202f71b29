/*
 * Shows a MyWebView page whose URL, title and toolbar visibility come first from route extras and
 * then, for VIEW deep links, from the link's query parameters, which override them. onCreate runs
 * these steps in order before loading the URL. The activity passes pause, resume, destroy and back
 * navigation on to the WebView.
 */
package com.brivevan.mapp.lib.h5.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.brivevan.mapp.lib.base.activity.NavigationActivity;
import com.brivevan.mapp.lib.base.util.UrlUtils;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.view.MyWebView;

/**
 * WebView显示Activity
 */
public class WebViewActivity extends NavigationActivity {

    public String url;
    public String title;
    public boolean navigation;
    private MyWebView webView;

    private void initNavigation() {
        // 导航
        setNavigationVisible(this.navigation);
        if (!TextUtils.isEmpty(this.title)) {
            setNavigationTitle(this.title);
        }

        // 设置状态栏样式
        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.status_bar_color));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Only ACTION_VIEW intents are read, and each parameter is applied only when present and
     * non-empty; otherwise the injected value stays.
     */
    private void initParamsFromURI() {
        // URI参数
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String queryUrl = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(queryUrl)) {
                    String url = UrlUtils.getUrl(EncodeUtils.urlDecode(queryUrl));
                    // An invalid URL is dropped without notice, so the page falls back to the url
                    // extra, or loads nothing if that is empty too.
                    if (UrlUtils.isUrlValid(url)) {
                        this.url = url;
                    }
                }
                String navigationStr = uri.getQueryParameter("navigation");
                if (!TextUtils.isEmpty(navigationStr)) {
                    // parseBoolean gives true only for "true" in any letter case; any other
                    // non-empty value turns navigation off.
                    this.navigation = Boolean.parseBoolean(navigationStr);
                }
                String title = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(title)) {
                    this.title = EncodeUtils.urlDecode(title);
                }
            }
        }
        // Data is cleared for every intent, not only VIEW ones, so later reads of this intent see
        // no deep link.
        intent.setData(null);
    }

    private void loadUrl() {
        if (!TextUtils.isEmpty(this.url)) {
            this.webView.loadUrl(this.url);
        }
    }

    /**
     * Resizes the WebView to fill the space below the toolbar. With a screen height of 2000 and a
     * bar of 150, visible gives height 1850 and top margin 150, while hidden gives 2000 and 0. The
     * cast requires the WebView's parent to be a RelativeLayout.
     */
    @Override
    public void navigationVisibleLayout(boolean visible) {
        Toolbar toolbar = findViewById(R.id.toolbar_navigation);
        int barHeight = SizeUtils.getMeasuredHeight(toolbar);
        int screenHeight = ScreenUtils.getScreenHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.webView.getLayoutParams();
        params.height = visible ? (screenHeight - barHeight) : screenHeight;
        params.topMargin = visible ? barHeight : 0;
        this.webView.setLayoutParams(params);
        this.webView.requestLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        // 注入路由参数
        ARouter.getInstance().inject(this);

        // WebView控件
        this.webView = findViewById(R.id.webview);

        // URI parameters are applied after injection so they win over extras, and both must be set
        // before the navigation bar and loadUrl use them.
        initParamsFromURI();
        initNavigation();
        loadUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.webView.destroy();
        this.webView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no WebView to resume, the activity closes itself.
        if (this.webView != null) {
            this.webView.onResume();
        } else {
            finish();
        }
    }

    @Override
    public void onNavigationEventLeft(View view) {
        // Back steps through web history only while the page has loaded without error; otherwise
        // the toolbar's default left action runs.
        if (this.webView.canGoBack() && !this.webView.isLoadError()) {
            this.webView.goBack();
        } else {
            super.onNavigationEventLeft(view);
        }
    }

}
