/*
 * Dialog button handler that ignores the click; the stored host is not read in this class.
 */
package app.download;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

    final  AdActivity host;

    EmptyClickListener(AdActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
