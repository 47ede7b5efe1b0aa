/*
 * Builds a FloatingMusicMenu by hand with one item and, added last, the button, then lays it out
 * at 100x200. The item starts transparent and shifted onto the button's position. The first click
 * animates it to full alpha at its own place, and the second fades it back to transparent.
 */
package com.elreza.groupphoto.widget;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Orphan widget: the music menu's button shows its items above it and hides them again. */
@RunWith(RobolectricTestRunner.class)
public class FloatingMusicMenuTest {

    @Test
    public void toggleShowsAndHidesItems() {
        FloatingMusicMenu menu = new FloatingMusicMenu(RuntimeEnvironment.getApplication());
        View item = new View(menu.getContext());
        View button = new View(menu.getContext());
        item.setMinimumHeight(40);
        button.setMinimumHeight(40);
        menu.addView(item);
        menu.addView(button);
        menu.onFinishInflate(); // as inflating it from a layout would
        menu.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 100, 200);
        assertEquals(0f, item.getAlpha(), 0.01f);
        // While collapsed, the item is moved down by the gap between the two tops, which puts it
        // over the button.
        assertEquals(button.getTop() - item.getTop(), item.getTranslationY(), 0.01f);

        button.performClick();
        // One second of looper time lets the show animation run to its end before the values are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, item.getAlpha(), 0.01f);
        assertEquals(0f, item.getTranslationY(), 0.01f);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only alpha is checked after hiding; the item's offset is not asserted on the way back.
        assertEquals(0f, item.getAlpha(), 0.01f);
    }
}
