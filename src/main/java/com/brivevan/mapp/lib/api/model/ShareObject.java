/*
 * Describes what to share as plain nullable fields with getters and setters and no checks between
 * them. Which combination of fields is acceptable is not decided here: ShareServiceImpl asks
 * YMShareUtil.checkShareObject before sharing and shows a message instead when the object is
 * refused.
 */
package com.brivevan.mapp.lib.api.model;

public class ShareObject {
    private String title;
    private String description;
    private String url;
    private String filePath;
    private String imagePath;
    private String text;
    private String minAppUserName;
    private String minAppPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMinAppUserName() {
        return minAppUserName;
    }

    public void setMinAppUserName(String minAppUserName) {
        this.minAppUserName = minAppUserName;
    }

    public String getMinAppPath() {
        return minAppPath;
    }

    public void setMinAppPath(String minAppPath) {
        this.minAppPath = minAppPath;
    }
}
