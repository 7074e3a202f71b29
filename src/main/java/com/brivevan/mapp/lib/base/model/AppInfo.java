/*
 * Holds the app's identity for reporting (app id, device id, version name and code) as plain
 * fields with no checks; versionCode reads 0 when unset. StatInfo extends it to add system fields.
 */
package com.brivevan.mapp.lib.base.model;

public class AppInfo {
    private String appId;
    private String deviceId;
    private String versionName;
    private int versionCode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
