// Stands in for the ad SDK's logger class: writes to android.util.Log under one tag.
package app.util;

import android.util.Log;

public class Logger {

    private final String name;

    public Logger(String name) {
        this.name = name;
    }

    public static String tag() {
        return "SDK";
    }

    public void debug(String msg) {
        Log.d(tag(), name + ": " + msg);
    }

    public void info(String msg) {
        Log.i(tag(), name + ": " + msg);
    }

    public void warn(String msg) {
        Log.w(tag(), name + ": " + msg);
    }

    public void error(String msg) {
        Log.e(tag(), name + ": " + msg);
    }

    public void e(String msg) {
        Log.e(tag(), name + ": " + msg);
    }
}
