/*
 * Wraps a screen's own layout inside a shared title-bar shell. onCreate installs
 * simple_title_base_activity, and each setContentView overload then adds the subclass's view into
 * the ll_content frame instead of replacing the window content. initWidget looks up the status
 * strip, app bar and title-bar children once, and the show, hide and set helpers act on those
 * cached references, so they need initWidget to have run. The left slot holds either the back
 * container or a custom text or image, and every left-slot helper hides the back container first.
 * getRefreshView swaps the content frame for one inflated pull-to-refresh stub.
 */
package com.zenvaro.android.basemodule.baseactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenvaro.android.basemodule.R;
import com.zenvaro.android.common.StatusBarCompat;

public class SimpleTitleBaseActivity extends BaseAbstractActivity {


    /**
     * The views below stay null until initWidget looks them up; ll_content is instead set by the
     * setContentView overloads.
     */
    private ImageView statusBar;
    private RelativeLayout rl_title;
    private FrameLayout ll_content;
    /**
     * Null until the first getRefreshView call, which fetches the pull-to-refresh container and
     * makes it visible once.
     */
    private View refreshView;
    private TextView tv_title, tv_right, tv_left;
    private ImageView iv_right, iv_left;
    private LinearLayout ll_back;

    private LinearLayout appBarLayout;
    protected View parentView;
    private LinearLayout main_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly, because this class's override would look for ll_content,
        // which is not on screen until the shell layout is set here.
        super.setContentView(R.layout.simple_title_base_activity);
    }

    /**
     * Adds the inflated layout as a full-size child of ll_content, so subclasses must call it
     * after onCreate's super call; a second call stacks another child rather than replacing the
     * first.
     */
    @Override
    public void setContentView(int layoutResID) {
        ll_content = (FrameLayout) findViewById(R.id.ll_content);
        // Inflating with a null root drops the layout's own root parameters, which is why
        // match-parent frame parameters are set explicitly next.
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResID, null);
        FrameLayout.LayoutParams params = new   FrameLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        ll_content.addView(v);
    }

    /**
     * Caches the shell's views, then either sizes the status strip to the system status bar or
     * hides it, and finally copies the activity title into the bar.
     */
    @Override
    public void initWidget(View... view) {
        super.initWidget(view);
        main_bg = (LinearLayout) findViewById(R.id.main_bg);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        appBarLayout = (LinearLayout) findViewById(R.id.appbar_layout);
        statusBar = (ImageView) findViewById(R.id.statusbar);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left = (TextView) findViewById(R.id.tv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_left = (ImageView) findViewById(R.id.iv_left);

        if (isConfigStatusbar()) {
            configStatusBar();
        } else {
            statusBar.setVisibility(View.GONE);
        }

        // The title only lands in the bar when getTitle is non-null; otherwise tv_title keeps
        // whatever text the layout gives it.
        if(getTitle() != null) {
            tv_title = (TextView) findViewById(R.id.tv_title);
            setToolbarTitle(getTitle().toString());
        }

    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
    }

    /**
     * Casts to LinearLayout parameters, so the statusbar view must sit directly in a LinearLayout;
     * its height becomes the platform status-bar height and its color the shared title_bg_color.
     */
    private void configStatusBar() {
        statusBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = StatusBarCompat.getStatusBarHeight(this);// 控件的高设成状态栏高度
        statusBar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

        statusBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
    }

    /**
     * ll_back and tv_left are set by initWidget, so that must have run before this wiring, or the
     * listener calls have no view to attach to.
     */
    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // tv_left sits beside ll_back and stands in for it once showLeftTV hides ll_back (LoginActivity's
        // 关闭); a page that needs another action sets its own listener after this (WebActivity).
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置子类的View
     *
     * @param view
     */
    public void setContentView(View view) {
        // Same as the layout-id overload but for an already built view; the view gets match-parent
        // frame parameters whatever it had before.
        ll_content = (FrameLayout) findViewById(R.id.ll_content);
        view.setLayoutParams(new FrameLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
        ll_content.addView(view);
    }

    /**
     * Keeps the caller's parameters and hands them as given to ll_content, which is a FrameLayout.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ll_content = (FrameLayout) findViewById(R.id.ll_content);
        view.setLayoutParams(params);
        ll_content.addView(view);
    }


    /**
     * Prepending an empty string turns a null title into the text "null" rather than clearing the
     * bar.
     */
    protected void setToolbarTitle(String title) {
        if(tv_title != null) {
            tv_title.setText("" + title);
        }

    }

    protected void setToolbarTitle(int title) {
        if(tv_title != null) {
            tv_title.setText(getResources().getString(title));
        }

    }
    /**
     * Returns the bar text when non-empty, otherwise falls back to the activity title; for example
     * an empty tv_title yields getTitle's text.
     */
    protected String getToolBarTitle() {
        String txt  = null;
        if(tv_title != null){
            txt = tv_title.getText().toString();
            if(!TextUtils.isEmpty(txt)){
                return txt;
            }
        }
        txt = getTitle().toString();
        return txt;
    }

    /**
     * Uses main_bg as the whole-screen background and makes the app bar and status strip
     * transparent so the drawable shows through; before initWidget main_bg is null and nothing
     * changes.
     */
    public  void setAllBackDrawable(int res){
        if(main_bg!=null){
            main_bg.setBackgroundResource(res);
            appBarLayout.setBackgroundColor(Color.TRANSPARENT);
            statusBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Has no null check, so it needs initWidget first; returns the view so callers can attach
     * their own click listener.
     */
    protected TextView showRightTV(String txt) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("" + txt);
        return tv_right;
    }

    /**
     * Also hides the back container, so after any hide-left call the left slot stays empty until a
     * show-left call fills it.
     */
    protected void hideLeftIV() {
        hideBackView();
        if(iv_left != null){
            iv_left.setVisibility(View.GONE);
        }
    }

    protected void hideLeftTV() {
        hideBackView();
        if(tv_left != null){
            tv_left.setVisibility(View.GONE);
        }
    }
    public View getAppbar(){
        return appBarLayout;
    }

    protected void hideLeft() {
        hideLeftTV();
        hideLeftIV();
    }

    /**
     * Replaces the back container with a custom icon; the returned view is null before initWidget.
     */
    protected ImageView showLeftIV(int resId) {
        hideBackView();
        if(iv_left != null){
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setImageResource(resId);
        }

        return iv_left;
    }

    protected TextView showLeftTV(String text) {
        hideBackView();
        if (tv_left != null) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText("" + text);
        }
        return tv_left;
    }

    /**
     * No helper here shows ll_back again; getBackView exposes it for callers that need to.
     */
    private void hideBackView() {
        if (ll_back != null) {
            ll_back.setVisibility(View.GONE);
        }
    }

    protected View getBackView(){
        return ll_back;
    }



    protected void hideRightTV() {
        if(tv_right != null){
            tv_right.setVisibility(View.GONE);
        }
    }

    protected void hideRightIV() {
        if(iv_right != null){
            iv_right.setVisibility(View.GONE);
        }

    }

    /**
     * colorId is a color resource id resolved through getResources, whereas setStatusBarColorValue
     * takes a packed ARGB int.
     */
    protected void setTitleBarBg(int colorId) {
        if(appBarLayout != null) {
            appBarLayout.setBackgroundColor(getResources().getColor(colorId));
        }

    }

    protected void setStatusBarColor(int colorId) {
        if(statusBar != null) {
            statusBar.setBackgroundColor(getResources().getColor(colorId));
        }

    }
    protected void setStatusBarColorValue(int color) {
        if(statusBar != null) {
            statusBar.setBackgroundColor(color);
        }

    }

    /**
     * Sets the strip's image content, which is drawn over its background color rather than
     * replacing it.
     */
    protected void setStatusBarBg(Bitmap bitmap) {
        if(statusBar!= null) {
            statusBar.setImageBitmap(bitmap);
        }

    }
    protected void hideRight(){
        hideRightTV();
        hideRightIV();
    }

    protected TextView getLeftTV(){
        return tv_left;
    }

    protected TextView getRightTV(){
        return  tv_right;
    }
    protected ImageView getRightIV(){
        return iv_right;
    }

    /**
     * Loads the image from a URL through the base class's setBitmapToImageView, passing
     * R.drawable.defalutbanner along with it.
     */
    protected ImageView showRigtIV(String imgUrl){
        iv_right.setVisibility(View.VISIBLE);
        setBitmapToImageView(iv_right,imgUrl,R.drawable.defalutbanner);
        return iv_right;
    }

    protected ImageView showRightIV(int resId){
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(resId);
        return iv_right;
    }

    /**
     * Hides only rl_title, not the whole app bar; the status strip stays visible only when both
     * the argument and isConfigStatusbar are true, so (true with the flag off) still hides it.
     */
    public void hideTitleBar(boolean visiableStatusbar) {
        if (rl_title != null) {
            rl_title.setVisibility(View.GONE);
            statusBar.setVisibility(visiableStatusbar && isConfigStatusbar() ?View.VISIBLE:View.GONE);
        }
    }

    protected void showTitleBar() {
        if (rl_title != null) {
            rl_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 让content铺满父布局
     * @param content 未使用
     */
    protected void contentWithTop(boolean content) {

        // Gives ll_content RelativeLayout parameters that fill the parent, dropping any
        // relative-position rules it had; the boolean is not read.
        if (ll_content != null) {
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ll_content.setLayoutParams(rllp);
        }
    }

    protected void pullToRefreshWithTop() {

        if (refreshView != null) {
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            refreshView.setLayoutParams(rllp);
        }
    }

    /**
     * Selects which pull-to-refresh stub getRefreshView inflates; the fragment shell reuses this
     * enum.
     */
    public enum RefreshViewType{
        GRIDVIEW,LISTVIEW,WEBVIEW,SCROLLVIEW
    }

    /**
     * Hides the normal content frame and inflates one of four ViewStubs inside the refresh
     * container, with LISTVIEW as the default; a ViewStub can be inflated only once, so each type
     * can be requested once per screen.
     */
    protected PullToRefreshBase getRefreshView(RefreshViewType refreshViewType) {
        if (ll_content != null) {
            ll_content.setVisibility(View.GONE);
        }
        if (refreshView == null) {
            refreshView = findViewById(R.id.pullToRefreshViewStub);
            refreshView.setVisibility(View.VISIBLE);
        }
        ViewStub pullToRefresh;
        switch (refreshViewType){
            case WEBVIEW:
                pullToRefresh = (ViewStub) refreshView.findViewById(R.id.pullToRefreshWebView);
                break;
            case GRIDVIEW:
                pullToRefresh = (ViewStub) refreshView.findViewById(R.id.pullToRefreshGridView);
                break;
            case SCROLLVIEW:
                pullToRefresh = (ViewStub) refreshView.findViewById(R.id.pullToRefreshScrollView);
                break;
            default:
                pullToRefresh = (ViewStub) refreshView.findViewById(R.id.pullToRefreshListView);
                break;
        }
        PullToRefreshBase  pullToRefreshBase =(PullToRefreshBase) pullToRefresh.inflate();
        // Hands the widget to the base class's initRefreshView with Mode.BOTH, so pulling works
        // from both ends.
        initRefreshView(PullToRefreshBase.Mode.BOTH,pullToRefreshBase);
        return pullToRefreshBase;
    }



}
