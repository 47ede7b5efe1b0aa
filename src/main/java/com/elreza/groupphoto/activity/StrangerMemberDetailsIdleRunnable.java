/*
 * Runnable that holds a StrangerMemberDetailsActivity reference and whose run method does nothing.
 */
package com.elreza.groupphoto.activity;

class StrangerMemberDetailsIdleRunnable implements Runnable {
    final StrangerMemberDetailsActivity activity;
    StrangerMemberDetailsIdleRunnable(StrangerMemberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
