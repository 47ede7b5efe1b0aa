/*
 * Turns on the fragment's swipe-refresh spinner, then reloads shared data for the logged-in member
 * uuid.
 */
package com.elreza.groupphoto.fragment;

class RefreshRunnable implements Runnable {
  final PageResetHandler owner;

  RefreshRunnable(PageResetHandler owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.fragment.sr1.setRefreshing(true);
    owner.fragment.loadShareData(owner.fragment.loginMemberUuid);
  }
}
