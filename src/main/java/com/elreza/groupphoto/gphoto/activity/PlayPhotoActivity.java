/*
 * Plays the received photos as an auto-scrolling slideshow, with background music from the assets
 * music folder. Each track gets a fresh MediaPlayer through setupMediaPlayer, and tracks change at
 * random on completion or on the Next button. The playing flag is shared with three runnables
 * posted to handler. StartPlaybackRunnable and ResumePlaybackRunnable flip it through
 * togglePlayPause, while PlaybackSyncRunnable applies it to the player and the button after each
 * onStart. handler is created in initMusic during onCreate, which runs before onStart posts to it.
 */
package com.elreza.groupphoto.gphoto.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elreza.groupphoto.BaseActivity;
import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.GroupPhoto;
import com.elreza.groupphoto.utils.MusicalNoteLayout;
import com.elreza.groupphoto.utils.StatusBarUtils;
import com.elreza.groupphoto.widget.AutoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class PlayPhotoActivity extends BaseActivity implements MediaPlayer
        .OnCompletionListener, MediaPlayer.OnErrorListener, View.OnClickListener {
    private ArrayList<GroupPhoto> photos;
    private int photoIndex;
    public MusicalNoteLayout musicNoteLayout;
    public RelativeLayout controlPanel;
    public ImageView nextButton;
    public ImageView playPauseButton;
    /**
     * False at first, so the first tap on the note layout shows the control panel.
     */
    private boolean controlsVisible;
    AutoScrollViewPager photoPager;
    MediaPlayer mediaPlayer;
    /**
     * True while music should be sounding; togglePlayPause and PlaybackSyncRunnable read it to
     * choose between start and pause.
     */
    boolean playing = false;
    /**
     * Asset file names under music; musicIndex selects one of them.
     */
    private ArrayList<String> musicFiles = new ArrayList<>();
    Random random = new Random();

    /**
     * If openFd throws, the old player is never released and mediaPlayer keeps its previous value.
     * prepareAsync returns before the player is ready.
     */
    private void loadCurrentMusic() {
        try {
            AssetFileDescriptor afd = getAssets().openFd("music/" + musicFiles.get(musicIndex));
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private PlaybackHandler handler;
    private int musicIndex;

    private void initMusic() {
        try {
            String[] files = getAssets().list("music");
            for (int i = 0; i < files.length; i++) {
                musicFiles.add(files[i]);
            }
            // nextInt(4) yields 0 to 3; a draw of 2, for example, plays the third listed file.
            musicIndex = random.nextInt(4) + 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        setupMediaPlayer();
        handler = new PlaybackHandler();
        // After 200 ms the toggle finds playing false, calls start and switches the icon to pause.
        handler.postDelayed(new StartPlaybackRunnable(this), 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_photo);
        StatusBarUtils.setStatusBarVisible(this, false);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this, false);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            photos = bundle.getParcelableArrayList("images");
            // The "index" extra picks the photo the slideshow begins on.
            photoIndex = bundle.getInt("index");
        }
        musicNoteLayout = findViewById(R.id.music_note_layout);
        musicNoteLayout.setOnClickListener(this);
        controlPanel = findViewById(R.id.control_panel);
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
        playPauseButton = findViewById(R.id.play_pause_button);
        playPauseButton.setOnClickListener(this);

        if (!photos.isEmpty()) {
            try {
                String[] files = getAssets().list("music");
                for (int i = 0; i < files.length; i++) {
                    musicFiles.add(files[i]);
                }
                musicIndex = 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
            photoPager = findViewById(R.id.photo_pager);
            photoPager.setPhotos(photos, 1, photoIndex);
        }
        // Loads the music and schedules the first start, replacing musicIndex with a random pick.
        initMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared, and the player nulled after release, so later start, pause and sync calls skip
        // it.
        playing = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void playNextMusic() {
        Log.i("we", "####complete####");
        // Cleared first so the toggle posted below reads not-playing and calls start, 700 ms after
        // the new player began preparing.
        playing = false;
        mediaPlayer.stop();
        // Drops queued handler messages with code 0 before the player is replaced.
        handler.removeMessages(0);
        musicIndex = random.nextInt(4) + 0;
        setupMediaPlayer();
        handler.postDelayed(new ResumePlaybackRunnable(this), 700);
    }

    /**
     * Listeners are set again after each load because loadCurrentMusic replaces the player object.
     */
    public void setupMediaPlayer() {
        loadCurrentMusic();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the playing flag one second after the activity becomes visible.
        handler.postDelayed(new PlaybackSyncRunnable(this), 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // The flag is set to true before pausing, so when the activity starts again the sync
            // runnable resumes the music.
            playing = true;
            mediaPlayer.pause();
        }
    }

    /**
     * start and pauseMusic both skip a released player and keep the flag in step with it.
     */
    public void start() {
        if (mediaPlayer != null) {
            playing = true;
            mediaPlayer.start();
        }
    }

    public void pauseMusic() {
        if (mediaPlayer != null) {
            playing = false;
            mediaPlayer.pause();
        }
    }

    /**
     * The icon shows the action the next tap will take: play while paused, pause while playing.
     */
    public void togglePlayPause() {
        if (playing) {
            pauseMusic();
            playPauseButton.setImageResource(R.drawable.icon_play_button_normal);
        } else {
            start();
            playPauseButton.setImageResource(R.drawable.icon_pause_button_normal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_note_layout:
                if (!controlsVisible) {
                    controlsVisible = true;
                    controlPanel.setVisibility(View.VISIBLE);
                } else {
                    controlsVisible = false;
                    controlPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.play_pause_button:
                togglePlayPause();
                break;
            case R.id.next_button:
                playNextMusic();
                break;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so MediaPlayer then calls onCompletion,
        // which moves on to another track.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playNextMusic();
    }


    /**
     * Adds nothing to Handler; it is created on the main thread, so posted runnables run there.
     */
    class PlaybackHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }
}
