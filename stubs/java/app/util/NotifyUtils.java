// Stands in for the ad SDK's notice utility class: shows a title and text as a notification.
package app.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotifyUtils {

    public static void show(Context context, String title, String text) {
        Notification notification = new Notification();
        notification.icon = android.R.drawable.stat_sys_download_done;
        notification.tickerText = title;
        notification.setLatestEventInfo(context, title, text, null);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(text.hashCode(), notification);
    }
}
