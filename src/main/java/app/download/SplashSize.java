/*
 * Layout config for the splash area that records whether width and height were set explicitly.
 * Until a setter is called, the matching getter returns 10 dip converted to pixels for the current
 * context.
 */
package app.download;

import app.util.SizeUtil;

public class SplashSize extends AdLayoutConfig {

    private static final int DEFAULT_WIDTH = 10;
    private static final int DEFAULT_HEIGHT = 10;

    private int width;
    private int height;
    /**
     * These flags, not the size value, choose the default, so an explicit 0 stays 0 and does not
     * fall back to 10 dip.
     */
    private boolean widthSet = false;
    private boolean heightSet = false;

    private boolean visible = false;

    protected boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected int getWidth() {
        return widthSet ? width : SizeUtil.dipToPx(getContext(), DEFAULT_WIDTH);
    }

    public void setWidth(int width) {
        widthSet = true;
        this.width = width;
    }

    protected int getHeight() {
        return heightSet ? height : SizeUtil.dipToPx(getContext(), DEFAULT_HEIGHT);
    }

    public void setHeight(int height) {
        heightSet = true;
        this.height = height;
    }
}
