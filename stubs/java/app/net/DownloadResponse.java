// Stands in for the ad SDK's download response class.
package app.net;

public class DownloadResponse {

    int statusCode;

    byte[] data;

    String md5;

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getData() {
        return data;
    }

    public String getMd5() {
        return md5;
    }
}
