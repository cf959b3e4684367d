// Stands in for the ad SDK's resource downloader class: its listener interface.
package app.sdk.ads.resource;

public class ResourceDownloader {

    public interface Listener {
        void onDownloadSuccess(ResourceInfo info);

        void onGroupDownloadSuccess(ResourceInfo info);

        void onProcessError(ResourceInfo info);

        void onSpaceNotEnough(ResourceInfo info);

        void onNoSdCard(ResourceInfo info);

        void onConnectionError(ResourceInfo info);

        void onCachedResourceMissing(String url, String homeKey);
    }
}
