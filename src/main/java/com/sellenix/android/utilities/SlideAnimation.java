package com.sellenix.android.utilities;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sellenix.android.R;

/**
 * Slides a view in from, or out to, the left edge. Only the animation is run; the caller sets the
 * view's visibility itself.
 */
public class SlideAnimation {

    public static void slideInFromLeft(Context context, View view){
        runAnimation(context, view, R.anim.enter_from_left);
    }

    public static void slideOutToLeft(Context context, View view){
        runAnimation(context, view, R.anim.exit_to_left);
    }

    private static void runAnimation(Context context, View view, int animationId){
        // Each call loads a new Animation, so slides on different views share no state.
        Animation animation = AnimationUtils.loadAnimation(context, animationId);
        // This replaces any animation still running on the view.
        view.startAnimation(animation);
    }

}
