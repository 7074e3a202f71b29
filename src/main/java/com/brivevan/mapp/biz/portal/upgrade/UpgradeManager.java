/*
 * Checks for a newer build. It fetches a static upgrade descriptor and compares its version with
 * the installed app; if the descriptor is newer, it shows a dialog whose confirm button opens the
 * download URL. The request callback handles three outcomes: a newer build, already latest, or a
 * failed request. The last two show a toast only when the caller's context is a WebViewActivity,
 * so checks started elsewhere stay silent.
 */
package com.brivevan.mapp.biz.portal.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brivevan.mapp.biz.portal.R;
import com.brivevan.mapp.biz.portal.model.UpgradeInfo;
import com.brivevan.mapp.lib.base.view.MyDialog;
import com.brivevan.mapp.lib.h5.activity.WebViewActivity;
import com.brivevan.mapp.lib.network.ApiRequest;
import com.brivevan.mapp.lib.network.ApiResponse;
import com.brivevan.mapp.lib.network.Callback;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.brivevan.mapp.lib.network.NetworkConstant;

import java.math.BigInteger;

public class UpgradeManager {

    private static UpgradeManager instance;

    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public void check(Context context) {
        // request params
        JSONObject param = new JSONObject();
        // The current time in milliseconds, sent as t, gives every request a different parameter
        // value.
        param.put("t", String.valueOf(System.currentTimeMillis()));

        // request
        ApiRequest<UpgradeInfo> apiRequest = new ApiRequest<>();
        apiRequest.setEndpoint("static/upgrade/android-pro.json");
        apiRequest.setParam(param);
        NetworkClient.getInstance().get(apiRequest, new Callback<UpgradeInfo>() {

            @Override
            public void onResponse(ApiResponse<UpgradeInfo> apiResponse) {
                // Any code other than CODE_SUCCESS counts as a failed check, and getData is read
                // only on success.
                if (apiResponse.getCode() == NetworkConstant.CODE_SUCCESS) {
                    // response
                    UpgradeInfo upgradeInfo = apiResponse.getData();

                    // A newer build means a greater version name, compared part by part, or an
                    // equal name with a higher version code.
                    String newVersionName = upgradeInfo.getVersionName();
                    int newVersionCode = upgradeInfo.getVersionCode();
                    String oldVersionName = AppUtils.getAppVersionName();
                    int oldVersionCode = AppUtils.getAppVersionCode();

                    // go new version
                    int versionNameOrder = compareVersionName(newVersionName, oldVersionName);
                    // Example: a new 1.10.0 with code 5 against an installed 1.9.2 with code 9
                    // gives a positive name order, so the dialog shows despite the lower code. A
                    // new 2.0 with code 7 against 2.0 with code 6 shows it through the code
                    // tie-break. An equal name and equal code do not show it.
                    if (versionNameOrder > 0 || (versionNameOrder == 0 && newVersionCode > oldVersionCode)) {
                        // upgrade dialog
                        Spanned upgradeMessage = Html.fromHtml(upgradeInfo.getUpgradeContent());
                        // Forced upgrades pass null instead of the left button text.
                        String upgradeButtonLeft = upgradeInfo.isForceUpgrade() ? null : "取消";
                        // A forced upgrade also keeps the dialog open after "更新" is tapped.
                        boolean cancelOnConfirm = !upgradeInfo.isForceUpgrade();
                        new MyDialog(context, "更新提示", upgradeMessage, upgradeButtonLeft, "更新", cancelOnConfirm,
                                new MyDialog.MyDialogListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeInfo.getDownloadUrl()));
                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when
                                        // the context is not an Activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                });

                    } else {
                        // latest version
                        if (context instanceof WebViewActivity) {
                            ToastUtils.showLong(R.string.upgrade_latest_version);
                        }
                    }
                } else {
                    // check version fail!
                    if (context instanceof WebViewActivity) {
                        ToastUtils.showLong(context.getString(R.string.upgrade_check_fail));
                    }
                }
            }

        });
    }

    /**
     * Compares dotted version names part by part: as numbers where both parts are digits (1.10.0
     * is newer than 1.9.0), otherwise as text. A missing part counts as 0.
     */
    private static int compareVersionName(String left, String right) {
        // split takes a regular expression, so the dot is escaped; unescaped, it would match every
        // character.
        String[] leftParts = left.split("\\.");
        String[] rightParts = right.split("\\.");
        for (int i = 0; i < Math.max(leftParts.length, rightParts.length); i++) {
            // Padding with "0" makes 1.2 equal to 1.2.0, because the missing third part compares
            // as 0 against 0.
            String leftPart = i < leftParts.length ? leftParts[i] : "0";
            String rightPart = i < rightParts.length ? rightParts[i] : "0";
            // BigInteger keeps long digit runs from overflowing. A mixed pair such as 10 and 9a
            // falls back to String.compareTo, where "10" sorts before "9a" because '1' precedes
            // '9'.
            int result = leftPart.matches("\\d+") && rightPart.matches("\\d+")
                    ? new BigInteger(leftPart).compareTo(new BigInteger(rightPart)) : leftPart.compareTo(rightPart);
            if (result != 0) {
                return result;
            }
        }
        // Equal on every part means equal names, which leaves the version code to decide in check.
        return 0;
    }

}
