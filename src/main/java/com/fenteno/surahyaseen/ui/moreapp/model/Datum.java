package com.fenteno.surahyaseen.ui.moreapp.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

/**
 * One app entry. Every field is a string keyed by its snake_case JSON name.
 */
public final class Datum {
    @a_2
    @c_2(a = "app_icon_link")
    private String appIconLink;

    @a_2
    @c_2(a = "app_info")
    private String appInfo;

    @a_2
    @c_2(a = "app_link")
    private String appLink;

    @a_2
    @c_2(a = "app_name")
    private String appName;

    @a_2
    @c_2(a = "app_rank")
    private String appRank;

    /**
     * MoreAppViewHolder reads "0" as Android and any other value as iOS when tracking installs.
     */
    @a_2
    @c_2(a = "store_type")
    private String storeType;

    public String getAppIconLink() {
        return appIconLink;
    }

    public void setAppIconLink(String appIconLink) {
        this.appIconLink = appIconLink;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppRank() {
        return appRank;
    }

    public void setAppRank(String appRank) {
        this.appRank = appRank;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }
}
