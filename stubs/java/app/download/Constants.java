// Stands in for the ad SDK's constants class.
package app.download;

class Constants {

    static final String JS_BRIDGE_SCHEME = "adsdk";
}
