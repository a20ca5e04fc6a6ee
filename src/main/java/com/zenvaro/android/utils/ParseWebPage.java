/*
 * Fetches a page with Jsoup and fills a ShareBean from its title, first "desc" element and first
 * image. parseWebview returns what it found. parseWebByUrl also records the URL, uses the title
 * when no "desc" exists, prefixes image URLs that lack a scheme, and passes the result through
 * checkDefaultBean. Both block the calling thread on network I/O.
 */
package com.zenvaro.android.utils;

import com.zenvaro.android.mainscreen.Hybrid.module.ShareBean;
import com.zenvaro.android.net.Config;

import java.io.IOException;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParseWebPage {
	/**
	 * 得到webview数据bean
	 * @param httpurl
	 * @return
	 */
	public static ShareBean parseWebview(String httpurl){
		// A bean is always returned. A page without a "desc" element or an img leaves that field
		// unset.
		ShareBean shareBean = new ShareBean();
		try {
			// Timeout is 5000 ms; any failure is caught below and leaves the bean partly or wholly
			// unset.
			Document doc = Jsoup.parse(new URL(httpurl), 5000);// 取得网页的源码
			if (null != doc) {
				/* 取得其中的title */
				String shareTitle = doc.title();
				shareBean.title = shareTitle;
				Element class_tag = doc.getElementsByClass("desc").first();
				if (class_tag != null) {
					shareBean.content = class_tag.text();
				}
				Element img = doc.select("img").first();
				if (img != null) {
					// absUrl resolves src against the page URL and gives an empty string when it
					// cannot.
					shareBean.imgUrl = img.absUrl("src");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shareBean;
	}
	
	/**
	 * 得到ParseWebPage数据bean
	 * @param url
	 * @return
	 */
	public static ShareBean parseWebByUrl(String url){
		ShareBean shareBean = new ShareBean();
    	String shareTitle = "";
    	String shareContent = "";
    	String shareUrl = "";
    	String shareImgUrl = "";
		// Only IOException is caught, malformed URLs included; on failure every field comes from
		// checkDefaultBean.
		try {
			Document doc = Jsoup.parse(new URL(url), 5000);
			Elements elements = doc.getElementsByClass("desc");
			if (elements != null && elements.size() > 0) {
				Element e = elements.get(0);
				shareContent = e.text();
			}else{
				shareContent = doc.title();
			}
			
			shareTitle = doc.title();
			shareUrl = url;
			Elements imgElements = doc.getElementsByTag("img");
			if (imgElements != null && imgElements.size() > 0) {
				Element imgElement = imgElements.get(0);
				shareImgUrl = imgElement.absUrl("src");
				// An empty absUrl result becomes Config.Online_URL alone.
				if(!shareImgUrl.contains("http://") && !shareImgUrl.contains("https://")){
					shareImgUrl = Config.Online_URL + shareImgUrl;
				}
			}
			
			shareBean.title = shareTitle;
			shareBean.shareUrl = shareUrl;
			shareBean.content = shareContent;
			shareBean.imgUrl = shareImgUrl;
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return checkDefaultBean(shareBean);
	}
	
	/**
	 * Fills only null or empty fields, title first, so on an empty page content also becomes
	 * "汇盈通".
	 */
	private static ShareBean checkDefaultBean(ShareBean bean){
		if (StringUtil.equalsNullOrEmpty(bean.title)) {
			bean.title = "汇盈通";
		}
		if (StringUtil.equalsNullOrEmpty(bean.shareUrl)) {
			bean.shareUrl = "http://www.huiyingtong.example";
		}
		if (StringUtil.equalsNullOrEmpty(bean.content)) {
			bean.content = bean.title;
		}
		if (StringUtil.equalsNullOrEmpty(bean.imgUrl)) {
			bean.imgUrl = "http://m.huiyingtong.example/dist/mobile/images/modules/global/appicon114.png";
		}
		return bean;
	}
}
