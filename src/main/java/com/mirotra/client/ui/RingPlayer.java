/*
 * Shares one static MediaPlayer and serves as its prepared, completion and error listener. It also
 * keeps static references to the row now playing: its index text, loading bar and play icon. Each
 * callback compares that row's displayed index with playingIndex + 1 and changes icons only on a
 * match, so a row view reused for another item is left alone. Callers must set the three views and
 * playingIndex before playback, because the callbacks dereference them.
 */
package com.mirotra.client.ui;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmeza.client.R;

public class RingPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private static TextView indexText;
    private static int playingIndex;
    private static ProgressBar loadingBar;
    private static ImageView playIcon;
    /**
     * Set by onError and cleared by the next onPrepared that passes the click check. While it is
     * set, onCompletion leaves the icon and state alone.
     */
    private static boolean errorOccurred = false;

    public static TextView getIndexText() {
        return indexText;
    }

    public static void setIndexText(TextView indexText) {
        RingPlayer.indexText = indexText;
    }

    public static int getPlayingIndex() {
        return playingIndex;
    }

    public static void setPlayingIndex(int playingIndex) {
        RingPlayer.playingIndex = playingIndex;
    }

    public static ImageView getPlayIcon() {
        return playIcon;
    }

    public static void setPlayIcon(ImageView playIcon) {
        RingPlayer.playIcon = playIcon;
    }

    public static ProgressBar getLoadingBar() {
        return loadingBar;
    }

    public static void setLoadingBar(ProgressBar loadingBar) {
        RingPlayer.loadingBar = loadingBar;
    }

    /**
     * Created eagerly. release sets it to null, and getMediaPlayer then builds a new one on
     * demand.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();

    public static MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public static void release() {
        if (mediaPlayer != null) {
            Log.e("HomeFragment", ">>>>>mediaPlayer release");
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("getView", ">>>onCompletion");
        if (!RingPlayer.errorOccurred) {
            // With playingIndex 4 the text compared is "5", so only the row showing "5" gets the
            // play icon back.
            String playingText = String.valueOf(RingPlayer.playingIndex + 1);
            if (indexText.getText().equals(playingText)) {
                playIcon.setImageResource(R.drawable.btn_play);
            }
            PlaybackState.setPlayerState(2);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        System.out.println(">>>onError ");
        RingPlayer.errorOccurred = true;

        String playingText = String.valueOf(RingPlayer.playingIndex + 1);
        if (indexText.getText().equals(playingText)) {
            loadingBar.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.btn_player_error);
            PlaybackState.setPlayerState(5);
        }

        // Returning false means the error is not handled, so MediaPlayer goes on to call
        // onCompletion. errorOccurred then keeps that call from overwriting the error icon and
        // state 5.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        System.out.println(">>>onPrepared ");
        // A click position of -1, as after PlaybackState.reset, means nothing is waiting to play,
        // so a late prepare does not start playback.
        int clickPos = PlaybackState.getClickPosition();
        if (clickPos != -1) {
            RingPlayer.errorOccurred = false;

            String playingText = String.valueOf(RingPlayer.playingIndex + 1);
            PlaybackState.setPlayerState(1);

            if (indexText.getText().equals(playingText)) {
                loadingBar.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.btn_pause);
            }
            mediaPlayer.start();
        }
    }

}
