/*
 * Shows one web page in a WebView under a title bar and manages the view's lifecycle.
 * initBeforeLayout reads the address from the URL_KEY extra. initData then finds the views,
 * configures settings and clients in setupWebView, and loads the page. That order matters because
 * setupWebView and loadUrl use the fields initViews fills. Link clicks stay inside the view, the
 * page title fills the title bar, and a loading overlay covers the page until progress passes 20.
 * Links ending in ".apk" are passed to the system as a view intent. JavaScript is switched on in
 * onResume and off in onStop, and onDestroy empties, detaches and destroys the WebView.
 */
package com.web.ibook.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.web.ibook.R;
import com.web.ibook.base.BaseActivity;

public class H5AdActivity extends BaseActivity {


    private TextView titleView;
    private WebView adWebView;
    private WebSettings webSettings;
    private String url;
    private ProgressBar progressBar;
    private LinearLayout rootLayout;
    private FrameLayout loadingLayout;

    /**
     * Extra name read in initBeforeLayout; when the intent lacks it, url stays null.
     */
    public static String URL_KEY = "url_key";

    @Override
    public void initBeforeLayout() {
        Intent intent = getIntent();
        if (intent != null ) {
            url = intent.getStringExtra(URL_KEY);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home item closes the screen; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first; only on the first page does the key reach the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && adWebView.canGoBack()) {
            adWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initToolbar() {
        toolbar.setNavigationIcon(R.mipmap.ic_back);
    }

    @Override
    public void initData() {
        initViews();
        setupWebView();
        adWebView.loadUrl(url);
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root);
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        titleView = (TextView) findViewById(R.id.webView_title);
        adWebView = (WebView) findViewById(R.id.ad_webView);
        progressBar = (ProgressBar) findViewById(R.id.webView_progress);
        loadingLayout = findViewById(R.id.loading_root_layout);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void setupWebView() {
        webSettings = adWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        //支持手势
        webSettings.setBuiltInZoomControls(true);
        //是否显示缩放button
        webSettings.setDisplayZoomControls(false);
        // The LOAD_NO_CACHE call further down replaces this mode, so that mode is the one in
        // effect.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //不允许访问本地文件
        webSettings.setAllowFileAccess(false);
        // Together with setAllowFileAccess(false), pages loaded from file URLs get no access to
        // other files or origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        adWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onLoadResource(WebView webView, String s) {

            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Shown at every page start, including links followed inside the view; only
                // onProgressChanged hides it, since onPageFinished is empty.
                loadingLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // 当 mWebView 处理超链接时，希望在当前 mWebView 中处理，并且不会调起第三方浏览器。
                view.loadUrl(url);
                // The link is loaded here, and returning true keeps the WebView from also handling
                // the original navigation; the url parameter shadows the field of the same name.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling aborts the load on any certificate error, with no prompt to the user.
                handler.cancel();
            }

        });
        // Mixed content mode exists only from API 21. Older devices keep the platform default. A
        // secure page loads nothing over plain HTTP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        adWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100: 21 hides the overlay, while 20 or less leaves it
                // up.
                if (newProgress > 20) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        // Downloads started by the page go to ApkDownloadListener below.
        adWebView.setDownloadListener(new ApkDownloadListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
        adWebView.onResume();
        // Restores scripts that onStop turned off, so a page coming back from the background runs
        // scripts again.
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adWebView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Scripts stay off while the screen is not visible, until onResume turns them back on.
        webSettings.setJavaScriptEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWebView != null) {
            // An empty document replaces the page before the history is cleared. The view is
            // removed from its parent before destroy(), as WebView expects to be detached first.
            // Nulling the field makes any later pass skip this block.
            adWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            adWebView.clearHistory();

            rootLayout.removeView(adWebView);
            adWebView.destroy();
            adWebView = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_activity_layout;
    }


    /**
     * Receives every download the page starts and acts only on APK links.
     */
    class ApkDownloadListener implements DownloadListener{
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Only URLs whose text ends in ".apk", case-sensitive, are opened with an ACTION_VIEW
            // intent; any other download is ignored.
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }
}
