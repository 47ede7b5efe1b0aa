/*
 * Reacts to the app's action broadcasts by changing WeFragment's music flags or patching entries
 * in groupPhotos. Branches that return early skip the final adapter refresh; the start,
 * time-and-place and collect branches fall through to notifyDataSetChanged, and unknown actions
 * are ignored.
 */
package com.elreza.groupphoto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.bean.GroupPhoto;

class WeActionReceiver extends BroadcastReceiver {

    final WeFragment fragment;

    WeActionReceiver(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.elreza.groupphoto.playmusic.pause")) {
            // With no photos loaded the pause broadcast is dropped.
            if (fragment.groupPhotos == null || fragment.groupPhotos.size() <= 0) {
                return;
            }
            fragment.startCount = 1;
            fragment.playing = true;
            fragment.toggleMusic();
            return;
        } else if (intent.getAction().equals("com.elreza.groupphoto.playmusic.start")) {
            // The result extra defaults to 0 when missing; only 1 shows a short toast, and it is
            // shown even if the list is empty.
            int result = intent.getIntExtra("result", 0);
            if (result == 1) {
                Toast.makeText(context, "分享完成", Toast.LENGTH_SHORT).show();
            }
            if (fragment.groupPhotos == null || fragment.groupPhotos.size() <= 0) {
                return;
            }
            fragment.startCount = 0;
            // toggleMusic is only called while musicPaused is set; either way the adapter receives
            // musicPaused afterwards.
            if (fragment.musicPaused) {
                fragment.playing = false;
                fragment.toggleMusic();
            }
            fragment.adapter.setPlaying(fragment.musicPaused);
        } else if (intent.getAction().equals("com.elreza.groupphoto.playmusic.play")) {
            // Unlike start, the play action toggles unconditionally after forcing musicPaused on
            // and playing off.
            fragment.startCount = 0;
            fragment.playing = false;
            fragment.musicPaused = true;
            fragment.adapter.setPlaying(fragment.musicPaused);
            fragment.toggleMusic();
            return;
        } else if (intent.getAction().equals("com.elreza.groupphoto.refresh")) {
            // The reload itself is deferred to the handler as message 3, starting again at
            // position 0.
            fragment.currentPosition = 0;
            fragment.mainHandler.sendEmptyMessage(3);
            return;
        } else if (intent.getAction().equals("com.elreza.groupphoto.refreshtimeandloc")) {
            GroupPhoto groupPhoto = intent.getParcelableExtra("groupphoto");
            if (groupPhoto == null) {
                return;
            }
            // Only the first photo whose uuid matches takes the new time and place; with no match
            // the list is untouched but the adapter still refreshes.
            for (GroupPhoto photo : fragment.groupPhotos) {
                if (photo.getUuid().equals(groupPhoto.getUuid())) {
                    photo.setPhotoTime(groupPhoto.getPhotoTime());
                    photo.setPhotoPlace(groupPhoto.getPhotoPlace());
                    break;
                }
            }
        } else if (intent.getAction().equals("com.elreza.groupphoto.logout")) {
            ((NewHomePageActivity) fragment.getActivity()).goToGuide();
            return;
        } else if (intent.getAction().equals("com.elreza.groupphoto.refreshcollect")) {
            // Without a uuid extra nothing changes; otherwise the first matching photo gets
            // collection value 1.
            String uuid = intent.getStringExtra("groupPhotoUuid");
            if (uuid == null) {
                return;
            }
            for (GroupPhoto groupPhoto : fragment.groupPhotos) {
                if (groupPhoto.getUuid().equals(uuid)) {
                    groupPhoto.setCollection(1);
                    break;
                }
            }
        } else {
            return;
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
