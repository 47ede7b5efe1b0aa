/*
 * Routes taps on a baby-account row to other screens. Each handled view carries its row position
 * as a tag, which selects a Member from activity.members. A member whose getIsLogin() is 0 opens a
 * screen for a result, and each screen has its own request code. Any other member gets showAlarm
 * instead.
 */
package com.elreza.groupphoto.settings.activity;

import android.content.Intent;
import android.view.View;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.login.activity.LoginActivity;
import com.elreza.groupphoto.utils.ClickUtils;

class BabyAccountItemClickListener implements View.OnClickListener {

    final BabyAccountActivity activity;

    BabyAccountItemClickListener(BabyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils treats as too fast.
        if (ClickUtils.isFastClick()) return;
        Intent toIntent = new Intent();
        Member clickMember;
        switch (v.getId()) {
            case R.id.arrow_img:
                // A tag of "2" sets selectedIndex to 2, which then picks members.get(2).
                activity.selectedIndex = Integer.parseInt(String.valueOf(v.getTag()));
                clickMember = activity.members.get(activity.selectedIndex);
                // With isLogin 0 the member goes to AddBabyAccountActivity and the method returns.
                // Any other value breaks out to showAlarm.
                if (clickMember.getIsLogin() == 0) {
                    toIntent.setClass(activity, AddBabyAccountActivity.class);
                    toIntent.putExtra("type", 1);
                    toIntent.putExtra("member", clickMember);
                    activity.startActivityForResult(toIntent, activity.refreshRequest);
                    return;
                }
                break;
            case R.id.delete_img:
                activity.selectedIndex = Integer.parseInt(String.valueOf(v.getTag()));
                clickMember = activity.members.get(activity.selectedIndex);
                if (clickMember.getIsLogin() == 0) {
                    toIntent.setClass(activity, BabySettingsActivity.class);
                    toIntent.putExtra("member", clickMember);
                    // editRequest keeps this result apart from the refreshRequest and
                    // deleteRequest results.
                    activity.startActivityForResult(toIntent, activity.editRequest);
                    return;
                }
                break;
            case R.id.account_text:
                activity.selectedIndex = Integer.parseInt(String.valueOf(v.getTag()));
                clickMember = activity.members.get(activity.selectedIndex);
                if (clickMember.getIsLogin() == 0) {
                    toIntent.setClass(activity, LoginActivity.class);
                    toIntent.putExtra("type", 8);
                    toIntent.putExtra("member", clickMember);
                    activity.startActivityForResult(toIntent, activity.deleteRequest);
                    return;
                }
                break;
            default:
                // Returning here skips showAlarm, which would otherwise need a clickMember that no
                // case has assigned.
                return;
        }
        // member is already logged in
        activity.showAlarm(clickMember);
    }
}
