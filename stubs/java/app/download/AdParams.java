// Stands in for the ad SDK's ad params class: the size of the ad view.
package app.download;

public class AdParams {

    int width;

    int height;

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
