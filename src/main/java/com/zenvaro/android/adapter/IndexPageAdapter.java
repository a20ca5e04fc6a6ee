/*
 * Pages a list of carousel images: each page is a fresh ImageView that Glide loads from picUrl,
 * and it is removed from the container when the pager destroys it. A click opens WebActivity with
 * the picture's link and title, and is ignored when the link is empty.
 */
package com.zenvaro.android.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.model.IndexPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每页一张网络图片，点击打开图片的链接页
 */
public class IndexPageAdapter extends PagerAdapter {

    private Activity activity;
    private List<IndexPage.CyclePic> datas = new ArrayList<IndexPage.CyclePic>();

    /**
     * @param fragment 所在的首页 Fragment(图片随 activity 加载)
     */
    public IndexPageAdapter(Activity activity, Fragment fragment) {
        this.activity = activity;
    }

    public void setDatas(List<IndexPage.CyclePic> datas) {
        // Null becomes an empty list so getCount always has a list; a non-null list is kept by
        // reference, not copied.
        this.datas = datas == null ? new ArrayList<IndexPage.CyclePic>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own view, because instantiateItem returns the ImageView it
        // adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final IndexPage.CyclePic pic = datas.get(position);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide is bound to the activity, so the load follows the activity's lifecycle.
        Glide.with(activity).load(pic.picUrl).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pic.picAccessUrl)) {
                    activity.startActivity(WebActivity.createIntent(activity, pic.picAccessUrl, pic.picTitle, "返回", false));
                }
            }
        });
        // Every call creates a new ImageView; destroyed pages are not reused.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
