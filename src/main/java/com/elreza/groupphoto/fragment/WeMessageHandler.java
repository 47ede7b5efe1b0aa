/*
 * Switches WeFragment's screen between a populated and an empty state and reloads the photo list
 * on request. Populated shows the title menus and logo, hides the empty panel and sets the
 * activity's playback mode to 0; empty does the reverse with mode 1. Reloading clears the list,
 * calls loadPhotos and either falls back to the empty state or pushes the current photo to
 * photoListener.
 */
package com.elreza.groupphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.groupphoto.activity.NewHomePageActivity;
import com.elreza.groupphoto.bean.GroupPhoto;

class WeMessageHandler extends Handler {

    final WeFragment fragment;

    WeMessageHandler(WeFragment fragment) {
        this.fragment = fragment;
    }

    // 1: photos available, 2: list is empty, 3: reload the list from the start
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                fragment.emptyInteractionRl.setVisibility(View.GONE);
                fragment.titleRightMenuRl.setVisibility(View.VISIBLE);
                fragment.titleSearchMenuRl.setVisibility(View.VISIBLE);
                fragment.logoWeIv.setVisibility(View.VISIBLE);
                ((NewHomePageActivity) fragment.getActivity()).applyPlaybackMode(0);
                // With an empty list, message 1 only changes visibility and mode.
                if (fragment.groupPhotos != null && fragment.groupPhotos.size() > 0) {
                    fragment.refreshPhotoInfo(fragment.groupPhotos.get(0));
                }
                break;
            case 2:
                ((NewHomePageActivity) fragment.getActivity()).applyPlaybackMode(1);
                fragment.emptyInteractionRl.setVisibility(View.VISIBLE);
                fragment.titleRightMenuRl.setVisibility(View.GONE);
                fragment.titleSearchMenuRl.setVisibility(View.GONE);
                fragment.logoWeIv.setVisibility(View.GONE);
                break;
            case 3:
                fragment.emptyInteractionRl.setVisibility(View.GONE);
                fragment.hasMore = true;
                // The adapter is told about the cleared list before loadPhotos refills it, then
                // told again afterwards.
                fragment.groupPhotos.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.loadPhotos();
                fragment.adapter.notifyDataSetChanged();
                fragment.weRecyclerview.scrollToPosition(0);
                // An empty reload is handed on as message 2 rather than applied here.
                if (fragment.groupPhotos == null || fragment.groupPhotos.isEmpty()) {
                    fragment.mainHandler.sendEmptyMessage(2);
                    return;
                }
                fragment.titleRightMenuRl.setVisibility(View.VISIBLE);
                fragment.titleSearchMenuRl.setVisibility(View.VISIBLE);
                fragment.logoWeIv.setVisibility(View.VISIBLE);
                // currentPosition is used only if it still fits the reloaded list; after a refresh
                // broadcast it is 0, which fits any non-empty list.
                if (fragment.currentPosition <= fragment.groupPhotos.size() - 1) {
                    GroupPhoto groupPhoto = fragment.groupPhotos.get(fragment.currentPosition);
                    WeFragment.photoListener.refreshData(groupPhoto);
                }
                break;
            default:
                break;
        }
    }
}
