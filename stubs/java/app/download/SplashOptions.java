// Stands in for the ad SDK's splash options class.
package app.download;

public class SplashOptions {

    public enum SplashMode {
        SplashModeFullScreen, SplashModeSmallEmbed, SplashModeBigEmbed
    }
}
