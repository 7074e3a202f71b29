/*
 * Main screen that shows a splash image, then a bottom navigation bar whose tabs each host a
 * MainFragment web page inside a ViewPager2. Tab definitions come from the MMKV key MAIN_TABS when
 * it is present, and otherwise from the network. Menu item ids equal tab indexes, so the item
 * listeners, the page callback and the fragments list all address a tab by its position. The
 * splash is dropped once, either when the first tab's page finishes loading or after six seconds.
 * Only then do the privacy policy check, the upgrade check and the launch link run.
 */
package com.brivevan.mapp.biz.portal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.brivevan.mapp.biz.portal.R;
import com.brivevan.mapp.biz.portal.adapter.ViewPagerAdapter;
import com.brivevan.mapp.biz.portal.model.BottomTab;
import com.brivevan.mapp.biz.portal.upgrade.UpgradeManager;
import com.brivevan.mapp.biz.portal.user.PrivacyPolicyManager;
import com.brivevan.mapp.lib.base.util.UrlUtils;
import com.brivevan.mapp.lib.h5.user.LoginManager;
import com.brivevan.mapp.lib.h5.util.RouteUtils;
import com.brivevan.mapp.lib.h5.view.MyWebView;
import com.brivevan.mapp.lib.network.ApiRequest;
import com.brivevan.mapp.lib.network.ApiResponse;
import com.brivevan.mapp.lib.network.Callback;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.brivevan.mapp.lib.network.NetworkConstant;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends FragmentActivity {
    private BottomNavigationView bottomNavigationView;
    private ViewPager2 viewPager;
    private ImageView launchImage;
    /**
     * Holds one fragment per tab, in tab order; it is filled by initNavigationAndViewPager and
     * must exist before that method runs.
     */
    private List<Fragment> fragments;
    private List<BottomTab> tabs;
    /**
     * The currently checked bottom item, null until the first page has been selected.
     */
    private MenuItem menuItem;
    /**
     * Web view of the selected page, passed to the login check when the center tab is tapped.
     */
    private MyWebView webView;

    /**
     * 初始化底部导航栏
     */
    private void initBottomTabs() {
        // A cached list builds the bar at once. Only when there is no cache does the bar wait for
        // the network, and if that request fails the bar stays empty.
        String json = MMKV.defaultMMKV().decodeString("MAIN_TABS");
        if (TextUtils.isEmpty(json)) {
            loadBottomTabs(() -> initNavigationAndViewPager());
        } else {
            tabs = JSON.parseArray(json, BottomTab.class);
            initNavigationAndViewPager();
        }
    }

    /**
     * 设置底部标签和和界面
     */
    private void initNavigationAndViewPager() {
        ImageView centerImage = findViewById(R.id.main_bottom_navigation_center_image);
        // The center image is shown only for an odd tab count whose middle tab asks for it; with 5
        // tabs, 5 / 2 = 2 picks the third tab.
        if ((tabs.size() % 2 != 0) && tabs.get(tabs.size() / 2).isShowCenterImage()) {
            centerImage.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < tabs.size(); i++) {
            BottomTab tab = tabs.get(i);
            // The center tab is drawn through the separate center image, so its menu item gets no
            // title.
            String title = (tab.isShowCenterImage()) ? "" : tab.getTitle();
            // Item id and order both equal the index i, which the listeners below rely on to map
            // an item back to its tab and fragment.
            bottomNavigationView.getMenu().add(0, i, i, title);
            // This local hides the menuItem field and is the item that the Glide target below sets
            // the icon on.
            MenuItem menuItem = bottomNavigationView.getMenu().findItem(i);
            // Icons that start with http are fetched with Glide; any other non-empty value is
            // looked up as a drawable resource name.
            if (!TextUtils.isEmpty(tab.getIcon()) && tab.getIcon().startsWith("http")) {
                if (tab.isShowCenterImage()) {
                    Glide.with(this).load(tab.getIcon()).into(centerImage);
                } else {
                    Glide.with(this).asBitmap().load(tab.getIcon()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            menuItem.setIcon(new BitmapDrawable(getResources(), resource));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(tab.getIcon()) && !tab.isShowCenterImage()) {
                menuItem.setIcon(ResourceUtils.getDrawableIdByName(tab.getIcon()));
            }
            fragments.add(new MainFragment(tab.getUrl(), i));
        }

        // Swiping is off, so pages change only through the bar, and an offscreen limit equal to
        // the tab count keeps every tab's page created.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(tabs.size());
        // 点击底部导航监听事件
        bottomNavigationView.setOnItemSelectedListener(item -> {
            for (int i = 0; i < tabs.size(); i++) {
                if (i != item.getItemId()) {
                    continue;
                }
                BottomTab tab = tabs.get(i);
                // Returning false leaves the current selection unchanged, so a disabled tab cannot
                // be chosen.
                if (!tab.isEnable()) {
                    return false;
                }
                // The center tab checks login and then opens its url through RouteUtils instead of
                // switching pages. It returns false so the bar keeps the previous selection.
                if (tab.isShowCenterImage()) {
                    LoginManager.getInstance().checkLogin(webView, token -> {
                        if (TextUtils.isEmpty(token)) {
                            LoginManager.getInstance().goLoginPage(this);
                            return;
                        }
                        RouteUtils.route(tab.getUrl(), true, tab.getTitle());
                    });
                    return false;
                }

                // Each tab supplies its own system UI flags, which are applied before the page
                // switch.
                getWindow().getDecorView().setSystemUiVisibility(tab.getStatusBarFontMode());
                viewPager.setCurrentItem(i, false);
                break;
            }
            // An id with no matching tab also falls through to true.
            return true;
        });

        bottomNavigationView.setOnItemReselectedListener(new NavigationBarView.OnItemReselectedListener() {
            private long lastTime = 0;

            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                long time = System.currentTimeMillis();
                // Two reselects closer together than the double-tap timeout reload that tab's
                // page. lastTime starts at 0, so the first reselect never reloads. With a 300 ms
                // timeout, reselects at 1000 ms and 1200 ms differ by 200, which is less than 300,
                // so the page reloads.
                if (time - lastTime < ViewConfiguration.getDoubleTapTimeout()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (i != item.getItemId()) {
                            continue;
                        }
                        ((MainFragment) fragments.get(i)).reload();
                        break;
                    }
                }
                lastTime = time;
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                ((menuItem != null) ? menuItem : bottomNavigationView.getMenu().getItem(0)).setChecked(false);
                // Tracks the shown fragment's web view for the center-tab login check.
                webView = ((MainFragment) fragments.get(position)).getWebView();
                // Before the first selection menuItem is null, so the uncheck step above clears
                // item 0 instead. The new item is stored here so the next page change can uncheck
                // it.
                menuItem = bottomNavigationView.getMenu().getItem(position);
                menuItem.setChecked(true);
            }
        });
        viewPager.setAdapter(new ViewPagerAdapter(this, fragments));
    }

    /**
     * 解析Intent的URL
     */
    private void loadFromURI(Intent intent) {
        // Only view intents are handled. The url parameter is decoded and validated, but the new
        // link carries the whole encoded query unchanged.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }

        Uri uri = intent.getData();
        if (uri != null) {
            String url = EncodeUtils.urlDecode(uri.getQueryParameter("url"));
            if (UrlUtils.isUrlValid(url)) {
                String webViewUri = "ics://app/webview?" + uri.getEncodedQuery();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(webViewUri));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
    }

    /**
     * 设置状态栏
     */
    private void setupStatusBar() {
        Window window = getWindow();
        View view = window.getDecorView();
        // Replaces the top system window inset with 0 so content is laid out from the very top,
        // under the transparent status bar. Left, right and bottom insets are kept.
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                //将顶部窗口offset设置为0
                insets = v.onApplyWindowInsets(insets);
                return insets.replaceSystemWindowInsets(
                        insets.getSystemWindowInsetLeft(),
                        0,
                        insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom());

            }
        });
        // Asks the framework to dispatch insets again so the listener takes effect.
        ViewCompat.requestApplyInsets(view);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        // This replaces the fullscreen flag set two lines above, leaving no system UI flags set
        // until a tab's own mode is applied.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.Theme_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ARouter.getInstance().inject(this);
        fragments = new ArrayList<>();
        launchImage = findViewById(R.id.main_portal_splash);
        bottomNavigationView = findViewById(R.id.main_bottom_navigation);
        viewPager = findViewById(R.id.main_viewpager);
        setupStatusBar();
        // Runs after the views are found and fragments is created, because building the bar uses
        // both.
        initBottomTabs();

        // Ends the splash after 6000 ms if the first tab's page has not finished by then;
        // onPageFinished ignores whichever call comes second.
        new Handler().postDelayed(() -> {
            onPageFinished();
        }, 6000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link that arrives while this activity is open is handled at once, while the launch
        // intent waits for the privacy check in onPageFinished.
        loadFromURI(intent);
    }

    public void onPageFinished() {
        // The visibility test makes this run only once: the first call hides the splash, so later
        // calls from the timer or the fragment do nothing.
        if (launchImage.getVisibility() == View.VISIBLE) {
            bottomNavigationView.setVisibility(View.VISIBLE);
            launchImage.setVisibility(View.GONE);
            // The upgrade check and the launch link wait until the privacy policy check calls
            // back.
            PrivacyPolicyManager.getInstance().check(this, () -> {
                UpgradeManager.getInstance().check(this);
                loadFromURI(getIntent());
            });

            // tabs can still be null here when neither the cache nor the network supplied them.
            if (tabs != null && tabs.size() > 0) {
                getWindow().getDecorView().setSystemUiVisibility(tabs.get(0).getStatusBarFontMode());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the tab data on every resume with no callback. The result replaces tabs and
        // the MAIN_TABS cache without rebuilding the bar, so it shows on the next start, and a
        // failure shows no toast.
        loadBottomTabs(null);
    }

    /**
     * 获取底部导航数据
     */
    private void loadBottomTabs(LoadTabsCallback callback) {
        JSONObject param = new JSONObject();
        // A current-millis value, so the parameters differ from one request to the next.
        param.put("t", String.valueOf(System.currentTimeMillis()));

        ApiRequest<List<BottomTab>> request = new ApiRequest<>();
        request.setEndpoint(getString(R.string.main_navigation_data_url));
        request.setParam(param);
        NetworkClient.getInstance().get(request, new Callback<List<BottomTab>>() {
            @Override
            public void onResponse(ApiResponse<List<BottomTab>> response) {
                if (response.getCode() == NetworkConstant.CODE_SUCCESS) {
                    tabs = response.getData();
                    // The list is stored as JSON under the same key that initBottomTabs reads back
                    // with JSON.parseArray.
                    MMKV.defaultMMKV().encode("MAIN_TABS", JSON.toJSONString(tabs));
                    if (callback != null) callback.onResult();
                } else if (callback != null) {
                    ToastUtils.showLong(R.string.page_load_fail);
                }
            }
        });
    }

    /**
     * Called after a successful tab load has set tabs.
     */
    public interface LoadTabsCallback {
        void onResult();
    }
}
