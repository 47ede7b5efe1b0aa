// Stand-in for the Baidu cloud media player SDK (com.baidu.cloud.media.player), which no registry
// serves: only the completion callback the app implements. The app's BDCloudVideoView plays
// through Android's own VideoView/MediaPlayer.
package com.baidu.cloud.media.player;

public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
