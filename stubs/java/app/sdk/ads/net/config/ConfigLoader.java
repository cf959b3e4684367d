// Stands in for the ad SDK's config loader class.
package app.sdk.ads.net.config;

public class ConfigLoader {

    public enum ErrorCode {
        NETWORK_ERROR
    }

    public interface ConfigReader {
        void onSuccess(String cached);

        void onError(ErrorCode error);
    }
}
