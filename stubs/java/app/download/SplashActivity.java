// Stands in for the ad SDK's splash activity class.
package app.download;

import android.app.Activity;

public class SplashActivity extends Activity {

    String adId;
}
