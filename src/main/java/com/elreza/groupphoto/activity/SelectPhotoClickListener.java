/*
 * Handles clicks in SelectPhotoActivity's photo grid, with all state kept in the host. A tap on a
 * check area toggles that photo in photoInfos and selectedPaths, up to 9 paths. A tap on a photo
 * opens LookUpPhotoActivity for it with request code 10006.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.model.SelectPhotoInfo;

class SelectPhotoClickListener implements View.OnClickListener {
    final SelectPhotoActivity host;

    SelectPhotoClickListener(SelectPhotoActivity selectPhotoActivity) {
        host =selectPhotoActivity;
    }


    @Override
    public void onClick(View view1) {
        SelectPhotoInfo info;
        switch (view1.getId()) {
            case R.id.check_rl:
                // The check view's tag holds the item position, and String.valueOf followed by
                // parseInt accepts an Integer or numeric String tag; for example, tag 4 selects
                // photoInfos.get(4).
                int flag = Integer.parseInt(String.valueOf(view1.getTag()));
                info = host.photoInfos.get(flag);
                if (info.isSelected()) {
                    info.setSelected(false);
                    if (host.selectedPaths.contains(info.getPath())) {
                        host.selectedPaths.remove(info.getPath());
                    }
                } else {
                    // Selection cap: with 8 paths selected, the tap adds a ninth. With 9, the
                    // toast shows and nothing changes, though the title and adapter below are
                    // still refreshed.
                    if (host.selectedPaths.size() < 9) {
                        info.setSelected(true);
                        host.selectedPaths.add(info.getPath());
                        if (info.getType() == 1) {
                            // For type 1 photos the tip is shown if it is hidden; otherwise every
                            // pending handler message is removed. In both cases a new
                            // DialogRunnable is posted 3000 ms later, restarting the delay.
                            if (host.tipCloudRl.getVisibility() == View.GONE) {
                                //展示引导提示
                                host.showTipCloud();
                            } else
                                host.mHandler.removeCallbacksAndMessages(null);
                            host.mHandler.postDelayed(new DialogRunnable(this), 3000);
                        }
                    } else {
                        Toast.makeText(host.context, "你最多一次可以选择9张照片", Toast.LENGTH_SHORT).show();
                    }
                }
                host.refreshRightTitle();
                host.photoAdapter.notifyDataSetChanged();
                break;
            case R.id.select_photo_img:
                // The photo view stores its position under the photo_iv tag key, separate from the
                // check area's plain tag.
                int position = Integer.parseInt(String.valueOf(view1.getTag(R.id.photo_iv)));
                info = host.photoInfos.get(position);
                Intent intent = new Intent(host, LookUpPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("imagUrl", info.getPath());
                intent.putExtras(bundle);
                host.startActivityForResult(intent, 10006);
                break;
        }
    }
}
