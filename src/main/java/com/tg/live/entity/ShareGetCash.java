/*
 * Holds share-reward counters mapped from JSON, each kept as a string, so any numeric parsing
 * falls to the code that reads them.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class ShareGetCash {
    private String code;
    private String counts;
    /**
     * Gson maps the lower-case keys "allcount", "sharetime" and "datediff" onto these camelCase
     * fields; code and counts have no annotation and use their field names as keys.
     */
    @SerializedName("allcount")
    private String allCount;
    @SerializedName("sharetime")
    private String shareTime;
    @SerializedName("datediff")
    private String dateDiff;

    public String getDateDiff() {
        return dateDiff;
    }

    public void setDateDiff(String dateDiff) {
        this.dateDiff = dateDiff;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
