/*
 * Provides the user screen's looping wave animation and two time-limited badges. Both badge
 * methods share the cached "data_startTime". On the first call it is empty, so today's date is
 * stored and the view is left as it is. On later calls the gap between that date and today decides
 * whether the view shows. Once the gap reaches MAX_DAY, each method stores its own hide flag, and
 * from then on its view is hidden without checking dates again. The Linghuobao icon also loads a
 * GIF and calls a flashing hook when it ends up visible.
 */
package com.zenvaro.android.mainscreen.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zenvaro.android.R;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.interfaces.UserFragmentHelpInter;
import com.zenvaro.android.utils.DateUtils;
import com.zenvaro.android.widget.MyGifView;

public class UserFragmentHelper implements UserFragmentHelpInter {

    /**
     * Number of gap units for which a badge stays visible: a gap of 59 shows it, and a gap of 60
     * hides it for good.
     */
    private static final int MAX_DAY = 60;

    /**
     * Empty body: calling it has no effect.
     */
    @Override
    public void doDataWithOutUI(Object params) {

    }

    @Override
    public void bolangAnimation(Context context, View bolangForeground, View bolangBackgroud) {

        // Slides the two wave views horizontally in opposite directions, reversing at each end and
        // repeating forever. Because the set's duration applies to both animators, each sweep
        // takes 15 seconds at constant speed.
        AnimatorSet animatorSet = new AnimatorSet();

        // The end point adds the screen width to the end dimension. For example, with a start of
        // 0, an end of -360 and a 1080 px wide screen, the foreground moves from 0 to 720 px and
        // back.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(bolangForeground, "translationX",
                context.getResources().getDimension(R.dimen.userfragment_bolang_start),
                context.getResources().getDimension(R.dimen.userfragment_bolang_end)
                        + context.getResources().getDisplayMetrics().widthPixels
        );

        objectAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);

        // The background runs the same two points in reverse, so the two layers move against each
        // other.
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(bolangBackgroud, "translationX",
                context.getResources().getDimension(R.dimen.userfragment_bolang_end)
                        + context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDimension(R.dimen.userfragment_bolang_start)
        );

        objectAnimator3.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator3.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(15000);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(objectAnimator2, objectAnimator3);
        animatorSet.start();

    }
    @Override
    public void controlNewTip(Context context, DataCacheManager dataCacheManager, View imageView) {

        // Once this flag is true, every later call hides the view straight away and reads no
        // dates.
        boolean hasHideNew = dataCacheManager.getBoolean("data_hasHideNew");

        // 已经隐藏
        if (hasHideNew) {

            imageView.setVisibility(View.GONE);

        } else {

            String startTime = dataCacheManager.getString("data_startTime");
            String endTime = DateUtils.getCurrentDateString("yyyy-MM-dd");
            // First call: today becomes the start date, and the view keeps whatever visibility it
            // already had.
            if (TextUtils.isEmpty(startTime)) {
                dataCacheManager.insertString("data_startTime", endTime);
            } else {
                try {
                    int dayCount = DateUtils.getGapCount(
                            DateUtils.stringToDate(startTime, "yyyy-MM-dd"),
                            DateUtils.stringToDate(endTime, "yyyy-MM-dd")
                    );
                    // Example: a gap of 59 shows the view and writes false; a gap of 60 hides it
                    // and writes true, which stops all future date checks.
                    if (dayCount == 0 || dayCount < MAX_DAY) {
                        // 显示
                        imageView.setVisibility(View.VISIBLE);
                        dataCacheManager.insertBoolean("data_hasHideNew", false);
                    } else {

                        imageView.setVisibility(View.GONE);
                        // 开始隐藏
                        dataCacheManager.insertBoolean("data_hasHideNew", true);

                    }
                } catch (Exception e) {
                    // A date parse failure is only logged: visibility stays unchanged and no flag
                    // is written, so the next call tries again.
                    LogUtil.d("DateUtils", "date change fail : " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void controlLinghuobaoIcon(Context context, DataCacheManager dataCacheManager, MyGifView imageView) {

        // Uses its own hide flag but the same start date as controlNewTip, so both badges count
        // from the first day either method recorded.
        boolean hasHideNew = dataCacheManager.getBoolean("data_hasHideLinhuobao");

        // 已经隐藏
        if (hasHideNew) {

            imageView.setVisibility(View.GONE);

        } else {

            String startTime = dataCacheManager.getString("data_startTime");
            String endTime = DateUtils.getCurrentDateString("yyyy-MM-dd");

            // The GIF is loaded before the date check, including on the first call, when
            // visibility is left untouched.
            imageView.setMovieResource(R.raw.linghuobao);
            if (TextUtils.isEmpty(startTime)) {
                dataCacheManager.insertString("data_startTime", endTime);
            } else {
                try {
                    int dayCount = DateUtils.getGapCount(
                            DateUtils.stringToDate(startTime, "yyyy-MM-dd"),
                            DateUtils.stringToDate(endTime, "yyyy-MM-dd")
                    );
                    if (dayCount == 0 || dayCount < MAX_DAY) {
                        imageView.setVisibility(View.VISIBLE);
                        dataCacheManager.insertBoolean("data_hasHideLinhuobao", false);
                    } else {
                        // 开始隐藏
                        imageView.setVisibility(View.GONE);
                        dataCacheManager.insertBoolean("data_hasHideLinhuobao", true);

                    }
                } catch (Exception e) {
                    LogUtil.d("DateUtils", "date change fail : " + e.getMessage());
                }
            }
            // Tests the visibility that results from the branches above, so on a first call the
            // hook runs only if the view was already visible.
            if (imageView.getVisibility() == View.VISIBLE) {
                iconFlashingAnimation(imageView);
            }
        }
    }

    private void iconFlashingAnimation(View imageView) {
    }
}
