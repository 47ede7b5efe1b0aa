/*
 * When a name_rl row is tapped, returns that row's relationship entry to the caller. The row's tag
 * is the index into activity.relationships. The entry is put under "relationship" with RESULT_OK
 * before the screen finishes.
 */
package com.elreza.groupphoto.settings.activity;

import com.elreza.groupphoto.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elreza.groupphoto.settings.bean.RelationShipBean;
import com.elreza.groupphoto.utils.ClickUtils;

class RelationshipItemClickListener implements View.OnClickListener {
    final RelationshipActivity activity;

    RelationshipItemClickListener(final RelationshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps repeated too quickly, as judged by ClickUtils, are ignored.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.name_rl) {
            // The tag is parsed from its string form, so Integer 2 becomes "2" and then 2; a
            // non-numeric tag throws NumberFormatException.
            int tag = Integer.parseInt(String.valueOf(v.getTag()));
            RelationShipBean relationShip = activity.relationships.get(tag);
            Intent data = new Intent();
            data.putExtra("relationship", relationShip);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
