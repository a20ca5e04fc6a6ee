/*
 * Shares a title, text, link and image to Sina Weibo, QQ, WeChat friends or WeChat Moments. Each
 * share method first checks the client's package with isApkInstalled; when it is missing, it shows
 * a toast and returns. Otherwise it builds that platform's parameters and starts the share. Toasts
 * cast the context to YLBBaseActivity, so callers pass one. The lazily created singleton only
 * holds two ShareBean fields for callers to set and read; the share methods are static and do not
 * use it.
 */
package com.zenvaro.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.mainscreen.Hybrid.module.ShareBean;

import java.util.HashMap;

public class ShareHelper {
    /**
     * Created on the first getInstance call.
     */
    public static ShareHelper instance;
    /**
     * App id handed to Tencent.createInstance in ShareQQ.
     */
    private static final  String APPID="YOUR_QQ_APP_ID";
    private  ShareBean shareBean;
    public ShareBean getShareDefaultBean() {
		return shareDefaultBean;
	}
	public void setShareDefaultBean(ShareBean shareDefaultBean) {
		this.shareDefaultBean = shareDefaultBean;
	}
	private   ShareBean shareDefaultBean;
    public ShareBean getShareBean() {
		return shareBean;
	}
	public void setShareBean(ShareBean shareBean) {
		this.shareBean = shareBean;
	}
	private ShareHelper() {
    }
    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                	instance = new ShareHelper();
                }
            }
        }
        return instance;
    }
    
    /**
     * 新浪微博分享
     * @param title
     * @param content
     */
    public static void shareToOtherPlatform(final Activity context,String title,String content,String url,String imageUrl) {
    	// Checks for the Weibo client before touching ShareSDK.
    	boolean isTrue=isApkInstalled(context,"com.sina.weibo");
    	if (isTrue) {
    	} else {
    		((YLBBaseActivity)context).showToast("请安装新浪微博!");
    		return;
		}
    	String platForm = "SinaWeibo"; 
    	Platform plat = ShareSDK.getPlatform(context  , platForm);
    	// getPlatform may also yield null, which is shown with the same toast.
    	if(plat==null){
    		((YLBBaseActivity)context).showToast("请安装新浪微博!");
    		return;
    	}
    	// An unauthorised platform is asked to authorise before the share call below.
    	if (!plat.isValid()) {  
			plat.authorize();  
		}
    	// All three callbacks are empty, so a Weibo share shows no toast on any outcome.
    	plat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
			}
			
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			}
			
			@Override
			public void onCancel(Platform arg0, int arg1) {
			}
		});
    	
    	Platform.ShareParams sp = new Platform.ShareParams(); 
		sp.setShareType(Platform.SHARE_TEXT); 
		// The later setShareType call wins, so the share is sent as SHARE_WEBPAGE; the same
		// pattern recurs in both WeChat methods.
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setTitle(title);
		sp.setText(content); 
		sp.setUrl(url);
		sp.setImageUrl(imageUrl);
		plat.share(sp);
    }
    /**
     * QQ好友分享
     * @param context
     */
    public static Tencent ShareQQ(final Activity context,String title,String content,String url,String imageUrl) {
    	// Stays null and is returned as null when QQ is missing, so callers must check.
    	Tencent mTencent=null;
    	boolean isTrue=isApkInstalled(context,"com.tencent.mobileqq");
    	if (isTrue) {
    		mTencent = Tencent.createInstance(APPID, context);
		} else {
			((YLBBaseActivity)context).showToast("请安装QQ!");
    		return null;
		}
    	final Bundle params = new Bundle();
    	params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);//设置分享的类型，图文分享(普通分享)默认为1，纯图分享为5
    	params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY,  content);
        // Link and image are added only when non-empty; title, summary and app name are always
        // sent.
        if (!com.zenvaro.android.basetoolkit.measureutils.StringUtil.equalsNullOrEmpty(url)) {
        	 params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,  url);
		}
        if (!com.zenvaro.android.basetoolkit.measureutils.StringUtil.equalsNullOrEmpty(imageUrl)) {
        	  params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,imageUrl);
		}
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME,context.getString(R.string.app_name));
    	// Completion and cancel show toasts; errors are silent.
    	mTencent.shareToQQ(context, params, new IUiListener() {
			
			@Override
			public void onError(UiError arg0) {
				
			}
			@Override
			public void onComplete(Object arg0) {
				((YLBBaseActivity)context).showToast("分享成功！");
			}
			@Override
			public void onCancel() {
				((YLBBaseActivity)context).showToast("分享取消了");
			}
		});
    	return mTencent;
    }
    /**
     * 微信朋友圈分享
     * @param context
     */
    public static void ShareWeChatPengyou(final Context context,String title,String content,String url,String imageUrl) {
    	// Both WeChat methods check the same package, so neither works without the WeChat client.
    	boolean isTrue=isApkInstalled(context,"com.tencent.mm");
    	if (isTrue) {
		} else {
			((YLBBaseActivity)context).showToast("请安装微信!");
    		return;
		}
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	// Each call writes the same dev info for both WeChat platforms, so either method
    	// configures both.
    	map.put("BypassApproval", false);
    	ShareSDK.setPlatformDevInfo(Wechat.NAME, map);
		ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map);
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setTitle(title);
		sp.setText(content);
		sp.setShareType(Platform.SHARE_TEXT); 
		sp.setShareType(Platform.SHARE_WEBPAGE);
		if (!com.zenvaro.android.basetoolkit.measureutils.StringUtil.equalsNullOrEmpty(url)) {
			sp.setUrl(url);
		}
		if (!com.zenvaro.android.basetoolkit.measureutils.StringUtil.equalsNullOrEmpty(imageUrl)) {
			sp.setImageUrl(imageUrl);
		}
		// Gets the Moments platform; only the ShareParams class and platform name differ from
		// ShareWeChat.
		Platform wxFriends = ShareSDK.getPlatform(WechatMoments.NAME);
		wxFriends.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {

			}

			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				((YLBBaseActivity)context).showToast("分享成功！");

			}

			@Override
			public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
				((YLBBaseActivity)context).showToast("分享取消了");
			}
		});
		// Starts the share; the result arrives through the listener set above.
		wxFriends.share(sp);
    }
    /**
     * 微信好友分享
     * @param context
     * @param title
     * @param content
     */
    public static void ShareWeChat(final Context context,String title,String content,String url,String imageUrl) {
    	boolean isTrue=isApkInstalled(context,"com.tencent.mm");
    	if (isTrue) {
		} else {
			((YLBBaseActivity)context).showToast("请安装微信!");
    		return;
		}
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	map.put("BypassApproval", false);
    	ShareSDK.setPlatformDevInfo(Wechat.NAME, map);
		ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map);
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(title);
		sp.setText(content);
		sp.setShareType(Platform.SHARE_TEXT); 
		sp.setShareType(Platform.SHARE_WEBPAGE);
		if (!com.zenvaro.android.basetoolkit.measureutils.StringUtil.equalsNullOrEmpty(url)) {
			sp.setUrl(url);
		}
		if (!com.zenvaro.android.basetoolkit.measureutils.StringUtil.equalsNullOrEmpty(imageUrl)) {
			sp.setImageUrl(imageUrl);
		}
		// Uses the Wechat platform, the friends target, with the same params as the Moments
		// method.
		Platform wxFriends = ShareSDK.getPlatform(Wechat.NAME);
		wxFriends.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				
			}
			@Override
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				((YLBBaseActivity)context).showToast("分享成功！");
				
			}
			@Override
			public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
				((YLBBaseActivity)context).showToast("分享取消了");
			}
		});
		wxFriends.share(sp);
    }
    /**
	 * 判断是否安装了指定包名的应用
	 * @param context
	 * @param packagename 
	 * @return
	 */
	public final static boolean isApkInstalled(Context context,String packagename) {
		try {
			context.getPackageManager().getApplicationInfo(packagename,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
