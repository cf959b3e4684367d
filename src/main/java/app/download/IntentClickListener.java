/*
 * Dialog button handler that first calls the host's listener with onComplete, only when a listener
 * is set, and then starts the stored intent from the host's context.
 */
package app.download;

import android.content.DialogInterface;
import android.content.Intent;

class IntentClickListener implements DialogInterface.OnClickListener {

    final AdActivity host;

    final Intent intent;

    IntentClickListener(AdActivity host, Intent intent) {
        this.host = host;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (host.listener != null) {
            host.listener.onComplete(host);
        }

        host.context.startActivity(intent);
    }
}
