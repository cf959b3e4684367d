/*
 * Holds the settings a caller gives for placing an ad: a scene id, the Android context, the
 * ViewGroup that hosts the ad, four margins and a layout mode. Setters are public and getters are
 * protected, so outside callers write the values and only package code or subclasses read them
 * back. The scene id setter is the only one that checks its input: it shortens any id whose
 * encoded bytes exceed the limit.
 */
package app.download;

import app.util.Logger;
import app.util.MediaUtils;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class AdLayoutConfig {
	/**
	 * The limit counts bytes from getBytes() in the default charset, not characters.
	 */
	private static final int MAX_SCENE_ID_BYTES = 32;
    private String sceneId;
    private Context context;
    private ViewGroup container;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    protected int layoutMode;

    public AdLayoutConfig() {
    }

    protected String getSceneId() {
        return this.sceneId;
    }

    public void setSceneId(String sceneId) {
        if (!MediaUtils.isEmpty(sceneId)) {
            // Example: a 40-character ASCII id is 40 bytes, so it is cut to its first 32
            // characters and passes the loop unchanged.
            if (sceneId.getBytes().length > MAX_SCENE_ID_BYTES) {
                Log.e(Logger.tag(), String.format("scene id maximum length is limited to %d bytes", MAX_SCENE_ID_BYTES));
                // multi-byte ids can exceed the byte limit while having fewer characters, so those
                // lose characters from the end until they fit
                sceneId = sceneId.substring(0, Math.min(sceneId.length(), MAX_SCENE_ID_BYTES));
                // Example: a 20-character id of 3-byte characters is 60 bytes. The substring keeps
                // all 20 characters, and the loop then drops one character at a time until 10
                // remain, which is 30 bytes.
                while (sceneId.getBytes().length > MAX_SCENE_ID_BYTES)
                    sceneId = sceneId.substring(0, sceneId.length() - 1);
            }
        }

        this.sceneId = sceneId;
    }

    protected Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected ViewGroup getContainer() {
        return this.container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    protected int getMarginLeft() {
        return this.marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    protected int getMarginTop() {
        return this.marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    protected int getMarginRight() {
        return this.marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    protected int getMarginBottom() {
        return this.marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    protected int getLayoutMode() {
        return this.layoutMode;
    }
}
