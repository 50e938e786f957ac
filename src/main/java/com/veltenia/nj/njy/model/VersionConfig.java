/*
 * Data holder for the app's version and advertising configuration, delivered inside ResponseData
 * by ApiService.getVersion; every field has a getter and setter and nothing else.
 */
package com.veltenia.nj.njy.model;

public class VersionConfig {
    /**
     * apkVersion: 1,
     * adVersion: 1,
     * mustUpdate: 0,
     * apkDownloadUrl: "",
     * welcomeVersion: 1,
     * adImages: "",
     * welcomeImage:""
     * updateMsg:""
     * ad_link:""
     * ad_title:""
     */
    private int apkVersion;
    /**
     * apkVersion, adVersion and welcomeVersion are plain ints, so comparing them with local values
     * is a simple numeric test, and a field never set stays 0.
     */
    private int adVersion;
    /**
     * mustUpdate is an int flag, not a boolean; the sample shows 0.
     */
    private int mustUpdate;//是否强制更新
    private int welcomeVersion;
    /**
     * String fields that are never set stay null, while the sample shows them as empty strings, so
     * callers can receive either case.
     */
    private String apkDownloadUrl;
    private String adImages;
    private String welcomeImage;
    private String updateMsg;
    /**
     * ad_link and ad_title keep the underscore spelling of their keys, and the accessors follow it
     * as getAd_link and getAd_title.
     */
    private String ad_link;
    private String ad_title;
    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getWelcomeImage() {
        return welcomeImage;
    }

    public void setWelcomeImage(String welcomeImage) {
        this.welcomeImage = welcomeImage;
    }

    public int getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(int apkVersion) {
        this.apkVersion = apkVersion;
    }

    public int getAdVersion() {
        return adVersion;
    }

    public void setAdVersion(int adVersion) {
        this.adVersion = adVersion;
    }

    public int getMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(int mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public int getWelcomeVersion() {
        return welcomeVersion;
    }

    public void setWelcomeVersion(int welcomeVersion) {
        this.welcomeVersion = welcomeVersion;
    }

    public String getAdImages() {
        return adImages;
    }

    public void setAdImages(String adImages) {
        this.adImages = adImages;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }
    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

}
