/*
 * Wraps Android's VideoView so that looping and the video scaling mode can be set at any time. The
 * values are kept in fields and pushed to the MediaPlayer when VideoView reports it prepared, or
 * at once if a prepared player is already held. Completion listeners written against IMediaPlayer
 * are adapted to MediaPlayer callbacks.
 */
package com.elreza.groupphoto.widget.baiduvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * Video view used by LookUpVideoActivity (R.id.videoview_bdcvv), played through Android's own
 * VideoView/MediaPlayer. Looping and the scaling mode are applied to the player once it is
 * prepared; releasePlayer stops playback and frees the player.
 */
public class BDCloudVideoView extends VideoView {

    /**
     * Handed to IMediaPlayer completion listeners in place of the MediaPlayer that actually
     * finished.
     */
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    /**
     * Set only in onPrepared and cleared on a new path or on release, so settings never reach a
     * player left from an earlier source.
     */
    private MediaPlayer mediaPlayer;
    private boolean looping;
    private int videoScalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    public BDCloudVideoView(Context context) {
        super(context);
        init();
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // VideoView keeps a single prepared listener, so an outside call to setOnPreparedListener
        // replaces this one and settings stop being applied.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applySettings();
            }
        });
    }

    private void applySettings() {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
            mediaPlayer.setVideoScalingMode(videoScalingMode);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        applySettings();
    }

    public void setVideoScalingMode(int mode) {
        this.videoScalingMode = mode;
        applySettings();
    }

    public void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        // A null listener clears the callback; otherwise each completion is forwarded with the
        // player field as its argument.
        super.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(player);
            }
        });
    }

    @Override
    public void setVideoPath(String path) {
        mediaPlayer = null;
        super.setVideoPath(path);
    }

    public void releasePlayer() {
        mediaPlayer = null;
        stopPlayback();
    }
}
