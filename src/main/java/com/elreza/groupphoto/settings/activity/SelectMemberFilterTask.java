package com.elreza.groupphoto.settings.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.elreza.groupphoto.settings.bean.SelectMember;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds a new result list from members whose name or phone contains the query, case-sensitive,
 * which becomes filteredMembers on the main thread. An empty query matches every member with a
 * non-empty name or phone.
 */
class SelectMemberFilterTask implements Callable<Object> {
    final SelectMemberActivity activity;
    final Editable query;
    final List<SelectMember> results = new ArrayList<>();

    SelectMemberFilterTask(final SelectMemberActivity activity, final Editable query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        for (SelectMember member : activity.selectMembers) {
            // Empty names and phones are skipped, so they never match.
            if (!TextUtils.isEmpty(member.getName())) {
                if (member.getName().contains(query.toString())) {
                    // A member matching on both name and phone is added only once.
                    if (!results.contains(member)) {
                        results.add(member);
                    }
                }
            }
            if (!TextUtils.isEmpty(member.getPhone())) {
                if (member.getPhone().contains(query.toString())) {
                    if (!results.contains(member)) {
                        results.add(member);
                    }
                }
            }
        }
        // The adapter update touches views, so it is handed to the main thread.
        activity.mHandler.post(new SelectMemberRefreshTask(this));
        return true;
    }
}
