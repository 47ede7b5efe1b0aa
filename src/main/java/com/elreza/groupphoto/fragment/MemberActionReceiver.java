/*
 * Broadcast receiver that drives a MemberWeFragment's playback and list state according to the
 * action of the intent. Each branch sets fields such as startCount, isPlaying and isReset and then
 * calls togglePlayback or refreshes the adapter; pause and share-return do nothing when the photo
 * list is empty. A refresh request is forwarded to the fragment's resultHandler as message 3, and
 * a time-and-location update is copied into the matching photo by uuid.
 */
package com.elreza.groupphoto.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elreza.groupphoto.bean.GroupPhoto;

 class MemberActionReceiver extends BroadcastReceiver {

    final MemberWeFragment fragment;

    MemberActionReceiver(MemberWeFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Pause: startCount becomes 1 and isPlaying true before togglePlayback.
        if (intent.getAction().equals("com.elreza.groupphoto.playmusic.member.pause")) {
            if (fragment.photos == null || fragment.photos.size() <= 0) {
                return;
            }
            this.fragment.startCount = 1;
            this.fragment.isPlaying = true;
            this.fragment.togglePlayback();
        } else if (intent.getAction().equals("com.elreza.groupphoto.playmusic.member.start")) { //  分享后刷新
            // A result extra of 1 shows a success toast; the toast appears even when the photo
            // list is empty and nothing else is done.
            int result = intent.getIntExtra("result", 0);
            if (result == 1) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }
            if (fragment.photos == null || fragment.photos.size() <= 0) {
                return;
            }
            this.fragment.startCount = 0;
            // The playback state is reset only when isReset is true, but the adapter is always
            // told the current isReset value.
            if (this.fragment.isReset) {
                this.fragment.isPlaying = false;
                this.fragment.togglePlayback();
            }
            this.fragment.adapter.setPlaying(this.fragment.isReset);
            fragment.adapter.notifyDataSetChanged();
        } else if (intent.getAction().equals("com.elreza.groupphoto.playmusic.member.play")) {
            // Play: unlike pause and share-return, this branch does not check whether the photo
            // list is empty.
            this.fragment.startCount = 0;
            this.fragment.isPlaying = false;
            this.fragment.isReset = true;
            this.fragment.adapter.setPlaying(this.fragment.isReset);
            this.fragment.togglePlayback();

        }else if (intent.getAction().equals("com.elreza.groupphoto.member.refresh")) {
            // The reload is queued as message 3 on resultHandler instead of being done inside
            // onReceive.
            fragment.resultHandler.sendEmptyMessage(3);
        }else if (intent.getAction().equals("com.elreza.groupphoto.member.refreshtimeandloc")){
            GroupPhoto groupPhoto = intent.getParcelableExtra("groupphoto");
            if (groupPhoto == null){
                return;
            }
            // Only the first photo with the same uuid is updated; the adapter is refreshed even
            // when no uuid matches.
            for (GroupPhoto byPhoto : fragment.photos){
                if (byPhoto.getUuid().equals(groupPhoto.getUuid())){
                    byPhoto.setPhotoTime(groupPhoto.getPhotoTime());
                    byPhoto.setPhotoPlace(groupPhoto.getPhotoPlace());
                    break;
                }
            }

            fragment.adapter.notifyDataSetChanged();
        }
    }
}
