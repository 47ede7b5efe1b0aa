package com.elreza.groupphoto.activity;

/**
 * Runs showDialog later, on whatever thread this is posted to.
 */
class DialogRunnable implements Runnable {
    final SelectPhotoClickListener owner;

    DialogRunnable(SelectPhotoClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.showDialog();
    }
}
