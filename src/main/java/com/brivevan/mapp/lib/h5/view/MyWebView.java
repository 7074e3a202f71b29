/*
 * Builds a WebView set up for in-app H5 pages and forwards its page, error, navigation, download,
 * progress, title and file-chooser events to a WebViewActionListener. Both constructors run init,
 * which applies the settings and installs the clients. Those clients read the actionListener field
 * on each call rather than holding a copy of it. Link clicks go first to JsHandlerUtils, then to
 * the listener, and only then to default loading. isLoadError and loadErrorPage share the
 * network_error_url resource to load and to detect the failure page.
 */
package com.brivevan.mapp.lib.h5.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.brivevan.mapp.lib.base.util.Constants;
import com.brivevan.mapp.lib.h5.R;
import com.brivevan.mapp.lib.h5.listener.WebViewActionListener;
import com.brivevan.mapp.lib.h5.util.JsHandlerUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MyWebView extends WebView {

    private WebViewActionListener actionListener;

    public MyWebView(Context context) {
        super(context);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Creates the listener before installing the clients, so it is non-null when the first
     * callback fires; none of the callbacks checks it for null.
     */
    private void init(Context context) {
        // 设置滚动条样式
        this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // 获取WebView的设置
        WebSettings settings = this.getSettings();
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置默认字符编码
        settings.setDefaultTextEncodingName(Constants.UTF_8);
        // 设置WebView内建缩放控件不可用
        settings.setBuiltInZoomControls(false);
        // 设置使用宽视口
        settings.setUseWideViewPort(true);
        // 设置网页内容自适应屏幕大小
        settings.setLoadWithOverviewMode(true);
        // 设置是否支持js脚本
        settings.setJavaScriptEnabled(true);
        // 设置是否使用DOM本地存储
        settings.setDomStorageEnabled(true);
        // 设置是否使用应用缓存
        settings.setAppCacheEnabled(true);
        // 设置WebView中可以使用file://形式访问本地文件
        settings.setAllowFileAccess(true);
        // 设置UA
        String originUA = settings.getUserAgentString();
        // Appends a marker to the platform user agent that carries the app's version name and code
        // joined by a dot, so version name 1.2.0 with code 12 ends the string in /1.2.0.12.
        settings.setUserAgentString(originUA + String.format(" Foresee/%s.%s", AppUtils.getAppVersionName(), AppUtils.getAppVersionCode()));
        // 允许接受Cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 载入动作监听器
        setActionListener(new WebViewActionListener(context));
        // 设置WebViewClient
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // 注入JavaScript-Native的桥接代码
                String content = ResourceUtils.readAssets2String("jsbridge.js");
                // Injected after every finished page, since a new page starts without the previous
                // page's scripts; the null callback discards the result, and the script runs
                // asynchronously, so the listener call below may run before it completes.
                MyWebView.this.evaluateJavascript(content, null);
                // 调用动作监听器方法
                actionListener.onPageFinished(MyWebView.this);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // 调用动作监听器方法
                actionListener.onPageStarted(MyWebView.this);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Forwards every failure this older overload reports, without the main-frame check
                // that the newer overload applies.
                actionListener.onReceivedError(MyWebView.this, errorCode);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                // Only a failed top-level document reaches the listener; a broken image or script
                // inside an otherwise loaded page is ignored.
                if (webResourceRequest.isForMainFrame()) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    actionListener.onReceivedError(MyWebView.this, webResourceError.getErrorCode());
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                if (webResourceRequest.isForMainFrame()) {
                    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                    // Sends the HTTP status, such as 404 or 500, through the same listener method
                    // as network error codes.
                    actionListener.onReceivedError(MyWebView.this, webResourceResponse.getStatusCode());
                }
            }

            // A certificate error of any type ends the load; no path here calls proceed.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时拒绝加载
                sslErrorHandler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }

            // Returning true stops the WebView from loading the URL itself; a URL that neither
            // handler claims falls through to the default, which lets the WebView load it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 获取URI
                Uri uri = Uri.parse(url);
                // 先尝试JavaScript桥接处理
                if (JsHandlerUtils.handle(context, MyWebView.this, uri)) {
                    return true;
                }
                // 再尝试Native桥接处理
                if (actionListener.onShouldOverrideUrlLoading(MyWebView.this, uri)) {
                    return true;
                }
                // 其他URI请求
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        // The user-agent argument is not passed on.
        this.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // 调用动作监听器的文件下载方法
            actionListener.onDownloadStart(url, contentDisposition, mimeType, contentLength, this);
        });
        // 设置WebChromeClient
        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // 调用动作监听器的进度改变方法
                actionListener.onProgressChanged(MyWebView.this, progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // 调用动作监听器的标题变化方法
                actionListener.onReceivedTitle(MyWebView.this, title);
            }

            // Returning true takes ownership of filePathCallback, which must later get exactly one
            // onReceiveValue call, even with null, or the page cannot open a chooser again.
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // 调用动作监听器的文件选择方法
                actionListener.openFileChooser5(filePathCallback);
                return true;
            }

            // Single-Uri chooser entry point; acceptType and capture are not passed on.
            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                // 调用动作监听器的文件选择方法
                actionListener.openFileChooser(filePathCallback);
            }
        });
    }

    /**
     * The WebView is destroyed before the listener hears of it, so the listener must not call back
     * into this view from onDestroy.
     */
    @Override
    public void destroy() {
        super.destroy();
        // 调用动作监听器的销毁方法
        actionListener.onDestroy();
    }

    /**
     * 是否加载失败
     *
     * @return 结果标识
     */
    public boolean isLoadError() {
        // getUrl is null before anything has loaded, which counts as no error; the result is true
        // only while the current URL equals the network_error_url resource exactly.
        String url = this.getUrl();
        return url != null && url.equals(this.getContext().getString(R.string.network_error_url));
    }

    /**
     * 加载失败页面
     */
    public void loadErrorPage() {
        // Loads the URL that isLoadError compares against, so isLoadError turns true once this
        // page becomes the current URL.
        String url = this.getContext().getString(R.string.network_error_url);
        this.loadUrl(url);
    }

    /**
     * 设置WebView动作监听器
     *
     * @param actionListener WebView动作监听器
     */
    public void setActionListener(WebViewActionListener actionListener) {
        // A replacement applies from the next callback on, since the clients read this field each
        // time.
        this.actionListener = actionListener;
    }
}
