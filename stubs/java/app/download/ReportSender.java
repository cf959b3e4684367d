// Stands in for the ad SDK's report sender class; it sends nothing.
package app.download;

import android.content.Context;

class ReportSender {

    void send(Context context) {
    }
}
