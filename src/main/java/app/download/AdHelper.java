/*
 * Static helper for ad settings. User id and keyword calls are forwarded to the object returned by
 * Analytics.getInstance(), and the version comes from AdInfo. The other deprecated setters have
 * empty bodies, and their getters return an empty string or null. It also holds tag constants, an
 * error-code enum and an empty listener interface.
 */
package app.download;

import app.ads.sdk.download.info.AdInfo;

import android.content.Context;

import java.util.GregorianCalendar;

/**
 * 广告助手类
 */
public class AdHelper {

    /**
     * Public tag values for ad and action kinds; only the literals are defined here.
     */
    public static final String TYPE_MRAID = "m";

    public static final String TYPE_FULL = "f";

    public static final String TYPE_URL = "url";

    public static final String TYPE_LOCATION = "la";

    public static final String TYPE_INAPP = "inapp";

    public static final String TYPE_MAP = "map";

    public static final String TYPE_SMS = "sms";

    public static final String TYPE_MAIL = "mail";

    public static final String TYPE_MARKET = "market";

    public static final String TYPE_CALL = "call";

    public static final String TYPE_VIDEO = "video";

    public static final String TYPE_AUDIO = "audio";

    public static final String TYPE_EMULATOR = "emulator";

    public static final String VERSION_DATE = "20141006";

    @Deprecated
    public static void setDebugEnabled(boolean enabled) {
    }

    @Deprecated
    public static void setUserId(String userId) {
        // Stored on the Analytics object, which is the same place getUserId reads from, even
        // though this setter is deprecated.
        Analytics.getInstance().setUserId(userId);
    }

    public static String getUserId(Context context) {
        // Takes a Context, unlike setUserId, and returns whatever Analytics gives back.
        return Analytics.getInstance().getUserId(context);
    }

    @Deprecated
    public static void setAppKey(String appKey) {
    }

    @Deprecated
    public static String getAppKey() {
        // Returns an empty string because setAppKey keeps nothing.
        return "";
    }

    @Deprecated
    public static void setBirthday(GregorianCalendar calendar) {
    }

    @Deprecated
    public static void setBirthdayDate(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar();
        // GregorianCalendar months start at zero, so setBirthdayDate(1990, 3, 5) sets month 2,
        // which is March 5.
        calendar.set(year, month - 1, day);

        // setBirthday has an empty body, so the built calendar is dropped.
        setBirthday(calendar);
    }

    @Deprecated
    public static GregorianCalendar getBirthday() {
        // Returns null rather than a calendar, so callers must check before use.
        return null;
    }

    @Deprecated
    public static void setGender(String g) {
    }

    @Deprecated
    public static String getGender() {
        return "";
    }

    public static void setKeyword(String keyword) {
        // getKeyword reads the keyword back from the same Analytics object.
        Analytics.getInstance().setKeyword(keyword);
    }

    public static String getKeyword() {
        return Analytics.getInstance().getKeyword();
    }

    @Deprecated
    public static void setTestMode(boolean enabled) {
    }

    public static String getVersion() {
        // Version text comes from AdInfo, not from VERSION_DATE.
        return AdInfo.getVersion();
    }

    /**
     * Codes passed to AdAdapter.Listener.onError. The last two concern only splash ads.
     */
    public static enum ErrorCode {
        INTERNAL_ERROR,     // 内部错误
        INVALID_REQUEST,    // 无效请求
        NETWORK_ERROR,      // 网络错误
        NO_FILL,            // 空广告
        RT_SPLASH_TIMEOUT_LOAD_RESOURCE, // 开屏广告加载资源超时
        RT_SPLASH_TIMEOUT_REQUEST_AD // 开屏广告请求广告超时
    }

    /**
     * Declares no methods.
     */
    public interface AdEventListener {
    }
}
