// Stands in for the Domob SDK's interstitial ad listener (type handed to am.a(listener)).
package a.a.a.b;

public interface an {
	// the ad is loaded and ready to show
	void a();

	// the ad is shown
	void b();

	// the ad is closed
	void c();
}
