// Stands in for the ad SDK's device utility class.
package app.util;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtil {

    public static String getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "h" : "v";
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dp(Context context) {
        return getDensity(context);
    }
}
