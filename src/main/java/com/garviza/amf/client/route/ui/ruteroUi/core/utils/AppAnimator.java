package com.garviza.amf.client.route.ui.ruteroUi.core.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.DrawableRes;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Static helpers that run short property animations on views. Each method swallows every
 * exception, so a failure leaves the views wherever they were and the caller is not told.
 */
public class AppAnimator {

    /**
     * Pops the view in from nothing. Alpha stops at 0.8, not 1, so the view stays slightly
     * see-through after this runs.
     */
    public static void revealAnimation(View vista){
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(vista, "alpha", 0f, 0.8f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(vista, "scaleX", 0f, 1f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(vista, "scaleY", 0f, 1f);
            animatorSet.playTogether(animator1, animator2, animator3);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.setDuration(150);
            animatorSet.start();
        }catch (Exception ignored){}
    }

    /**
     * Slides the view up from one view-height below its resting place while it fades in, after a
     * 60 ms delay and over 300 ms.
     */
    public static void startOpenList(View view) {
        try {
            // If the view has not been measured yet its height is 0, so only the fade is visible.
            view.setTranslationY(view.getMeasuredHeight());
            final AnimatorSet animatorSet = new AnimatorSet();
            // With a single value, ObjectAnimator starts from the property's current value, which
            // is the offset set just above.
            ObjectAnimator animatorBottomSheet = ObjectAnimator.ofFloat(view, "translationY", 0f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            animatorSet.playTogether(animatorBottomSheet,alphaAnimator);
            animatorSet.setDuration(300);
            animatorSet.setStartDelay(60);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animatorSet.start();
        }catch (Exception ignored){}
    }

    /**
     * Nudges the view down by Screen.dp(10f) and fades it out over 180 ms. Visibility is not
     * changed, so the invisible view still takes part in layout and touch.
     */
    public static void dismissWithButtonClick(View view) {
        try {
            final AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorBottomSheet = ObjectAnimator.ofFloat(view, "translationY", Screen.dp(10f));
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f);
            animatorSet.playTogether(animatorBottomSheet,alphaAnimator);
            animatorSet.setDuration(180);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animatorSet.start();

        }catch (Exception ignored){}
    }

    /**
     * Reverses dismissWithButtonClick(view, view2). The panel slides back up and fades in, and
     * view2 returns to translationY 0 from wherever it was left. Runs in 100 ms with no start
     * delay.
     */
    public static void startOpenList(View view, View view2) {
        try {

            view.setTranslationY(view.getMeasuredHeight());

            final AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorBottomSheet = ObjectAnimator.ofFloat(view, "translationY", 0f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            ObjectAnimator buttonMapAnimator = ObjectAnimator.ofFloat(view2, "translationY", 0f);
            animatorSet.playTogether(animatorBottomSheet, alphaAnimator, buttonMapAnimator);
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animatorSet.start();

        }catch (Exception ignored){}
    }

    /**
     * Entry animation for four views at once. view slides up from below, view2 and view4 grow from
     * zero scale while fading in, and view3 drops in from one own-height above its resting place.
     */
    public static void entryOpenList(View view, View view2, View view3, View view4) {
        try {

            view.setTranslationY(view.getMeasuredHeight());

            final AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorBottomSheet = ObjectAnimator.ofFloat(view, "translationY", 0f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            ObjectAnimator alphaAnimatorToMap = ObjectAnimator.ofFloat(view2, "alpha", 0f, 1f);
            ObjectAnimator zoomInXAnimatorToMap = ObjectAnimator.ofFloat(view2, "scaleX", 0f, 1f);
            ObjectAnimator zoomInYAnimatorToMap = ObjectAnimator.ofFloat(view2, "scaleY", 0f, 1f);
            ObjectAnimator animatorTopMap = ObjectAnimator.ofFloat(view3, "translationY", -view3.getMeasuredHeight(), 0f);
            ObjectAnimator alphaAnimatorTopMap = ObjectAnimator.ofFloat(view3, "alpha", 0f, 1f);
            ObjectAnimator alphaAnimatorToList = ObjectAnimator.ofFloat(view4, "alpha", 0f, 1f);
            ObjectAnimator zoomInXAnimatorToList = ObjectAnimator.ofFloat(view4, "scaleX", 0f, 1f);
            ObjectAnimator zoomInYAnimatorToList = ObjectAnimator.ofFloat(view4, "scaleY", 0f, 1f);
            animatorSet.playTogether(
                    animatorBottomSheet,
                    alphaAnimator,
                    alphaAnimatorToMap,
                    zoomInXAnimatorToMap,
                    zoomInYAnimatorToMap,
                    animatorTopMap,
                    alphaAnimatorTopMap,
                    alphaAnimatorToList,
                    zoomInXAnimatorToList,
                    zoomInYAnimatorToList);
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animatorSet.start();

        }catch (Exception ignored){}
    }

    /**
     * Sends the panel fully below its resting place, its height plus the Screen.dp(10f) margin,
     * and shifts view2 down by Screen.dp(8f). Pairs with startOpenList(view, view2).
     */
    public static void dismissWithButtonClick(View view, View view2) {
        try {

            final AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorBottomSheet = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() + Screen.dp(10f));
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f);
            ObjectAnimator buttonMapAnimator = ObjectAnimator.ofFloat(view2, "translationY", Screen.dp(8f));
            animatorSet.playTogether(animatorBottomSheet, alphaAnimator, buttonMapAnimator);
            animatorSet.setDuration(180);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animatorSet.start();


        }catch (Exception ignored){}
    }

    /**
     * Flips the button edge-on over 100 ms, swaps the icon while it has no width, then widens it
     * again over 100 ms. Total is about 200 ms, and the button is left at alpha 0.8.
     */
    public static void switchStateButton(final FloatingActionButton fab, @DrawableRes final int draw) {
        try {
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(fab, "scaleX", 0f);
            oa1.setDuration(100);
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    fab.setImageResource(draw);
                    fab.setAlpha(0.8f);
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(fab, "scaleX", 1f);
                    oa2.setDuration(100);
                    oa2.start();
                }
            });
            oa1.start();
        }catch (Exception ignored){}
    }

    /**
     * Shrinks and fades the view to nothing. Visibility is untouched, so the hidden view keeps its
     * layout space.
     */
    public static void hideAnimation(View view) {
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
            animatorSet.playTogether(animator1, animator2, animator3);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.setDuration(150);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animatorSet.start();
        }catch (Exception ignored){}
    }

    /**
     * Cross-fade over 150 ms. view shrinks out while viewb grows in.
     */
    public static void hideShow(View view, View viewb) {
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(viewb, "alpha", 0f, 1f);
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(viewb, "scaleX", 0f, 1f);
            ObjectAnimator animator6 = ObjectAnimator.ofFloat(viewb, "scaleY", 0f, 1f);
            animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5, animator6);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.setDuration(150);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });
            animatorSet.start();
        }catch (Exception ignored){}
    }

    /**
     * Brings the bottom panel up from one own-height below. At the same time view2 moves up by its
     * height plus Screen.dp(10f).
     */
    public static void startOpenDialog(View view, View view2) {
        try {
            view.setTranslationY(view.getMeasuredHeight());

            final AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorBottomSheet = ObjectAnimator.ofFloat(view, "translationY", 0f);
            ObjectAnimator animatorTopDialog = ObjectAnimator.ofFloat(view2, "translationY", -(view2.getMeasuredHeight() + Screen.dp(10f)));
            animatorSet.playTogether(animatorBottomSheet, animatorTopDialog);
            animatorSet.setDuration(300);
            animatorSet.setStartDelay(60);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animatorSet.start();
        }catch (Exception ignored){}
    }

    /**
     * view2 first jumps to minus its own height, then moves to -offset. translationY is in pixels,
     * so an offset of 40 leaves view2 at -40.
     */
    public static void dismissDialog(View view, View view2, int offset) {
        try {
            final AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animatorBottomSheet = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() + Screen.dp(10f));
            ObjectAnimator heightView = ObjectAnimator.ofFloat(view2, "translationY", -view2.getMeasuredHeight(), -offset);
            animatorSet.playTogether(animatorBottomSheet, heightView);
            animatorSet.setDuration(180);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}
            });
            animatorSet.start();
        }catch (Exception ignored){}
    }
}
