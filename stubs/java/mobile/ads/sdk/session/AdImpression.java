// Stands in for the ad SDK's impression class.
package mobile.ads.sdk.session;

public class AdImpression {

    public void close() {
    }
}
