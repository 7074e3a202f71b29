/*
 * Fragment that shows one tab's web page in a MyWebView. The url and the tab index come from the
 * constructor or, after recreation through the empty constructor, from saved state under the keys
 * url and index. Only the fragment at index 0 reports its first finished page to MainActivity2,
 * which ends the splash. The web view is paused, resumed and destroyed along with the fragment's
 * view.
 */
package com.brivevan.mapp.biz.portal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivevan.mapp.biz.portal.R;
import com.brivevan.mapp.lib.base.util.UrlUtils;
import com.brivevan.mapp.lib.h5.listener.WebViewActionListener;
import com.brivevan.mapp.lib.h5.view.MyWebView;

public class MainFragment extends Fragment {
    private String url;
    private int index;
    private MyWebView webView;
    private View view;

    /**
     * The system uses this constructor to recreate the fragment; url and index then come from
     * saved state.
     */
    public MainFragment() {
    }

    public MainFragment(String url, int index) {
        // The url goes through UrlUtils.getUrl once, here, and that value is the one saved to
        // state and used by reload.
        this.url = UrlUtils.getUrl(url);
        this.index = index;
    }

    public MyWebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("url")) {
                url = savedInstanceState.getString("url");
            }

            if (savedInstanceState.containsKey("index")) {
                index = savedInstanceState.getInt("index");
            }
        }

        view = inflater.inflate(R.layout.fragment_main, container, false);
        webView = view.findViewById(R.id.webview);
        if (index == 0) {
            webView.setActionListener(new WebViewActionListener(getContext()) {
                // Limits the report to the activity to the first finished page, even if the page
                // loads again.
                private boolean pageFinished = false;

                @Override
                public void onPageFinished(MyWebView webView) {
                    if (pageFinished) {
                        return;
                    }
                    pageFinished = true;
                    // Waits one second before ending the splash.
                    new Handler().postDelayed(() -> {
                        // the screen may have been left within the second
                        if (getActivity() != null) {
                            ((MainActivity2) getActivity()).onPageFinished();
                        }
                    }, 1000);
                }
            });
        }
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
        }
        // Setting the field to null makes getWebView return null and makes pause, resume and
        // reload skip once the view is gone.
        webView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putInt("index", index);
    }

    public void reload() {
        if (webView != null && webView.getUrl() != null) {
            // After a failed load the page is loaded again from url rather than reloaded; if the
            // web view has no url yet, nothing happens.
            if (webView.isLoadError()) {
                webView.loadUrl(url);
            } else {
                webView.reload();
            }
        }
    }
}
