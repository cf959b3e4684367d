// Stands in for the ad SDK's size utility class.
package app.util;

import android.content.Context;

public class SizeUtil {

    public static int dipToPx(Context context, int dip) {
        return (int) (dip * DeviceUtil.getDensity(context) + 0.5f);
    }
}
