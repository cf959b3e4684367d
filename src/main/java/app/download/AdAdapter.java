/*
 * Defines the shared state and event plumbing for ad adapters. A subclass is built with a context,
 * params, request settings and callbacks, and it loads and measures its own view. It reports each
 * stage (start, URL, loaded, ready, shown, closed, complete, error) through notify methods that
 * forward to a single Listener. The listener is attached after construction, so events raised
 * before setListener are lost. Pause, resume, destroy and tracking are left entirely to each
 * subclass.
 */
package app.download;

import app.ads.sdk.loader.AdLoader;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

/**
 * Base for ad adapters. Subclasses load and measure the view, then report progress through the
 * notify methods. Every notify method does nothing while no listener is set.
 */
public abstract class AdAdapter {

    public Context context;

    public AdParams params;

    public AdRequest settings;

    /**
     * Stays null until a subclass assigns it; getView returns this field as is.
     */
    public View view;

    /**
     * Built once in the constructor and never replaced here, so its context is the one passed at
     * construction even after a listener supplies another.
     */
    protected AdLoader adLoader;

    /**
     * Holds at most one listener; each setListener call replaces the previous one.
     */
    protected Listener listener;

    /**
     * Stored as given; this base class never calls it, so subclasses decide when it is used.
     */
    public AdCallbacks callbacks;

    /**
     * The loader is built from the given context.
     */
    public AdAdapter(Context context, AdParams params, AdRequest settings, AdCallbacks callbacks) {
        this.adLoader = new AdLoader(context);
        this.context = context;
        this.params = params;
        this.settings = settings;
        this.callbacks = callbacks;
    }

    /**
     * Passing null detaches the listener, and later notifications are then dropped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract void load();

    public abstract void measure(int widthMeasureSpec, int heightMeasureSpec);

    public View getView() {
        return this.view;
    }

    public AdRequest getSettings() {
        return this.settings;
    }

    public void notifyLoaded() {
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    public void notifyError(AdHelper.ErrorCode errorCode, String desc) {
        if (listener != null) {
            listener.onError(errorCode, desc);
        }
    }

    protected void notifyStart() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    protected void notifyUrl(String url) {
        if (listener != null) {
            listener.onUrl(url);
        }
    }

    /**
     * Prefers the listener's context and falls back to the constructor context only when no
     * listener is set.
     */
    protected Context getHostContext() {
        if (listener != null) {
            return listener.getContext();
        }
        return context;
    }

    public void notifyShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    public void notifyClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    protected void notifyReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    protected void notifyComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Abstract; each subclass decides what to record from the params map, the slot name and the
     * cost time.
     */
    public abstract void track(HashMap<String, String> params, String slot, long costTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    /**
     * Receives every event an adapter reports. Its getContext also supplies the context that
     * getHostContext returns whenever a listener is attached.
     */
    public interface Listener {

        public void onLoadStart();

        /**
         * Only onLoaded receives the adapter itself, so a listener shared by several adapters can
         * tell which one finished.
         */
        public void onLoaded(AdAdapter adapter);

        public void onError(AdHelper.ErrorCode errorCode, String desc);

        public void onUrl(String url);

        public Context getContext();

        public void onShown();

        public void onClosed();

        public void onReady();

        public void onComplete();
    }

}
