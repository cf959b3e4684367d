/*
 * Holds one splash ad's id, content, expiry, load time, type and target URL as a mutable bean. An
 * instance initializer gives each string an empty default and the expiry a Long.MAX_VALUE marker.
 * isValid accepts the record only when the id, content and type are non-blank and the expiry has
 * been moved off that marker.
 */
package app.download;

import app.util.Logger;

class AdInfo {

    private static Logger LOG = new Logger(AdInfo.class.getSimpleName());

    /**
     * 开屏广告ID。
     */
    private String      adId;
    /**
     * 开屏广告内容。
     */
    private String      adContent;
    /**
     * 开屏广告失效时间。
     */
    private long        adExpire;
    /**
     * Load time of the ad; it starts at -1 and is not checked by isValid.
     */
    private long        loadTime;
    /**
     * 广告类型。
     */
    private String      adType;
    private String      targetUrl = "";

    protected String getTargetUrl() {
        return targetUrl;
    }

    protected void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public long getAdExpire() {
        return adExpire;
    }

    public void setAdExpire(long adExpire) {
        this.adExpire = adExpire;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    {
        // Runs before any constructor body, so every new record starts with empty strings,
        // Long.MAX_VALUE for an expiry not yet set, and -1 for load time.
        adId = "";
        adContent = "";
        adExpire = Long.MAX_VALUE;
        loadTime = -1;
        adType = "";
    }

    protected boolean isValid() {
        LOG.debug(
                "id=" + adId +
                        " content="  + adContent +
                        " adExpire=" + adExpire +
                        " adType=" + adType);
        // Whitespace-only strings count as empty, so an id of "  " fails. A null passed to any of
        // the string setters makes trim throw NullPointerException here.
        return !adId.trim().equals("")
                && !adContent.trim().equals("")
                && adExpire != Long.MAX_VALUE
                && !adType.trim().equals("");
    }

    @Deprecated
    protected boolean isValidLegacy(String expire) {
        if (!adId.trim().equals("") && !adContent.trim().equals("")
                && adExpire != Long.MAX_VALUE && !adType.trim().equals("")) {
        }
        return false;
    }
}
