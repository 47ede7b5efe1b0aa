/*
 * Reloads WeFragment's share data using loginMemberUuid as it stands when run executes, not when
 * the task is created.
 */
package com.elreza.groupphoto.fragment;

class WeFragmentRefresher implements Runnable {
    final WeFragment fragment;

    WeFragmentRefresher(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadShareData(fragment.loginMemberUuid);
    }
}
