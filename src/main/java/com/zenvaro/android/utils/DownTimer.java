/*
 * A CountDownTimer with empty tick and finish handlers; callers subclass it and override onFinish
 * with the action to run at the end.
 */
package com.zenvaro.android.utils;

import android.os.CountDownTimer;

/**
 * 只关心结束时刻的倒计时，使用时按需重写 onFinish
 */
public class DownTimer extends CountDownTimer {

    public DownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
