// Stands in for the ad SDK's config reader class: reads its settings from shared preferences.
package mobile.ads.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigReader {

    public static final String PREFS_NAME = "ad_config";

    private final SharedPreferences prefs;

    public ConfigReader(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
