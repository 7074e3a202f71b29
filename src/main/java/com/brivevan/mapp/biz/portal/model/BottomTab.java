/*
 * Holds the settings of one bottom tab as plain fields with getters and setters and no checks.
 * Unset strings stay null, the two flags false and statusBarFontMode 0, so readers meet those
 * values when a field was never filled.
 */
package com.brivevan.mapp.biz.portal.model;

public class BottomTab {
    private String title;
    private String icon;
    private String url;
    private boolean showCenterImage;
    private boolean enable;
    private int statusBarFontMode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowCenterImage() {
        return showCenterImage;
    }

    public void setShowCenterImage(boolean showCenterImage) {
        this.showCenterImage = showCenterImage;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getStatusBarFontMode() {
        return statusBarFontMode;
    }

    public void setStatusBarFontMode(int statusBarFontMode) {
        this.statusBarFontMode = statusBarFontMode;
    }
}
