// Stands in for the Domob SDK's banner ad listener.
package a.a.a.b;

import android.content.Context;

public interface b_2 {
	// ad returned
	void a(e ad);

	// ad failed
	void a(e ad, a.a.a.b.d.a_2 error);

	// overlay presented
	void b(e ad);

	// overlay dismissed
	void c(e ad);

	// left the application
	void d(e ad);

	// ad clicked
	void e(e ad);

	// the context the ad view belongs to
	Context a();
}
