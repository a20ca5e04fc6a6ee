/*
 * Plays a one-shot decorative animation on an ImageView. startViewAnimByTime picks a drawable
 * through random and getDrawableRes. Balloons get only an upward translate. Every other drawable
 * is drawn at a random angle and given translate, fade-in, scale and spin together. When the set
 * ends the view is hidden. startViewAnim simply plays an XML animation resource.
 */
package com.zenvaro.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zenvaro.android.R;

import java.util.Random;

public class FlowerAnim {
	
	/**
	 * Any animation already running on the view is replaced.
	 */
	public static void startViewAnim(Context context,View view,int anim){
		 Animation cycleAnim = AnimationUtils.loadAnimation(context, anim);
		 view.startAnimation(cycleAnim);
	}
	
	
	
	/**
	 * Unlisted flags such as 6, 7 or negatives fall back to the gift drawable.
	 */
	public static int getDrawableRes(int flag){
		switch (flag) {
		case 0:
			return R.drawable.coin1;
		case 1:
			return R.drawable.coin2;
		case 2:
			return R.drawable.coin3;
		case 3:
			return R.drawable.coin4;
		case 4:
			return R.drawable.element1;
		case 5:
			return R.drawable.element2;
		case 8:
			return R.drawable.silk_ribbon;
		case 9:
			return R.drawable.star;
		case 10:
			return R.drawable.balloon1;
		case 11:
			return R.drawable.balloon2;
		default:
			break;
		}
		return R.drawable.gift;
	}
	
	/**
	 * 开始动画
	 * @param context
	 * @param flag
	 * @param view
	 * @param count
	 */
	public static void startViewAnimByTime(Context context, int flag, final ImageView view,int count) {
		boolean isBall=false;
       try {
    	   Bitmap rotaBitmap=null;
		// With count 1, half the draws take 7..9 (7 gives gift, 8 ribbon, 9 star) and half take
		// 10..11, a balloon. Any other count uses random(0, 6), which yields 0..5, so a coin or
		// element.
		if (count==1) {
			int bz=random(1, 2);
			if (bz==1) {
				bz=random(7, 9);
			}else {
				bz=random(10, 11);
			}
			rotaBitmap = BitmapFactory.decodeResource(
					context.getResources(), getDrawableRes(bz));
			// Only the balloon values choose the upward-only path.
			if (bz==11||bz==10) {
				isBall=true;
			}else {
				isBall=false;
			}
		}else {
			rotaBitmap = BitmapFactory.decodeResource(
					context.getResources(), getDrawableRes(random(0, 6)));
		}
        // The view runs this single set, so all child animations start together.
        AnimationSet animationSet= new AnimationSet(true); 
        if (isBall) {
            view.setImageBitmap(rotaBitmap);
            //根据配置信息中的动画信息创建出Animation动画
            Animation translateAnim=AnimationUtils.loadAnimation(context, R.anim.ylb_translate_up);
            
            /*插值器
            *AccelerateInterpolator 开始时慢，一直加速
            *DecelerateInterpolator 开始时快，一直减速
            *AccelerateDecelerateInterpolator 开始和结束时慢，中间快，该插值器是默认值
            *CycleInterpolator 动画完成指定周期数后，停止动画播放，属性cycles，1为一个周期
            *BounceInterpolator 动画按照抛物线状跳动
            *OvershootInterpolator动画会超出目标值然后缓慢退回
            *AnticipateInterpolator 动画与AccelerateInterpolator相反，先反向放一定才播放
            *AnticipateOvershootInterpolator结合上面两个插值器的效果
            *LinearInterpolator 线性插值器
            */
            translateAnim.setInterpolator(new AccelerateInterpolator());
            //设置动画时间
            translateAnim.setDuration(random(1500, 3000));
            // Keeps the end state until the listener hides the view.
            translateAnim.setFillAfter(true);
            animationSet.addAnimation(translateAnim);
		}else {
			Matrix matrix = new Matrix();
			// random(0, 360) yields 0..359 degrees.
			matrix.setRotate(random(0, 360));
			// The rotated copy is sized to the rotated bounds, so it can be larger than the
			// source; filter true smooths it.
			Bitmap bmpNew = Bitmap.createBitmap(rotaBitmap, 0, 0,
					rotaBitmap.getWidth(), rotaBitmap.getHeight(), matrix,
					true);

            view.setImageBitmap(bmpNew);
            Animation translateAnim=AnimationUtils.loadAnimation(context, R.anim.ylb_translate);
            
            /*插值器
            *AccelerateInterpolator 开始时慢，一直加速
            *DecelerateInterpolator 开始时快，一直减速
            *AccelerateDecelerateInterpolator 开始和结束时慢，中间快，该插值器是默认值
            *CycleInterpolator 动画完成指定周期数后，停止动画播放，属性cycles，1为一个周期
            *BounceInterpolator 动画按照抛物线状跳动
            *OvershootInterpolator动画会超出目标值然后缓慢退回
            *AnticipateInterpolator 动画与AccelerateInterpolator相反，先反向放一定才播放
            *AnticipateOvershootInterpolator结合上面两个插值器的效果
            *LinearInterpolator 线性插值器
            */
            translateAnim.setInterpolator(new AccelerateInterpolator());
            //设置动画时间
            translateAnim.setDuration(random(1500, 3000));
            translateAnim.setFillAfter(true);
            animationSet.addAnimation(translateAnim);
            
            
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setDuration(random(1000, 1500));
            alphaAnimation.setFillAfter(true);
            animationSet.addAnimation(alphaAnimation);
            // Grows from nothing to 0.7 of full size on both axes.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 0.7f,  
                    0.0f, 0.7f,  
                    0.5f, 0.5f);  
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setDuration(random(500, 1000));
            scaleAnimation.setFillAfter(true);
            animationSet.addAnimation(scaleAnimation);
            // One full turn about the view's own centre.
            RotateAnimation rotateAnimation = new RotateAnimation(  
                    0.0f, 360.0f,  
                    Animation.RELATIVE_TO_SELF, 0.5f,  
                    Animation.RELATIVE_TO_SELF, 0.5f);      // 围绕Z轴旋转
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setDuration(random(500, 1000));
            rotateAnimation.setDuration(random(1500, 3000));
            rotateAnimation.setFillAfter(true);
            animationSet.addAnimation(rotateAnimation);
		}
          view.startAnimation(animationSet);

            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) { 
                }
                @Override
                public void onAnimationRepeat(Animation arg0) { 
                }
                @Override
                public void onAnimationEnd(Animation arg0) { 
                	// The view ends GONE, so a caller reusing it must make it visible again first.
                	view.setVisibility(View.GONE);
                }
            });
		} catch (Exception e) {
		}
	 }
	 /**
	  * Draws nextInt(Max) and folds it into Max - Min + 1 values: random(1500, 3000) gives 0..2999
	  * % 1501 + 1500, so 1500..3000, and random(1, 2) gives 1..2. With Min 0 the top value is
	  * never reached, as random(0, 6) gives 0..5. Max must be positive or nextInt throws.
	  */
	 public static int random(int Min, int Max) {
		 
		  Random random = new Random();
		  int result;
		  result = random.nextInt(Max) % (Max - Min + 1) + Min;
		  return result;
		 }
}
