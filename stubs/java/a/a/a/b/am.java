// Stands in for the Domob SDK's interstitial ad: ready after a load, shows a "广告" placeholder dialog.
package a.a.a.b;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

public class am {
	private an listener;
	private boolean ready;

	public am(Activity activity, String publisherId, String placementId) {
	}

	public void a(an listener) {
		this.listener = listener;
	}

	// load
	public void a() {
		ready = true;
		listener.a();
	}

	// ready to show
	public boolean b() {
		return ready;
	}

	// show
	public void a(Activity activity) {
		ready = false;
		TextView text = new TextView(activity);
		text.setText("广告");
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(text);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.c();
			}
		});
		dialog.show();
		listener.b();
	}
}
