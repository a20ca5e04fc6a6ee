/*
 * Counts down and writes the remaining time to a TextView on each tick as HH:MM:SS, prefixed by a
 * day count and a full-width space when a day or more remains. An optional onTickOrther callback
 * runs after each display, and an OnCountDownFinish listener, settable any time before the end,
 * runs when the timer finishes.
 */
package com.zenvaro.android.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDown extends CountDownTimer {
    private onTickOrther tickOrther = null;
    private TextView taskDetailTimeTv;
    private long delayTime;

    private OnCountDownFinish mOnCountDownFinish;

    public CountDown(long millisInFuture, long countDownInterval, TextView taskDetailTimeTv) {
        super(millisInFuture, countDownInterval);
        this.taskDetailTimeTv = taskDetailTimeTv;
    }


    public CountDown(long millisInFuture, long countDownInterval, TextView taskDetailTimeTv, onTickOrther tickOrther) {
        super(millisInFuture, countDownInterval);
        this.taskDetailTimeTv = taskDetailTimeTv;
        this.tickOrther = tickOrther;
    }

    public void setOnFinishListener(OnCountDownFinish monOnCountDownFinish) {
        mOnCountDownFinish = monOnCountDownFinish;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        displayCountDown(millisUntilFinished);
        if (tickOrther != null) {
            tickOrther.onDisplayOrtherView(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mOnCountDownFinish != null) {
            mOnCountDownFinish.onFinish();
        }
    }

    /**
     * 显示倒计时
     *
     * @param mTima
     */
	private void displayCountDown(long mTima) {
        // Milliseconds are truncated to whole seconds, so 1999 ms shows 00:00:01.
        mTima /= 1000;
        delayTime = mTima;
        long day = 24 * 60 * 60;
        int days = (int) (delayTime / day);
        delayTime -= (long) (days * 24 * 60 * 60);
        long[] times = {mTima / 3600 % 24 / 10, mTima / 3600 % 24 % 10,
                mTima / 60 % 60 / 10, mTima / 60 % 60 % 10, mTima % 60 / 10,
                mTima % 60 % 10};
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < times.length; i++) {
            result.append(times[i]);
            if (i == 1 || i == 3) {
                result.append(":");
            }
        }
        if (days > 0)
            taskDetailTimeTv.setText(days + "天" + "　"
                    + result.toString());
        else
            taskDetailTimeTv.setText(result.toString());
    }


    public interface onTickOrther {
        public void onDisplayOrtherView(long mTime);
    }


    public interface OnCountDownFinish {
        public void onFinish();
    }
}
