/*
 * Plays one ringtone in a loop on the alarm stream with MediaPlayer. play builds a new player and
 * picks the data source by trying to parse the uri text as an integer: a number is opened as a raw
 * resource, and anything else is given to MediaPlayer as a uri. If the alarm stream is muted, it
 * is raised one step, and then the player is prepared synchronously and started. A caught failure
 * on that path releases the player, and stop releases it as well.
 */
package com.pritezo.clock.ui.alarm.ringtone.playback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * Plays a ringtone in a loop on the alarm stream. The uri is either a raw resource id or a
 * content uri.
 */
public final class RingtonePlayer {
    private final Context context;
    private final AudioManager audioManager;
    private Uri uri;
    /**
     * Set by play and cleared to null by releasePlayer.
     */
    private MediaPlayer mediaPlayer;

    public RingtonePlayer(Context context, Uri uri) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.uri = uri;
    }

    /**
     * reset before release returns the player to idle first, and clearing the field lets stop
     * treat null as nothing playing.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Plays the ringtone.
     */
    public void play() {
        // -1 marks the uri as not a resource id. For example, "42" parses to 42 and is played from
        // raw resources, while a content uri throws NumberFormatException and stays -1.
        int resourceId = -1;
        try {
            mediaPlayer = new MediaPlayer();
            if (uri != null) {
                try {
                    resourceId = Integer.parseInt(uri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    resourceId = -1;
                }
                if (resourceId != -1) {
                    AssetFileDescriptor assetFileDescriptor = context.getResources()
                            .openRawResourceFd(resourceId);
                    if (assetFileDescriptor == null) {
                        return;
                    }
                    try {
                        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                                assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                    } catch (IOException e) {
                        e.printStackTrace();
                        releasePlayer();
                        return;
                    } finally {
                        // Closing in finally runs whether setDataSource succeeded or not.
                        // MediaPlayer allows the caller to close the descriptor as soon as
                        // setDataSource returns.
                        assetFileDescriptor.close();
                    }
                } else {
                    mediaPlayer.setDataSource(context, uri);
                }
            }
            // A muted alarm stream would make the alarm silent, so it is raised one step and the
            // volume UI is shown.
            if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) == 0) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            }
            // Must come before prepare, because MediaPlayer only honours the stream type set
            // before preparing.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setLooping(true);
            // prepare is synchronous and blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (SecurityException | IOException | IllegalStateException e) {
            // IllegalStateException: prepare without a data source, as for a null uri.
            releasePlayer();
        }
    }

    /**
     * Stops the ringtone if it is currently playing.
     */
    public void stop() {
        if (mediaPlayer != null) {
            releasePlayer();
        }
    }
}
