/*
 * Gates start-up on consent to the privacy policy and user agreement, kept as a boolean flag in
 * the default MMKV store. When the flag is set, check proceeds at once; otherwise it shows a
 * consent dialog. Both agree paths dispatch AGREE_PRIVACY_POLICY before calling the listener, and
 * declining exits the process.
 */
package com.brivevan.mapp.biz.portal.user;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.blankj.utilcode.util.AppUtils;
import com.brivevan.mapp.lib.base.AppLifecycle;
import com.brivevan.mapp.lib.base.view.MyDialog;
import com.brivevan.mapp.lifecycle.AppLifecycleEvent;
import com.tencent.mmkv.MMKV;

public class PrivacyPolicyManager {

    private static PrivacyPolicyManager instance;

    public static PrivacyPolicyManager getInstance() {
        if (instance == null) {
            instance = new PrivacyPolicyManager();
        }
        return instance;
    }

    public void check(Context context, OnAgreeListener onAgreeListener) {
        final String key = getAgreePrivacyPolicyKey();
        // decodeBool returns false for a key that was never written, so the first launch of each
        // version shows the dialog.
        boolean agreed = MMKV.defaultMMKV().decodeBool(key);
        if (agreed) {
            // agreed privacy policy
            AppLifecycle.dispatch(AppLifecycleEvent.AGREE_PRIVACY_POLICY);
            onAgreeListener.onAgree();
        } else {
            // confirm dialog
            Spanned dialogMessage = Html.fromHtml("欢迎使用i财税APP！在您使用i财税APP前请认真阅读"
                    + "<a href=\"ics://app/webview?url=%2F%23%2FotherPages%2Fprotocol%2Fprivacy-protocol&navigation=true&title=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96\">《隐私政策》</a>"
                    + "与<a href=\"ics://app/webview?url=%2F%23%2FotherPages%2Fprotocol%2Fregister-protocol&navigation=true&title=%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE\">《用户协议》</a>"
                    + "全部条款，您同意并接受全部条款后开始接受我们的服务。");
            new MyDialog(context, "隐私政策和用户协议", dialogMessage,
                    "不同意", "同意", true, new MyDialog.MyDialogListener() {
                @Override
                public void onCancel() {
                    // disagree
                    System.exit(0);
                }

                @Override
                public void onConfirm() {
                    // agree
                    MMKV.defaultMMKV().encode(key, true);
                    AppLifecycle.dispatch(AppLifecycleEvent.AGREE_PRIVACY_POLICY);
                    onAgreeListener.onAgree();
                }

            });
        }
    }

    public String getAgreePrivacyPolicyKey() {
        // Example: version name 2.1.0 with code 35 gives AGREE_PRIVACY_POLICY2.1.035, so any new
        // name or code needs fresh consent.
        return "AGREE_PRIVACY_POLICY" + AppUtils.getAppVersionName() + AppUtils.getAppVersionCode();
    }

    public interface OnAgreeListener {
        void onAgree();
    }

}
