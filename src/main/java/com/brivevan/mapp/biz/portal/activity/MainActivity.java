package com.brivevan.mapp.biz.portal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.brivevan.mapp.lib.base.activity.BaseActivity;
import com.brivevan.mapp.lib.base.util.UrlUtils;

public class MainActivity extends BaseActivity {
    private void loadFromURI(Intent intent) {
        // A count of one means no other screen is open, so MainActivity2 gets the unchanged intent
        // and handles the link itself after its splash.
        if (ActivityUtils.getActivityList().size() == 1) {
            intent.setClass(this, MainActivity2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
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
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFromURI(getIntent());
    }
}
