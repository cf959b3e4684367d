// Stands in for the Domob SDK's banner ad view: a plain "广告" placeholder, no network.
package a.a.a.b;

import android.content.Context;
import android.widget.TextView;

public class e extends TextView {
	private b_2 listener;

	public e(Context context, String publisherId, String placementId) {
		super(context);
		setText("广告");
	}

	public void setKeyword(String keyword) {
	}

	public void setAdEventListener(b_2 listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null)
			listener.a(this);
	}
}
