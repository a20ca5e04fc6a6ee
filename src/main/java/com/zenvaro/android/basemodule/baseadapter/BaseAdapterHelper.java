/*
 * Shared base for row helpers: looks child views up by id, caches them in views, and offers
 * setters that each return the concrete helper type H so calls can be chained, e.g.
 * helper.setText(a, s).setVisible(b, false).
 */
package com.zenvaro.android.basemodule.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvaro.android.basemodule.baseactivity.BaseAbstractActivity;

/**
 * 条目视图助手的公共部分：按id缓存条目中的子view，并提供常用的设置方法，
 * 设置方法都返回助手本身以便连写。
 *
 * @param <H> 具体的助手类型
 */
public abstract class BaseAdapterHelper<H extends BaseAdapterHelper<H>> {

    /**
     * 已查找过的子view，键为view id
     */
    protected SparseArray<View> views;

    /**
     * @return 整个条目的view
     */
    public abstract View getItemView();

    /**
     * 按id取条目中的子view(只查找一次)
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // views must be assigned by the subclass before the first lookup; AdapterHelper does this
        // in its constructor.
        View view = views.get(viewId);
        if (view == null) {
            view = getItemView().findViewById(viewId);
            // Cached views stay valid because a helper is tied to one inflated row view and is
            // only reused together with that view.
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type, e.g. a TextView for an ImageView id,
        // fails with ClassCastException at the caller's assignment.
        return (V) view;
    }

    public H setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return self();
    }

    public H setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return self();
    }

    @SuppressWarnings("deprecation")
    public H setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(view.getResources().getColor(colorRes));
        return self();
    }

    /**
     * @param visible false时为GONE
     */
    public H setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space instead of leaving a gap.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return self();
    }

    public H setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return self();
    }

    public H setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return self();
    }

    /**
     * 通过页面的setBitmapToImageView加载网络图片
     */
    public H setImageUrl(int viewId, String url, BaseAbstractActivity activity) {
        ImageView view = getView(viewId);
        // Loading is delegated to the given activity's setBitmapToImageView with the found
        // ImageView.
        activity.setBitmapToImageView(view, url, 0);
        return self();
    }

    public H setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return self();
    }

    public H setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return self();
    }

    @SuppressWarnings("unchecked")
    private H self() {
        // The cast holds as long as each subclass declares itself as H, as AdapterHelper extends
        // BaseAdapterHelper<AdapterHelper> does.
        return (H) this;
    }
}
