/*
 * Shows and hides guide overlays inside a RelativeLayout given by MainScreenActivity, remembering
 * dismissed guides in the activity's cache manager. showGuide stores its key in the static
 * YLBConstant.currentGuideKey, keeps the overlay GONE if the cache says it was shown, fades it in
 * and inflates the layout for the two known keys with click handlers. Those handlers call
 * hideGuide, which acts only for the current key, fades the overlay out to GONE and stores true
 * under the key.
 */
package com.zenvaro.android.mainscreen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.interfaces.MainScreenInter;
import com.zenvaro.android.utils.YLBConstant;

public class MainScreenHelper implements MainScreenInter {
    @Override
    public void doDataWithOutUI(Object data) {
        //无数据需要使用
    }

    /**
     * key must be non-null, since it is compared with equals; any key other than data_homeGuide or
     * data_licaiGuide leaves an empty overlay, visible unless cached as shown.
     */
    @Override
    public void showGuide(final MainScreenActivity context, final RelativeLayout guideParent, final String key) {
        //设置当前显示的键值
        YLBConstant.currentGuideKey = key;
        LayoutInflater mInflater = LayoutInflater.from(context);
        //读取用户是否已显示
        boolean isShowGuide = context.getCacheManager().getBoolean(key);
        //移除所有子控件
        guideParent.removeAllViews();
        //未显示过时才显示引导
        guideParent.setVisibility(isShowGuide ? View.GONE : View.VISIBLE);
        //淡入父布局
        showViewForGuideAnim(guideParent);
        // inflate with guideParent as root attaches the layout and returns guideParent, so
        // findViewById below searches from the overlay container.
        if (key.equals("data_homeGuide")) {
            //将引导布局添加到父布局中
            View homeGuide = mInflater.inflate(R.layout.guide_home, guideParent);
            //获取引导布局的根控件
            RelativeLayout parent = (RelativeLayout) homeGuide.findViewById(R.id.rl_guide);
            //添加点击事件
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    //隐藏引导
                    hideGuide(context, guideParent, "data_homeGuide");
                }
            });
        }
        if (key.equals("data_licaiGuide")) {
            View licaiGuide = mInflater.inflate(R.layout.guide_licai, guideParent);
            ImageView imageClose = (ImageView) licaiGuide.findViewById(R.id.safe_close);
            LinearLayout imageDis = (LinearLayout) licaiGuide.findViewById(R.id.display_pic);
            RelativeLayout parent = (RelativeLayout) licaiGuide.findViewById(R.id.rl_guide);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    hideGuide(context, guideParent, "data_licaiGuide");
                }
            });
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideGuide(context, guideParent, "data_licaiGuide");
                }
            });
            imageDis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null or empty cached data_safeUrl the tap does nothing and the guide
                    // stays up; otherwise WebActivity opens and the guide hides.
                    String safeUrl = context.getCacheManager().getString("data_safeUrl");
                    if (!TextUtils.isEmpty(safeUrl)) {
                        context.startActivity(WebActivity.createIntent(context, safeUrl, "安全保障", "返回", true));
                        hideGuide(context, guideParent, "data_licaiGuide");
                    }
                }
            });
        }
    }

    /**
     * Fades alpha 0 to 1 over 500 ms with deceleration; visibility is left as showGuide set it, so
     * a GONE overlay stays hidden.
     */
    private void showViewForGuideAnim(final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    /**
     * Fades alpha 1 to 0 over 500 ms, then sets GONE on end or on cancel, so an interrupted fade
     * still stops the overlay taking touches.
     */
    private void hideViewForGuideAnim(final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }


    /**
     * key must be non-null. After showGuide("data_licaiGuide"), hideGuide("data_homeGuide") does
     * nothing, while hideGuide("data_licaiGuide") fades out and stores true, so the next showGuide
     * with that key keeps the overlay GONE.
     */
    @Override
    public void hideGuide(MainScreenActivity context, RelativeLayout rlGuide, String key) {
        if (key.equals(YLBConstant.currentGuideKey)) {
            //仅当key为当前显示的引导时才隐藏
            hideViewForGuideAnim(rlGuide);
            //设置当前key已显示
            context.getCacheManager().insertBoolean(key, true);
        }
    }


}
