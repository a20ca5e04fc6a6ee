/*
 * Shows a swipeable guide of three images with a row of dots marking the current page, then sends
 * the user to registration, login or the home screen. Setup builds one page and one dot per
 * drawable, and the page-change listener keeps the dots and the canJump flag in step with the
 * selected page. Each exit handled in onViewClick stores false under the same first-setup key that
 * SetupHelper reads, so the guide is not shown again until that helper sets the key anew.
 */
package com.zenvaro.android.mainscreen.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.adapter.ViewPagerAdapter;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.mainscreen.user.register.RegisterPhoneActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级引导页
 */
public class GuideActivity extends YLBBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_update);
        ButterKnife.bind(this);
    }

    @Bind(R.id.point_layout)
    LinearLayout mPointLinearLayout; // 圆点
    @Bind(R.id.button_register)
    Button mRegisteredButton;        // 注册按钮
    @Bind(R.id.button_login)
    Button mLoginButton;             // 登录按钮
    @Bind(R.id.guide_view_pager)
    ViewPager mViewPager;

    private GuideActivity instance;
    private Context mContext;

    /**
     * One guide page per drawable; the array length also fixes the number of dots and which index
     * counts as the last page.
     */
    private int[] imageIdArr = new int[]{
            R.drawable.second,
            R.drawable.third,
            R.drawable.fourth
    };

    private List<View> viewList = new ArrayList<>();   // 图片以及按钮
    private List<ImageView> pointViewList = new ArrayList<>();  // 圆点列表

    private ViewPagerAdapter mViewPagerAdapter;

    /**
     * True only while the last page is selected; a tap on a page image leaves for the home screen
     * only when this is set.
     */
    private boolean canJump = false;            // 是否可跳转

    @Override
    public void initWidget(View... v) {
        super.initWidget(v);
        hideTitleBar(false);
        instance = this;
        mContext = this;

        // Created here and filled in initIntentAndMemData, which also relies on mContext set just
        // above, so initWidget has to run first.
        mViewPagerAdapter = new ViewPagerAdapter();
    }


    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();

        for (int i = 0; i < imageIdArr.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.adapter_guide_viewpager, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_imageview);
            // A null result leaves the ImageView with whatever the page layout gave it.
            Bitmap bp = this.getCorrectBitmap(mContext, imageView, imageIdArr[i]);
            if (bp != null) {
                imageView.setImageBitmap(bp);
            }
            viewList.add(view);

            // 圆点
            ImageView pointView = new ImageView(mContext);
            // point_size serves as the dot's width, height and all four margins, so neighbouring
            // dots sit two sizes apart in the row.
            LinearLayout.LayoutParams pointLayout = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.point_size),
                    (int) getResources().getDimension(R.dimen.point_size));
            pointLayout.setMargins((int) getResources().getDimension(R.dimen.point_size), (int) getResources().getDimension(R.dimen.point_size),
                    (int) getResources().getDimension(R.dimen.point_size), (int) getResources().getDimension(R.dimen.point_size));
            pointView.setLayoutParams(pointLayout);
            pointView.setImageResource(R.drawable.guide);
            if (i == 0) {
                pointView.setImageResource(R.drawable.guide_current);
            }
            pointViewList.add(pointView);
            // 将圆点放入到线性布局中显示
            mPointLinearLayout.addView(pointView);
        }

        mViewPagerAdapter.setViews(viewList);
        mViewPager.setAdapter(mViewPagerAdapter);

        // The listener is attached only afterwards, so this initial selection does not reach
        // onPageSelected; the first dot was highlighted in the loop instead.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(mPageChangeListener);

        doRequest();
    }

    /**
     * 页面改变监听
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Every dot is re-marked on each selection, so a jump over several pages still leaves
            // exactly one highlighted; with three images canJump becomes true only at position 2.
            for (int i = 0; i < pointViewList.size(); i++) {
                if (i == position) {
                    pointViewList.get(i).setImageResource(R.drawable.guide_current);
                } else {
                    pointViewList.get(i).setImageResource(R.drawable.guide);
                }
                if (position == viewList.size() - 1) {
                    canJump = true;     // 最后一页
                } else {
                    canJump = false;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void doRequest() {

    }

    @Override
    @OnClick({R.id.button_register, R.id.button_login})
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.button_register:
                // Registration and login both clear the first-setup flag, so leaving by either one
                // skips the guide on the next launch.
                Intent intent = RegisterPhoneActivity.createIntent(this);
                startActivity(intent, true);
                recordIsFirst();
                break;
            case R.id.button_login:
                Intent intents = LoginActivity.createIntent(this);
                startActivity(intents, true);
                recordIsFirst();
                break;
            case R.id.item_imageview:
                // Before the last page a tap does nothing; on it the flag is cleared, home opens
                // and the guide closes.
                if (canJump) {
                    recordIsFirst();
                    MainScreenActivity.toHome(this);
                    finish();
                }
                break;
        }
    }

    /**
     * 记录是不是第一次安装
     */
    private void recordIsFirst() {
        // Same key that SetupHelper.initSetup reads; it becomes true again there when the stored
        // version code is below the running one.
        cacheManager.insertBoolean("data_isFirstSetup", false);
    }

    /**
     * 按控件尺寸采样加载图片
     */
    private Bitmap getCorrectBitmap(Context context, ImageView imageView, int resId) {
        // Two decodes: the first, with inJustDecodeBounds, reads only the image size into options,
        // and the second decodes pixels reduced by the computed sample. Any exception is printed
        // and null is returned.
        Bitmap bitmap = null;
        try {
            LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) imageView
                    .getLayoutParams();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, options);
            // The target size is taken from the ImageView's layout params as declared in the page
            // layout.
            int viewWidth = localLayoutParams.width;
            int viewHeight = localLayoutParams.height;
            options.inSampleSize = calculateInSampleSize(options, viewWidth, viewHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int viewWidth, int viewHeight) {
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int inSampleSize = 1;
        // Sampling happens only when the image exceeds the view in some dimension, and the smaller
        // rounded ratio wins. Example: a 1080x1920 image for a 360x800 view gives width ratio 3
        // and height ratio round(2.4)=2, so inSampleSize is 2.
        if (imageWidth > viewWidth || imageHeight > viewHeight) {
            int heightRatio = Math.round((float) imageHeight / (float) viewHeight);
            int widthRatio = Math.round((float) imageWidth / (float) viewWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    @Override
    public void onBackPressed() {
        // Leaving the guide with back also finishes the home screen that SetupHelper started
        // beneath it, if one exists.
        if (MainScreenActivity.getInstance() != null) {
            MainScreenActivity.getInstance().finish();
        }
        super.onBackPressed();
    }


}
