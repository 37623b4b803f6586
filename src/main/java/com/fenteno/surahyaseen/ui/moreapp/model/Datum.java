/*
 * One promoted app as parsed by Gson from the response's inner list, with every field kept as a
 * string. With the plain Gson used by MoreAppsPresenter, @Expose has no effect and @SerializedName
 * alone maps each JSON key.
 */
package com.fenteno.surahyaseen.ui.moreapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Datum {
    @Expose
    @SerializedName(value = "app_icon_link")
    private String appIconLink;

    @Expose
    @SerializedName(value = "app_info")
    private String appInfo;

    @Expose
    @SerializedName(value = "app_link")
    private String appLink;

    @Expose
    @SerializedName(value = "app_name")
    private String appName;

    @Expose
    @SerializedName(value = "app_rank")
    private String appRank;

    /**
     * Kept as text; MoreAppViewHolder treats "0" as Android and any other value, null included, as
     * iOS when logging installs.
     */
    @Expose
    @SerializedName(value = "store_type")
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

    /**
     * Parsed with Uri.parse and opened with ACTION_VIEW when the download button is tapped.
     */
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
