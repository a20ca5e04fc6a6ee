/*
 * Gathers home-screen actions: the version check and update dialog, the status bar tint taken from
 * banner images, navigation to messages and rewards, the banner pager adapter, and a double-press
 * exit. Status bar colours are cached in mBannerColors, keyed by picture URL or by a fixed key for
 * the bundled default banner. The cache is emptied by clear or by a reset call. updateVersion
 * calls showUpdateDialog. The forced form of that dialog routes back presses to exitBy2Click,
 * which uses the dialog field set by showUpdateDialog and the static isExit flag.
 */
package com.zenvaro.android.mainscreen.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telverix.init.Init;
import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.basemodule.baseactivity.BaseAbstractActivity;
import com.zenvaro.android.basemodule.baseactivity.SimpleTitleBaseFragment;
import com.zenvaro.android.basemodule.baseadapter.PagerAdapterHelper;
import com.zenvaro.android.basemodule.baseadapter.ViewPagerAdapter;
import com.zenvaro.android.basetoolkit.datautils.DataCacheManager;
import com.zenvaro.android.interfaces.HomeHelperInter;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.rechager.RechargeActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterPhoneActivity;
import com.zenvaro.android.module.IndexPage;
import com.zenvaro.android.widget.MyUpdateDialog;
import com.zenvaro.android.widget.RegisterDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class HomeHelper implements HomeHelperInter {
    private MyUpdateDialog dialog;
    /**
     * Cache key for the colour of the bundled default banner. It is used when a picture has no URL
     * or its download fails.
     */
    private static final String LOCAL_PIC_KEY = "local";
    /**
     * Static, so it is shared by every instance. It stays true for 2000 ms after the first press
     * in exitBy2Click.
     */
    private static Boolean isExit = false;
    private Context mContext;
    /**
     * Maps a picture URL, or LOCAL_PIC_KEY, to the opaque colour sampled from that picture.
     */
    private HashMap<String, Integer> mBannerColors = new HashMap<>();

    public HomeHelper(Context context) {
        this.mContext = context;
    }

    public void updateVersion(DataCacheManager cacheManager, IndexPage indexPage) {

        // The update is forced only when is_force equals the string "1". Any other value, null
        // included, gives an optional update.
        if (indexPage.info.version != null) {
            showUpdateDialog(indexPage.info, "1".equals(indexPage.info.version.is_force));
        }

    }

    public void doDataWithOutUI(IndexPage indexPage) {

    }

    /**
     * Sets the status bar colour for the banner at position. With reset true, the cache is emptied
     * first so every colour is sampled again. position must be a valid index into info.picList, or
     * get throws.
     */
    public void configStatusbar(final SimpleTitleBaseFragment context, final IndexPage.Info info, final int position, boolean reset) {
        if (reset) {
            mBannerColors.clear();
        }
        if (info.picList != null && info.picList.size() != 0 && info.picList.get(position) != null) {
            // Status bar colouring needs API 21. The work is skipped when the fragment has no
            // activity or its activity is already destroyed.
            if (Build.VERSION.SDK_INT >= 21
                    && (BaseAbstractActivity)context.getActivity() != null && !((BaseAbstractActivity)context.getActivity()).isDestroyed()) {
                // A null or empty URL uses the bundled default banner instead of a download.
                if (TextUtils.isEmpty(info.picList.get(position).picUrl)) {

                    if (mBannerColors.containsKey(LOCAL_PIC_KEY)) {
                        context.setStatusBarColorValue(mBannerColors.get(LOCAL_PIC_KEY));
                    } else {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.defalutbanner);
                        // Samples the pixel at (1,1). Color.rgb drops its alpha, so for example
                        // 0x80FF0000 becomes opaque 0xFFFF0000.
                        int pixel = bitmap.getPixel(1, 1);
                        int picColor = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                        mBannerColors.put(LOCAL_PIC_KEY, picColor);
                        context.setStatusBarColorValue(picColor);
                    }
                } else {
                    if (mBannerColors.containsKey(info.picList.get(position).picUrl)) {
                        context.setStatusBarColorValue(mBannerColors.get(info.picList.get(position).picUrl));
                    } else {
                        // Glide decodes the picture at 50x50 and calls back later. The colour is
                        // applied and cached under the URL only when the load finishes.
                        Glide.with(context).load(info.picList.get(position).picUrl).asBitmap().into(
                                new SimpleTarget<Bitmap>(50, 50) {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        int pixel = bitmap.getPixel(1, 1);
                                        int picColor = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                                        // Reads info.picList.get(position) again when the callback
                                        // runs, not when the load started.
                                        mBannerColors.put(info.picList.get(position).picUrl, picColor);
                                        context.setStatusBarColorValue(picColor);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);

                                        if (mBannerColors.containsKey(LOCAL_PIC_KEY)) {
                                            context.setStatusBarColorValue(mBannerColors.get(LOCAL_PIC_KEY));
                                        } else {
                                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                                                    R.drawable.defalutbanner);
                                            int pixel = bitmap.getPixel(1, 1);
                                            int picColor = Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                                            mBannerColors.put(LOCAL_PIC_KEY, picColor);
                                            context.setStatusBarColorValue(picColor);
                                        }

                                    }
                                });
                    }
                }
            }
        }
    }

    @Override
    public void clear() {
        mBannerColors.clear();
    }

    /**
     * A logged-in user goes to the message page with a "supperName" extra. Anyone else goes to the
     * login page.
     */
    public void jumpToMessagePage(Context context, boolean isLogin) {
        if (isLogin) {
            Intent intent = ReceiveMessageActivity.createIntent(context);
            intent.putExtra("supperName", "返回");
            context.startActivity(intent);
        } else {
            Intent intent = LoginActivity.createIntent(context);
            context.startActivity(intent);
        }
    }

    /**
     * jumpType 1, 2 and 3 set dialog step types 3, 4 and 5. Any other value leaves the step type
     * unset, and the continue button then only dismisses the dialog.
     */
    public void jumpToReward(final Context context, final int jumpType) {
        final RegisterDialog dialog = new RegisterDialog(context);
        switch (jumpType) {
            case 1:
                dialog.setStepType(3);
                break;
            case 2:
                dialog.setStepType(4);
                break;
            case 3:
                dialog.setStepType(5);
                break;
        }
        dialog.setDialogButtonClickListener(new RegisterDialog.DialogButtonClickListener() {
            @Override
            public void onRewardButtonClick() {

            }

            @Override
            public void onContinueButtonClick(int type) {
                switch (jumpType) {
                    case 1:
                        context.startActivity(RegisterPhoneActivity.createIntent(context));
                        break;
                    case 2:
                        context.startActivity(RechargeActivity.createIntent(context));
                        break;
                    case 3:
                        MainScreenActivity.skipToNumTab(1);
                        break;
                }
                dialog.dismiss();
            }

            @Override
            public void onCancleButtonClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public ViewPagerAdapter getCyclePicAdapter(final Context context) {
        // The adapter starts with null data; its items are not set here.
        ViewPagerAdapter<IndexPage.CyclePic> cyclePicAdapter = new ViewPagerAdapter<IndexPage.CyclePic>(context, null, R.layout.index_cycle_page_item) {

            @Override
            protected void convert(PagerAdapterHelper helper, final IndexPage.CyclePic item) {
                // The cast means context must be a BaseAbstractActivity, or binding throws
                // ClassCastException.
                helper.setImageUrl(R.id.index_image, item.picUrl, (BaseAbstractActivity) context);
                helper.setOnClickListener(R.id.index_image_parent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click opens picAccessUrl with picTitle only when the item's picUrl
                        // is non-empty.
                        if (!TextUtils.isEmpty(item.picUrl)) {
                            Intent intent = WebActivity.createIntent(context, item.picAccessUrl, item.picTitle, "返回", true);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        };
        return cyclePicAdapter;
    }


    /**
     * The dialog appears only when the installed version code is lower than app_version. For
     * example, 12 against 13 shows it, and 13 against 13 does not.
     */
    public void showUpdateDialog(final IndexPage.Info info, boolean isForce) {
        if (info.version != null) {
            final int versionCode = Init.getVersionCode();

            if (versionCode < info.version.app_version) {
                dialog = new MyUpdateDialog(mContext, new MyUpdateDialog.OnUpdateDialogListener() {

                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent();
                        // This is the standard view action, so android_url opens in whatever app
                        // handles that URI.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(info.version.android_url);
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }

                    // A forced update keeps the dialog open and treats back as an exit attempt. An
                    // optional one just dismisses.
                    @Override
                    public void onBackClick() {
                        if (isForce) {
                            exitBy2Click();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                // A forced update shows a single button, presumably so there is no cancel option.
                if (isForce) {
                    dialog.setSingleButton(true);
                } else {
                    dialog.setSingleButton(false);
                }
                dialog.setMessage(info.version.update_msg);
                dialog.show();
            }
        }
    }

    /**
     * The first call shows a toast and arms a 2000 ms window. A second call inside that window
     * dismisses the update dialog, finishes the activity and kills the process. mContext must be
     * an Activity, and dialog must already have been set by showUpdateDialog.
     */
    public void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            final Timer exitTimer = tExit;
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancels the one-shot timer from inside its own task so its thread ends after
                    // the reset.
                    exitTimer.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            dialog.dismiss();
            ((Activity) mContext).finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


}
