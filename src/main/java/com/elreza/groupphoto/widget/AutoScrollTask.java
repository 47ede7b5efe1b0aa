/*
 * Runnable that advances an auto-scrolling pager by one page with a smooth scroll, using its
 * current position, photo list and initial position.
 */
package com.elreza.groupphoto.widget;

class AutoScrollTask implements Runnable {
    final AutoScrollViewPager pager;
    AutoScrollTask(AutoScrollViewPager autoScrollViewPager) {
        pager = autoScrollViewPager;
    }

    @Override
    public void run() {
        // At exactly 1000 the target is rebased on getInitPosition: with 3 photos, 1000 % 3 = 1,
        // so it moves to getInitPosition() + 2.
        if (pager.position == 1000) {
            int index = pager.position % pager.photos.size();
            pager.setCurrentItem(pager.getInitPosition() + index + 1, true);

        } else {
            pager.setCurrentItem(pager.position + 1, true);
        }
    }
}
