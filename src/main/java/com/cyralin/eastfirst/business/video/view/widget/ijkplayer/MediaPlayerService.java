/*
 * Holds one process-wide media player in a static field. It also gives helpers to start and stop a
 * service whose onBind returns null, so the service can be started but not bound.
 */
package com.cyralin.eastfirst.business.video.view.widget.ijkplayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {

    private static IMediaPlayer mediaPlayer;

    public static Intent newIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void startPlayerService(Context context) {
        context.startService(MediaPlayerService.newIntent(context));
    }

    public static void stopPlayerService(Context context) {
        context.stopService(MediaPlayerService.newIntent(context));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void setMediaPlayer(IMediaPlayer player) {
        // Setting the same player again does nothing. A different player makes the held one stop
        // if it is playing and be released before it is replaced. Passing null just releases the
        // held player.
        if (mediaPlayer != null && mediaPlayer != player) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = player;
    }

    public static IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
