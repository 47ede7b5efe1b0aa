/*
 * Sets up the activity's shared MediaPlayer to loop the video at videoPath. The player is created
 * on the first run and reset on later runs, then prepared synchronously. Size-change and prepared
 * callbacks go to Takepic listeners that receive this runnable, and an IOException is only
 * printed.
 */
package com.elreza.groupphoto.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.IOException;

class VideoPlayRunnable implements Runnable {
  final TakepicActivity activity;

  final String videoPath;

  VideoPlayRunnable(TakepicActivity activity, final String videoPath) {
    this.activity = activity;
    this.videoPath = videoPath;
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public void run() {
    try {
      if (activity.mediaPlayer == null) {
        activity.mediaPlayer = new MediaPlayer();
      } else {
        // reset returns a used player to the idle state, which setDataSource requires.
        activity.mediaPlayer.reset();
      }

      activity.mediaPlayer.setDataSource(videoPath);
      activity.mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
      activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      activity.mediaPlayer.setOnVideoSizeChangedListener(new TakepicVideoSizeListener(this));
      activity.mediaPlayer.setOnPreparedListener(new TakepicPreparedListener(this));
      activity.mediaPlayer.setLooping(true);
      activity.mediaPlayer.prepare();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
