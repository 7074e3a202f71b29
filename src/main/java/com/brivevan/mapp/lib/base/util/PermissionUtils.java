/*
 * Wraps the utilcode permission request with an explanation dialog before the system prompt and a
 * throttled prompt to open app settings, and reports the outcome through Callback. request builds
 * one chain. The explain step runs first, then the system request, then the result step. The
 * result step records or clears, in the default MMKV store, a timestamp keyed by each permission
 * string whenever that permission is denied forever. The next request's explain step reads that
 * timestamp to choose between explaining, prompting for settings after two days, or ending at once
 * as denied. The private helpers turn permission strings into localized explanation and name text
 * for the dialogs.
 */
package com.brivevan.mapp.lib.base.util;

import android.Manifest;
import android.text.Html;
import android.text.Spanned;

import com.blankj.utilcode.util.StringUtils;
import com.brivevan.mapp.lib.base.R;
import com.brivevan.mapp.lib.base.view.MyDialog;
import com.brivevan.mapp.lib.base.view.PermissionDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Two days in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000 per day, times 2 = 172,800,000,
     * which still fits in int before being widened to long.
     */
    private static final long INTERVAL = 24 * 60 * 60 * 1000 * 2;

    /**
     * Maps the four supported permissions to explanation string resources; any other permission
     * yields 0, which callers treat as having no text.
     */
    private static int getPermissionExplainId(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return R.string.permission_explain_CAMERA;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.permission_explain_WRITE_EXTERNAL_STORAGE;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return R.string.permission_explain_READ_EXTERNAL_STORAGE;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.permission_explain_RECORD_AUDIO;
            default:
                return 0;
        }
    }

    /**
     * Concatenates the explanations with no separator between entries, rendering each resource as
     * HTML and appending only its characters. Numbers come from the position in the list, not a
     * running count, so unmapped permissions leave gaps: for an unmapped permission followed by
     * CAMERA the result starts with "2、". An empty list, or one holding only unmapped permissions,
     * gives an empty string.
     */
    private static String getPermissionExplains(List<String> permissions) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < permissions.size(); i++) {
            int permissionExplainId = getPermissionExplainId(permissions.get(i));
            if (permissionExplainId != 0) {
                Spanned spanned = Html.fromHtml(StringUtils.getString(permissionExplainId));
                builder.append(i + 1)
                        .append("、")
                        .append(spanned);
            }
        }
        return builder.toString();
    }

    /**
     * Same mapping as getPermissionExplainId but to short display names, with 0 for unmapped
     * permissions.
     */
    private static int getPermissionNameId(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return R.string.permission_name_CAMERA;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.permission_name_WRITE_EXTERNAL_STORAGE;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return R.string.permission_name_READ_EXTERNAL_STORAGE;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.permission_name_RECORD_AUDIO;
            default:
                return 0;
        }
    }

    /**
     * Joins distinct names with "、". Each name is appended with a leading separator and the
     * one-character separator is dropped at the end, so two mapped permissions give "name1、name2".
     * Duplicates are checked on the resolved text, so permissions whose names read the same appear
     * once. If nothing maps, the result is an empty string.
     */
    private static String getPermissionNames(List<String> permissions) {
        StringBuilder builder = new StringBuilder();
        List<String> permissionNames = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            int permissionNameId = getPermissionNameId(permissions.get(i));
            if (permissionNameId != 0) {
                String permissionName = StringUtils.getString(permissionNameId);
                if (!permissionNames.contains(permissionName)) {
                    permissionNames.add(permissionName);
                    builder.append("、").append(permissionName);
                }
            }
        }
        return permissionNames.size() > 0 ? builder.substring(1) : builder.toString();
    }

    /**
     * Outcome of request: onGranted fires only when every requested permission is granted, and
     * onDenied has an empty default so callers may ignore denial.
     */
    public interface Callback {
        void onGranted();

        /**
         * The request ended without every permission granted.
         */
        default void onDenied() {
        }
    }

    /**
     * callback may be null. The explain step receives the permissions still denied and decides
     * whether the system request goes ahead. When the library asks for a rationale, the request is
     * repeated at once without showing anything.
     */
    public static void request(String[] permissions, Callback callback) {
        MMKV mmkv = MMKV.defaultMMKV();
        com.blankj.utilcode.util.PermissionUtils.permission(permissions).explain((activity, deniedPermissions, shouldRequest) -> {
            List<String> permanentDenied = new ArrayList<>();
            // decodeLong yields 0 for a key never stored, so only permissions with a recorded
            // denial count. The break stops at the first one, so permanentDenied holds at most one
            // entry and the settings prompt names only that permission.
            for (String permission : deniedPermissions) {
                long timestamp = mmkv.decodeLong(permission);
                if (timestamp > 0) {
                    permanentDenied.add(permission);
                    break;
                }
            }
            // No permission on record: show the explanation dialog at the top of the screen and
            // let the system request proceed.
            if (permanentDenied.isEmpty()) {
                // 权限说明
                String permissionExplains = PermissionUtils.getPermissionExplains(deniedPermissions);
                new PermissionDialog(activity, permissionExplains);
                shouldRequest.start(true);
            } else {
                long timestamp = mmkv.decodeLong(permanentDenied.get(0));
                // The settings prompt appears only after more than two days since the recorded
                // denial. Within that window, nothing is shown and the request ends as denied.
                if (System.currentTimeMillis() - timestamp > INTERVAL) {
                    // 跳转到系统权限设置
                    String permissionNames = PermissionUtils.getPermissionNames(permanentDenied);
                    // Fills the ${permission} placeholder of the settings message with the joined
                    // names.
                    String msg = StringUtils.getString(R.string.permission_setting).replace("${permission}", permissionNames);
                    new MyDialog(activity, msg, new MyDialog.MyDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Ends the pending request as not granted and reports denial, then
                            // opens this app's details page in system settings.
                            shouldRequest.start(false);
                            if (callback != null) {
                                callback.onDenied();
                            }
                            com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
                        }
                    });
                } else {
                    shouldRequest.start(false);
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            }
        }).callback((isAllGranted, granted, deniedForever, denied) -> {
            // Bookkeeping for the next request. Stored timestamps of granted permissions are
            // removed only when nothing was denied forever. Otherwise each denied-forever
            // permission is stamped with the current time, which restarts its two-day window, and
            // granted ones keep whatever was stored.
            if (deniedForever.isEmpty()) {
                for (String permission : granted) {
                    mmkv.remove(permission);
                }
            } else {
                for (String permission : deniedForever) {
                    mmkv.encode(permission, System.currentTimeMillis());
                }
            }
            // A partial grant counts as denial.
            if (isAllGranted && callback != null) {
                callback.onGranted();
            } else if (callback != null) {
                callback.onDenied();
            }
        }).rationale((activity, shouldRequest) -> shouldRequest.again(true)).request();
    }
}
