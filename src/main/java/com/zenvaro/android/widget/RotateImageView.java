/*
 * Loads R.anim.button_loading_rotate in every constructor and attaches it with a linear
 * interpolator; setAnimotion can attach a different animation resource instead.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zenvaro.android.uimodule.R;

public class RotateImageView extends ImageView {

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAnimotion(context, R.anim.button_loading_rotate);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimotion(context, R.anim.button_loading_rotate);
    }

    public RotateImageView(Context context) {
        super(context);
        setAnimotion(context, R.anim.button_loading_rotate);
    }

    public void setAnimotion(Context context, int animationId) {
        Animation operatingAnim = AnimationUtils.loadAnimation(context, animationId);
        // A linear interpolator keeps the speed constant, so a repeating rotation has no easing at
        // each cycle boundary.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // Attaches the animation with setAnimation rather than calling startAnimation.
        setAnimation(operatingAnim);
    }
}
