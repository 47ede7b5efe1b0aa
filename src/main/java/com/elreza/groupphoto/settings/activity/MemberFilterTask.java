package com.elreza.groupphoto.settings.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.elreza.groupphoto.settings.bean.SelectMember;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds a new result list from selectMembers by substring match on name or phone, off the UI
 * thread; it becomes filteredMembers on the UI thread. An empty keyword matches every member with
 * a non-empty name or phone.
 */
class MemberFilterTask implements Callable<Object> {
    final SelectShareMemberActivity activity;
    final Editable keyword;
    final List<SelectMember> results = new ArrayList<>();

    MemberFilterTask(SelectShareMemberActivity actRef, Editable key) {
        activity = actRef;
        keyword = key;
    }

    @Override
    public Object call() throws Exception {
        // filter member list
        for (SelectMember sm : activity.selectMembers) {
            // Every member is unchecked, matched or not.
            sm.setIsCheack(0);
            if (!TextUtils.isEmpty(sm.getName())) {
                if (sm.getName().contains(keyword.toString())) {
                    // Stops a member being added twice when both name and phone match.
                    if (!results.contains(sm)) {
                        results.add(sm);
                    }
                }
            }
            if (!TextUtils.isEmpty(sm.getPhone())) {
                if (sm.getPhone().contains(keyword.toString())) {
                    if (!results.contains(sm)) {
                        results.add(sm);
                    }
                }
            }
        }
        activity.mHandler.post(new FilterResultUpdater(this));
        return true;
    }
}
