/*
 * Feeds a ViewPager a practically endless row of banner pages that repeat the given pictures in
 * order, building a new ImageView for each page. Images load through the hosting fragment, which
 * must be a BaseFragment. Tapping a page opens the picture's link in WebActivity. setDatas
 * replaces the list and tells the pager to rebuild.
 */
package com.zenvaro.android.activity.integral;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseFragment;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.module.IntegralHomeBean;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城轮播图: 页数不限，第position页显示第position % 图片数张，图片由所在页面(BaseFragment)加载，
 * 点击打开图片的链接
 */
public class IntegralPagerAdapter extends PagerAdapter {

    private Context context;
    private Fragment fragment;
    private List<IntegralHomeBean.CyclePic> datas = new ArrayList<IntegralHomeBean.CyclePic>();

    public IntegralPagerAdapter(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void setDatas(List<IntegralHomeBean.CyclePic> datas) {
        // The list is held rather than copied, so later changes by the caller show up when the
        // next page is instantiated.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make the carousel feel endless. An empty or null list gives 0
        // pages, so instantiateItem never takes a modulo by zero.
        return datas == null || datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 pictures, page 7 shows picture 1.
        final IntegralHomeBean.CyclePic pic = datas.get(position % datas.size());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ((BaseFragment) fragment).setBitmapToImageView(imageView, pic.picUrl, R.drawable.defalutbanner);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages without a link do nothing when tapped.
                if (!YLBConversionUtils.isNullOrEmpter(pic.picAccessUrl)) {
                    context.startActivity(WebActivity.createIntent(context, pic.picAccessUrl, pic.picTitle, "返回", true));
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page is its own view, added in instantiateItem and removed here, which is why
        // isViewFromObject compares the view with the returned object.
        container.removeView((View) object);
    }
}
