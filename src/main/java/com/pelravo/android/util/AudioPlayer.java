/*
 * Plays a word's audio from the server through one shared static MediaPlayer, and restores the
 * caller's button tint when playback ends or fails. play creates the player on first use, release
 * frees it and init replaces it.
 */
package com.pelravo.android.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatImageButton;

import com.pelravo.dictionary.tamil.english.R;

public class AudioPlayer {

    private static MediaPlayer player;

    public static void init(Context context) {
        release();
        player = new MediaPlayer();
    }

    public static void play(Context context, String id, String query, AppCompatImageButton button) {
        if (player == null) {
            init(context);
        }
        Runnable done = () -> AdUtils.tintImageButton(button, context, R.drawable.ic_audio_default,
                AdUtils.resolveAttribute(context.getTheme(), R.attr.bodyText).data);
        try {
            player.reset();
            // Example: id "a b" and query "x&y" give base_url followed by
            // "audio?id=a%20b&q=x%26y".
            player.setDataSource(context.getString(R.string.base_url) + "audio?id=" + Uri.encode(id)
                    + "&q=" + Uri.encode(query));
            // prepareAsync returns at once, and playback starts only when preparation finishes.
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> done.run());
            player.setOnErrorListener((mp, what, extra) -> {
                done.run();
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            done.run();
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
