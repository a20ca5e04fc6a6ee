/*
 * Shows a centred popup reminder and scatters animated flower images over its layout. The title,
 * button text and background depend on whether it is for a birthday or a VIP reminder.
 * showBirthday builds the popup only when none is showing. It wires the button to dismiss the
 * popup and open a web page, then calls startAllViewAnim. Any dismissal runs stopAllViewAnim. The
 * images and the timer are kept in fields so that the dismiss path can undo what startAllViewAnim
 * added.
 */
package com.zenvaro.android.mainscreen.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.module.IndexPage;
import com.zenvaro.android.utils.FlowerAnim;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BirthdayHelper {
    /**
     * Holds the size of the latest flower batch. Only the loop that sets it reads it.
     */
    private int nums = 0;
    /**
     * Collects every flower image that startAllViewAnim adds, so that stopAllViewAnim can remove
     * them from the layout when the popup is dismissed.
     */
    private ArrayList<ImageView> views = new ArrayList<>();
    private Context context;

    public BirthdayHelper(Context context) {
        this.context = context;
    }

    /**
     * Shared by the timer task and stopAllViewAnim. Whichever runs first cancels it and sets it to
     * null, and the null checks keep the other from cancelling twice.
     */
    private Timer timer;
    private PopupWindow ppw;

    /**
     * Adds one batch of flower images to ylb_rl, posted from a Timer thread to the view's own
     * thread. The task cancels the timer held in the field after its first run, so the 2000 ms
     * period does not fire again.
     */
    protected void startAllViewAnim(final RelativeLayout ylb_rl, final boolean isBirthday) {
        // Only index 0 is read. It is the upper bound of each flower's left margin, which spreads
        // the flowers across the screen width.
        final int[] screen = ConversionBaseUtils.screenWidth();
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, so the view changes are
                // posted to the layout's own thread.
                ylb_rl.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            nums = FlowerAnim.random(0, 10) + 8;
                            for (int i = 0; i < nums; i++) {
                                ImageView imageView = new ImageView(context);
                                imageView.setImageResource(FlowerAnim.getDrawableRes(FlowerAnim.random(0, 4)));
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The left margin is drawn between 20 and the screen width and the
                                // top margin between 0 and 200, which places the flowers in a band
                                // near the top of the layout.
                                lp.setMargins(FlowerAnim.random(20, screen[0]), FlowerAnim.random(0, 200), 0, 0);
                                ylb_rl.addView(imageView, lp);
                                views.add(imageView);
                                // Passes 1 to FlowerAnim for a birthday popup and 2 for any other.
                                FlowerAnim.startViewAnimByTime(context, R.anim.ylb_award_get, imageView, isBirthday ? 1 : 2);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                // The timer is cancelled once the batch is posted.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }, 0, 2000);
    }

    public void showBirthday(final boolean isBirthday, final IndexPage.Birthday remind, View locationView) {
        try {
            // A call made while the popup is still showing does nothing, so only one popup and one
            // flower batch exist at a time.
            if (ppw == null || !ppw.isShowing()) {
                ppw = ConversionBaseUtils.getPopupWindowByResId(context, R.layout.and_the_flower);
                ppw.showAtLocation(locationView, Gravity.CENTER, 0, 0);
                final RelativeLayout ylb_rl = (RelativeLayout) ppw.getContentView().findViewById(R.id.ylb_rl);
                // Covers every kind of dismissal, including the button below. The flowers are
                // removed and a pending timer is cancelled.
                ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        stopAllViewAnim(ylb_rl);
                    }
                });
                LinearLayout ll_birthday = (LinearLayout) ppw.getContentView().findViewById(R.id.ll_birthday);
                TextView tv_title = (TextView) ppw.getContentView().findViewById(R.id.tv_title);
                Button btn_get = (Button) ppw.getContentView().findViewById(R.id.btn_get);
                // The empty-string concatenation shows the text "null" when remind.text or
                // remind.button is null, instead of throwing.
                tv_title.setText("" + remind.text);
                btn_get.setText("" + remind.button);
                ll_birthday.setBackgroundResource(isBirthday ? R.drawable.alert_birthday : R.drawable.alert_vip);

                btn_get.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first runs the listener above, which clears the flowers
                        // before the web page opens with remind.url and remind.text.
                        ppw.dismiss();
                        context.startActivity(WebActivity.createIntent(context, remind.url, remind.text,
                                "返回", false));
                    }
                });

                // Started after the dismiss listener is registered, so any later dismissal can
                // find and remove the images this adds.
                startAllViewAnim(ylb_rl, isBirthday);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes each recorded image from the given layout. If the batch has not run yet, it also
     * cancels the timer so that no batch is added after dismissal.
     */
    public void stopAllViewAnim(RelativeLayout ylb_rl) {
        for (ImageView iv : views) {
            ylb_rl.removeView(iv);
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
