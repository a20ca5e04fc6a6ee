/*
 * Process-wide helper that animates a bottom panel and its dimmed backdrop, and turns a
 * ForwardBean from page script into navigation. createIntent either starts native screens itself
 * and returns null, or builds a WebActivity intent from the bean's header, carrying the
 * right-button type and the next forward target. WebActivity uses the animation pair for its share
 * popup: bottom-to-up on show, and up-to-bottom on close, with a callback once the animation
 * finishes.
 */
package com.zenvaro.android.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenvaro.android.R;
import com.zenvaro.android.mainscreen.Hybrid.module.ForwardBean;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.invest.ExperienceInvestActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.utils.ConversionUtils;

public class WebHelper {

    /**
     * The singleton keeps the context from the first getInstance call; later calls ignore their
     * argument.
     */
    private static WebHelper instance;
    private Context mContext;

    private WebHelper(Context context) {
        mContext = context;
    }

    public static WebHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (WebHelper.class) {
                if (instance == null) {
                    instance = new WebHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 从下往上动画
     */
    public void doAnimationBottomToUp(View viewBack, View view, int height) {
        AnimatorSet set = new AnimatorSet();
        int temHeight = 0;
        // A height of 0 means use the dp_300 dimension in pixels; for example, at density 2 that
        // is 600, so the panel starts 600 px down and rises to 0.
        if (height == 0) {
            temHeight = (int) view.getResources().getDimension(R.dimen.dp_300);
        } else {
            temHeight = height;
        }
        ObjectAnimator animatorTrans = ObjectAnimator.ofFloat(view, "translationY", temHeight, 0);
        // The backdrop fades in while the panel rises, both over 400 ms with an
        // accelerate-decelerate curve.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(viewBack, "alpha", 0.0f, 1.0f);
        set.playTogether(animatorAlpha, animatorTrans);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(400);
        set.start();
    }

    /**
     * 从上往下动画
     */
    public void doAnimationUpToBottom(View viewBack, View view, int height, final OnAnimationCallBack callBack) {
        AnimatorSet set = new AnimatorSet();
        int temHeight = 0;
        if (height == 0) {
            temHeight = (int) view.getResources().getDimension(R.dimen.dp_300);
        } else {
            temHeight = height;
        }
        // The reverse of the show animation: the panel drops by the same distance while the
        // backdrop fades out.
        ObjectAnimator animatorTrans = ObjectAnimator.ofFloat(view, "translationY", 0, temHeight);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(viewBack, "alpha", 1.0f, 0.0f);
        set.playTogether(animatorAlpha, animatorTrans);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(400);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The callback is null-checked, so a caller may pass null when nothing should
                // follow the close.
                if (callBack != null) callBack.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    public static Intent createIntent(Context context, ForwardBean forwardBean, boolean isJsJump) {
        Intent intent = null;
        // With no bean there is nowhere to go, so the caller starts nothing.
        if (forwardBean == null) {
            intent = null;
        } else if ("native".equals(forwardBean.type)) {
            if ("home".equals(forwardBean.topage)) {    // 跳转到指定Home页
                jumpToNativeHomePage(context, 0);
            } else if ("invest".equals(forwardBean.topage)) {    // 跳转到投资页
                jumpToNativeHomePage(context, 1);
            } else if ("experianceInvest".equals(forwardBean.topage)) {    // 跳转到体验项目
                jumpToExperianceInvest(context, forwardBean);
            } else if ("recharge".equals(forwardBean.topage)) {    // 跳转到充值页
                // Recharge opens only when the context is a YLBBaseActivity; otherwise the request
                // is dropped.
                if (context instanceof YLBBaseActivity) {
                    ((YLBBaseActivity) context).startActivity(RechargeActivity.createIntent(context), true);
                }
            }
        } else if (forwardBean.UIHeader == null) {
            intent = null;
        } else {
            ForwardBean.Head head = forwardBean.UIHeader;
            ForwardBean.ViewTiles right = forwardBean.UIHeader.right;
            // A share-type right button gives a share-enabled screen whose SHARE_BEAN is the
            // bean's shareAction.
            if (right != null && "share".equals(right.type)) {
                intent = WebActivity.createIntent(context, forwardBean.topage, head.title, "返回", true, forwardBean.shareAction);
            } else {
                // Otherwise the right content becomes the button text and right.action.topage the
                // URL it opens, with empty strings when these are missing.
                intent = WebActivity.createIntent(context, forwardBean.topage, head != null ? head.title : "永利宝",
                        "返回", right != null ? right.content : "",
                        (right == null || (right != null && right.action == null)) ? "" : right.action.topage, false);
            }
            // Both branches pass on the jump flag, the right action as the next forward target,
            // and the right type, so the new screen's right button can forward again.
            intent.putExtra(WebActivity.IS_JS_JUMP, isJsJump);
            if (right != null && right.action != null) {
                intent.putExtra(WebActivity.WEB_UI_HEAD, right.action);
            }
            if (right != null) {
                intent.putExtra(WebActivity.RIGHT_UI_TYPE, right.type);
            }
        }
        return intent;
    }

    /**
     * 跳转到体验项目
     */
    public static void jumpToExperianceInvest(Context context, ForwardBean forwardBean) {
        if (context instanceof YLBBaseActivity) {
            // Without params the experience screen cannot open, so a toast is shown instead.
            if (forwardBean.params != null) {
                ((YLBBaseActivity) context).startActivity(ExperienceInvestActivity.createIntent(context, forwardBean.params.experianceId), true);
            } else {
                ((YLBBaseActivity) context).showToast("缺少必传参数");
            }
        }
    }

    public static void jumpToNativeHomePage(final Context context, final int numTab) {
        // Off the main screen, after 500 ms this activity closes; tab 1 is then switched in the
        // existing main screen, and any other tab finishes the main screen and reopens home at
        // that tab.
        if (!ConversionUtils.getCurrentActivityName(context).equals(MainScreenActivity.class.getName())) {
            // 首先关闭当前Activity，然后在跳转
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).finish();
                    if (numTab == 1) {
                        if (MainScreenActivity.getInstance() != null)
                            MainScreenActivity.skipToNumTab(numTab, 0);
                    } else {
                        if (MainScreenActivity.getInstance() != null)
                            MainScreenActivity.getInstance().finish();
                        ConversionUtils.goHomeFragment(context, numTab);
                    }
                }
            }, 500);
        } else {
            // Already on the main screen, it only switches tabs.
            MainScreenActivity.skipToNumTab(numTab);
        }
    }

    /**
     * Implemented by callers of doAnimationUpToBottom to act once the close animation finishes.
     */
    public interface OnAnimationCallBack {
        void onAnimationEnd();
    }
}
