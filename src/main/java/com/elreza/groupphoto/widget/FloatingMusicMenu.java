/*
 * Stacks its children in a column from the bottom up and moves the item views between their own
 * slots and a hidden offset over the toggle button. onFinishInflate must run before layout: it
 * picks the toggle button and wraps each other child in a MenuItem, in child order. The expanded
 * flag is shared: toggle() flips it and animates every item, and each onLayout pass re-reads it to
 * force collapsed items back into hiding. onLayout also writes each item's collapsedY, which
 * MenuItem.animate uses as its collapse target.
 */
package com.elreza.groupphoto.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating music menu: the last child is the toggle button, the other children are its items.
 * Expanded, the items stand in a column above the button; collapsed, they slide down behind it and
 * fade out. show()/hide() fade the whole menu in and out.
 */
public class FloatingMusicMenu extends ViewGroup {

    private static final int DURATION = 300;

    private final List<MenuItem> items = new ArrayList<>();
    private View toggleButton;
    private boolean expanded;

    public FloatingMusicMenu(Context context) {
        this(context, null);
    }

    public FloatingMusicMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        toggleButton = getChildAt(getChildCount() - 1);
        toggleButton.setOnClickListener(new FloatingMenuToggleClickListener(this));
        for (int i = 0; i < getChildCount() - 1; i++) {
            items.add(new MenuItem(getChildAt(i)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            width = Math.max(width, child.getMeasuredWidth());
            // Width is the widest child and height the sum of all child heights, e.g. a 56 px
            // button under two 48 px items gives 152 px plus vertical padding; resolveSize then
            // fits both to the parent's spec.
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without a toggle button, as when onFinishInflate never ran, nothing is placed.
        if (toggleButton == null) {
            return;
        }
        int centerX = (r - l) / 2;
        int bottom = b - t - getPaddingBottom();
        int buttonTop = bottom - toggleButton.getMeasuredHeight();
        layoutCentered(toggleButton, centerX, buttonTop);
        int top = buttonTop;
        // The first child sits just above the button and later ones climb upward; with buttonTop
        // 200 and 48 px items, the tops are 152 and 104 and collapsedY is 48 and 96.
        for (MenuItem item : items) {
            top -= item.view.getMeasuredHeight();
            layoutCentered(item.view, centerX, top);
            // Collapsed items rest on the button, so they come out of it when the menu expands.
            item.collapsedY = buttonTop - top;
            // Expanded items keep their current translation and alpha; collapsed ones are forced
            // hidden again on every layout pass.
            if (!expanded) {
                item.view.setTranslationY(item.collapsedY);
                item.view.setAlpha(0f);
            }
        }
    }

    private void layoutCentered(View child, int centerX, int top) {
        int left = centerX - child.getMeasuredWidth() / 2;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    public void toggle() {
        // The flag changes before the loop, so each item animates toward the new state; the
        // single-value ObjectAnimators start from the current values, so a toggle in mid-animation
        // turns back from where the item is.
        expanded = !expanded;
        for (MenuItem item : items) {
            item.animate(expanded);
        }
    }

    public void show() {
        // The fade always starts from 0, whatever the current alpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(DURATION);
        animator.addListener(new FloatingMenuShowListener(this));
        animator.start();
    }

    public void hide() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(DURATION);
        animator.addListener(new FloatingMenuHideListener(this));
        animator.start();
    }

    /**
     * One menu entry and its expand/collapse animation.
     */
    class MenuItem {
        final View view;
        float collapsedY;

        MenuItem(View view) {
            this.view = view;
        }

        void animate(boolean expand) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", expand ? 0f : collapsedY),
                    ObjectAnimator.ofFloat(view, "alpha", expand ? 1f : 0f));
            set.setDuration(DURATION);
            set.addListener(new FloatingMenuItemLayerListener(this, view));
            set.start();
        }
    }
}
