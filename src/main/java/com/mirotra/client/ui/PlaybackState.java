/*
 * Holds static state shared across screens. It tracks which list and row were tapped for playback
 * and the player's state code. It also keeps ListViews registered by key, so their row controls
 * can be reset together, and per-key download flags. Lazily created singletons for image loading,
 * sharing and an interstitial ad live here too. Nothing here is synchronized.
 */
package com.mirotra.client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalmeza.client.R;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class PlaybackState {

    /**
     * -1 means unset; reset() puts all three back to it.
     */
    private static int playingListId = -1;
    private static int clickPosition = -1;
    /**
     * RingPlayer writes 1 when a track is prepared and starts, 2 when it completes without error,
     * and 5 when an error hits the row being shown.
     */
    private static int playerState = -1;

    /**
     * Registering the same key again replaces the earlier ListView, so resetPlayViews only touches
     * the latest view for each key.
     */
    private static Map<Integer, ListView> listViews = new HashMap<Integer, ListView>();

    /**
     * String keys map to Boolean flags. There is no accessor, so other classes read and write the
     * map directly.
     */
    public static Map<String, Boolean> downloadingFlags = new HashMap<String, Boolean>();

    private static ImageLoader imageLoader;

    static a.a.a.b.am interstitialAd;

    public static UMSocialService shareService;

    /**
     * Creates and configures the share service on the first call only. Later calls return the same
     * instance and ignore their context. The first caller's context must be an Activity, because
     * two handlers cast it to Activity, and any other context throws ClassCastException there.
     */
    public static UMSocialService getShareService(Context context) {
        if (shareService == null) {
            shareService = com.umeng.socialize.controller.a_2.a("com.umeng.share");
            com.umeng.socialize.utils.h.a = true;

            shareService
                    .c()
                    .a(
                            new com.umeng.socialize.sso.k());

            shareService
                    .c()
                    .b(
                            new com.umeng.socialize.bean.g[] {
                                    com.umeng.socialize.bean.g.TENCENT
                            });

            com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(context,
                    "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            wxHandler.i();

            // This handler is built like the one above with the same arguments; the only
            // difference is the d(true) call made before its i().
            com.umeng.socialize.weixin.a.a_2 wxCircleHandler = new com.umeng.socialize.weixin.a.a_2(context,
                    "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            wxCircleHandler.d(true);
            wxCircleHandler.i();

            com.umeng.socialize.sso.r qZoneSsoHandler = new com.umeng.socialize.sso.r((Activity) context,
                    "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            qZoneSsoHandler.i();

            com.umeng.socialize.sso.b_2 qqSsoHandler = new com.umeng.socialize.sso.b_2((Activity) context,
                    "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            qqSsoHandler.i();

            new com.umeng.socialize.sso.m().i();
        }
        return shareService;
    }

    public static a.a.a.b.am getInterstitialAd(Activity activity) {
        // Only the first activity is bound; later callers get the same ad.
        if (interstitialAd == null) {
            interstitialAd = new a.a.a.b.am(activity, "YOUR_DOMOB_PUBLISHER_ID", "YOUR_DOMOB_PLACEMENT_ID");
            // The listener is attached once, when the ad is created, and is not replaced for later
            // callers.
            interstitialAd.a(new InterstitialAdListener());
        }
        return interstitialAd;
    }

    /**
     * Unlike the other getters, this builds a default configuration from the given context and
     * calls init on every call, not only the first.
     */
    public static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(configuration);
        return imageLoader;
    }

    /**
     * Destroys the loader and clears the field, so the next getImageLoader call fetches the
     * instance and initialises it again.
     */
    public static void releaseImageLoader() {
        if (imageLoader != null) {
            imageLoader.destroy();
            imageLoader = null;
        }
    }

    public static int getPlayingListId() {
        return playingListId;
    }

    public static void setPlayingListId(int playingListId) {
        PlaybackState.playingListId = playingListId;
    }

    public static int getClickPosition() {
        return clickPosition;
    }

    public static void setClickPosition(int clickPosition) {
        Log.e("setClickPosition", ">>>" + clickPosition);
        PlaybackState.clickPosition = clickPosition;
    }

    public static int getPlayerState() {
        return playerState;
    }

    public static void setPlayerState(int playerState) {
        PlaybackState.playerState = playerState;
    }

    public static void registerListView(int key, ListView view) {
        listViews.put(key, view);
    }

    /**
     * Clears only the three playback values. Registered ListViews, download flags and the
     * singletons are kept.
     */
    public static void reset() {
        playingListId = -1;
        clickPosition = -1;
        playerState = -1;
    }

    /**
     * For every registered ListView, finds the children whose id is the ring item row. It hides
     * their loading, play and op views and shows play_t_button. The loop runs up to the adapter
     * count, but getChildAt returns null past the attached children, so positions beyond the
     * visible rows are skipped by the null check.
     */
    public static void resetPlayViews() {
        Iterator<Integer> it = listViews.keySet().iterator();
        while (it.hasNext()) {
            int key = it.next();
            ListView listView = listViews.get(key);
            for (int position = 0; position < listView.getCount(); position++) {
                View itemView = listView.getChildAt(position);
                // Children with any other id are left untouched.
                if (itemView != null && itemView.getId() == R.id.ring_item) {
                    itemView.findViewById(R.id.play_loading).setVisibility(View.GONE);
                    itemView.findViewById(R.id.play_button).setVisibility(View.GONE);
                    itemView.findViewById(R.id.play_t_button).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.ring_op).setVisibility(View.GONE);
                }
            }
        }
    }
}
