package com.elreza.groupphoto.activity;

/**
 * Hides the tip cloud later, on whatever thread this is posted to.
 */
class DialogRunnable implements Runnable {
    final SelectPhotoClickListener owner;

    DialogRunnable(SelectPhotoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.host.hideTipCloud();
    }
}
