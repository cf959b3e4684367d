// Stands in for the ad SDK's ad types class.
package app.download;

class AdTypes {

    enum AdType {
        RT_SPLASH
    }
}
