// Stands in for the ad SDK's asset write task; writing ad assets is left to the real SDK.
package app.download;

class AssetWriteTask implements Runnable {

    AssetWriteTask(AssetDownloadCallback callback, byte[] content, String md5) {
    }

    @Override
    public void run() {
    }
}
