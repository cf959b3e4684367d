// Stands in for the ad SDK's drawable utility class.
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class DrawableUtils {

    public static String nameForUrl(String url) {
        return Integer.toHexString(url.hashCode());
    }

    /**
     * Loads a picture from the assets; null when there is none of that name.
     */
    public static Drawable load(Context context, String name) {
        try {
            return Drawable.createFromStream(context.getAssets().open(name), name);
        } catch (IOException e) {
            return null;
        }
    }
}
