/*
 * Carries one upgrade offer: a version name and code, its description text, whether it is forced
 * and where to download it. All are plain fields with no checks, so an unset versionCode reads as
 * 0 and forceUpgrade as false.
 */
package com.brivevan.mapp.biz.portal.model;

public class UpgradeInfo {
    private String versionName;
    private int versionCode;
    private String upgradeContent;
    private boolean forceUpgrade;
    private String downloadUrl;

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

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
