/*
 * Shows a round image in the bottom-right corner and, while animating, turns it and sends small
 * note images floating up from it along a curve. A handler drives two loops: message 0 calls
 * circleView.advanceRotation every 50 ms, and message 1 adds a note every 1500 ms. Each note plays
 * a fade, scale and tilt sequence alongside a 3600 ms path animation, and is removed from the
 * layout when they end. onSizeChanged records the size the path needs and starts the loops when
 * animationEnabled is set.
 */
package com.elreza.groupphoto.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elreza.groupphoto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicalNoteLayout extends RelativeLayout implements SafeHandler.MessageListener {

    /**
     * Supplies each note's random tilt angle.
     */
    private Random random = new Random();
    private SafeHandler handler;
    private CircleMusicView circleView;
    private RelativeLayout.LayoutParams noteParams;
    private int noteHeight;
    private int noteWidth;
    private List<Drawable> drawables;
    /**
     * Index of the last note drawable added; handleMessage advances it before using it.
     */
    private int noteIndex;
    /**
     * Read only in onSizeChanged, so changing it has no effect until the size changes or
     * setAnimating is called.
     */
    public boolean animationEnabled = true;

    /**
     * Set in onSizeChanged. The note path reads height, so notes added before the first layout see
     * 0.
     */
    private int width;
    private int height;

    public MusicalNoteLayout(Context context) {
        this(context, null);
    }

    public MusicalNoteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicalNoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private ValueAnimator createPathAnimator(View view) {
        // The path runs from the circle's bottom centre to a point left of and above the circle,
        // bent by two points at x 0. For a 400 px tall layout those points are (0, 300) and (0,
        // 200).
        ValueAnimator pathAnimator =  ValueAnimator.ofObject(new BezierEvaluator(new PointF(0, height - height / 4), new PointF(0, height - height / 2)),
                new PointF(circleView.getX() + circleView.getWidth() / 2 - noteHeight / 2, circleView.getBottom()),
                new PointF(circleView.getLeft() / 2, circleView.getTop() - circleView.getHeight() / 2));

        pathAnimator.addUpdateListener(new NotePositionUpdateListener(view));
        // At 3600 ms this outlasts the 2600 ms fade, scale and tilt sequence, so it decides when a
        // note ends.
        pathAnimator.setDuration(3600);
        return pathAnimator;
    }

    private void addNote(int index) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(drawables.get(index));
        addView(view, noteParams);
        createNoteAnimator(view);
        Animator noteAnimator = createNoteAnimator(view);
        // Removes the note view when its animation ends, so finished notes do not pile up in the
        // layout.
        noteAnimator.addListener(new NoteRemoveListener(view));
        noteAnimator.start();
    }

    private void init(Context context, AttributeSet attrs) {
        handler = new SafeHandler(this);

        // The circle defaults to 45 dp; the styled attribute at index 1 overrides it when present.
        int circleSize = DensityUtils.dp2px(getContext(), 45);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MusicalNoteLayout, 0, 0);
        Drawable circleDefaultImage = null;
        try {
            // circle size attribute
            circleSize = typedArray.getDimensionPixelOffset(1, circleSize);
            circleDefaultImage = getResources().getDrawable(R.drawable.music_circle_default);
        } finally {
            typedArray.recycle();
        }
        //create center circle image view
        circleView = new CircleMusicView(getContext());
        if (circleDefaultImage != null) {
            circleView.setImageDrawable(circleDefaultImage);
        }
        circleView.setId(R.id.music_center);
        LayoutParams lp = new LayoutParams(circleSize, circleSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.rightMargin = DensityUtils.dp2px(getContext(), 5);
        lp.bottomMargin = DensityUtils.dp2px(getContext(), 25);
        addView(circleView, lp);
        //prepare notes
        Drawable noteDrawable1 = getResources().getDrawable(R.mipmap.music_note_1);
        Drawable noteDrawable2 = getResources().getDrawable(R.mipmap.music_note_2);

        drawables = new ArrayList<>();
        // Three entries, note 1 first and then note 2 twice, so note 2 appears twice as often.
        for (int i = 0; i < 3; i++) {
            drawables.add(i == 0 ? noteDrawable1 : noteDrawable2);
        }

        // Notes are drawn at half the first drawable's intrinsic size.
        noteHeight = noteDrawable1.getIntrinsicHeight() / 2;
        noteWidth = noteDrawable1.getIntrinsicWidth() / 2;
        noteParams = new LayoutParams(noteWidth, noteHeight);
        noteParams.addRule(ALIGN_PARENT_BOTTOM);
        noteParams.addRule(ALIGN_PARENT_RIGHT);
        // Centres the note horizontally on the circle: the circle's right margin, plus half the
        // circle, minus half the note.
        noteParams.rightMargin = lp.rightMargin + circleSize / 2 - noteWidth / 2;
        // Puts the note's bottom edge noteHeight below the circle's bottom, so the note starts
        // just under the circle.
        noteParams.bottomMargin = lp.bottomMargin - noteHeight;
    }



    private AnimatorSet createFadeScaleAnimator(View view) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0.1f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f);
        AnimatorSet setStep1 = new AnimatorSet();
        setStep1.setDuration(800);
        setStep1.setInterpolator(new AccelerateInterpolator());
        setStep1.playTogether(alpha, scaleX, scaleY);
        AnimatorSet setStep2 = new AnimatorSet();
        // nextInt(50) gives 0 to 49, so the tilt ranges from -25.5 to 23.5 degrees.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, random.nextInt(50) - 25.5f);
        rotate.setDuration(1800);
        // The pop-in (800 ms) plays first, then the tilt (1800 ms), 2600 ms in all.
        setStep2.playSequentially(setStep1, rotate);
        return setStep2;
    }

    private Animator createNoteAnimator(View view) {
        AnimatorSet fadeScaleAnimator = this.createFadeScaleAnimator(view);
        ValueAnimator pathAnimator = createPathAnimator(view);
        AnimatorSet fullAnimatorSet = new AnimatorSet();
        fullAnimatorSet.playTogether(fadeScaleAnimator, pathAnimator);
        // Sets an accelerating curve on the set's child animators.
        fullAnimatorSet.setInterpolator(new AccelerateInterpolator());
        fullAnimatorSet.setTarget(view);
        return fullAnimatorSet;
    }

    private class NotePositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        public NotePositionUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Moves the note along the curve and fades it from 1 toward 0 as the path progresses.
            PointF pointF = (PointF) animation.getAnimatedValue();
            view.setX(pointF.x);
            view.setY(pointF.y);
            view.setAlpha(1 - animation.getAnimatedFraction());
        }
    }


    private class NoteRemoveListener extends AnimatorListenerAdapter {

        private View view;

        public NoteRemoveListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(view);
        }
    }

    public void setAnimating(boolean isAnimating) {
        // Both message types are cleared first, so repeated calls never leave two loops of the
        // same kind running.
        handler.removeMessages(0);
        handler.removeMessages(1);
        if (isAnimating) {
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            circleView.advanceRotation();
            // Re-posts itself, giving one rotation step every 50 ms until setAnimating(false)
            // clears the queue.
            handler.sendEmptyMessageDelayed(0, 50);
        } else if (msg.what == 1) {
            // Wraps at drawables.size(). Starting from 0 the indices run 1, 2, 0, 1, so the first
            // note drawn is note 2.
            noteIndex++;
            if (noteIndex >= drawables.size()) {
                noteIndex = 0;
            }
            addNote(noteIndex);
            // A note is added every 1500 ms and each lasts 3600 ms, so up to three notes are on
            // screen at once.
            handler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Restarts both loops for the new size, or stops them when animationEnabled is false.
        this.setAnimating(animationEnabled);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.circleView.setImageBitmap(bitmap);
    }

    public void setImageResource(int rid) {
        this.circleView.setImageResource(rid);
    }
}
