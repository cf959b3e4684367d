/*
 * Works out the size string to request for a splash and the height to apply to it, from the device
 * orientation and the splash mode.
 */
package app.download;

import android.content.Context;

import app.util.DeviceUtil;
import app.util.Logger;

public class SplashSizeUtil {

    private static Logger LOG = new Logger(SplashSizeUtil.class.getSimpleName());

    protected static String computeSplashSize(Context context, SplashOptions.SplashMode spMode) {
        String ret = null;
        String orientation = DeviceUtil.getOrientation(context);
        // Pixel height divided by density gives the height in dp, and the int cast truncates it.
        int windowHeight = (int)(DeviceUtil.getWindowHeight(context)
                / DeviceUtil.getDensity(context));
        // In landscape the mode is ignored and null is returned, which the log describes as asking
        // for full screen.
        if ("h".equals(orientation)) {
            LOG.debug("横屏，忽略mode，请求全屏");
        } else if ("v".equals(orientation)) {
            switch (spMode) {
                case SplashModeSmallEmbed:
                    // Example: a 640 dp tall window gives "640x480" here and "640x800" for the big
                    // embed. Other modes, and orientations other than "h" or "v", return null.
                    ret = String.format("%dx%d", windowHeight, windowHeight * 3 / 4);
                    break;
                case SplashModeBigEmbed:
                    ret = String.format("%dx%d", windowHeight, windowHeight * 5 / 4);
                    break;
                default:
                    break;
            }
        }
        return ret;
    }


    protected static void applySplashHeight(Context context,
                                            SplashScreen splashScreen,
                                            int splashHeight) {
        // Full-screen mode or landscape forces a height of 0; every other case uses the given
        // height.
        if ((splashScreen.splashMode == SplashOptions.SplashMode.SplashModeFullScreen) ||
                "h".equals
                        (DeviceUtil.getOrientation(context))) {
            splashScreen.setSplashHeight(0);
        } else {
            splashScreen.setSplashHeight(splashHeight);
        }
    }
}
