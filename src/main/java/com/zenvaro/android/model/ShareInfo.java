/*
 * Read-only holder for share data sent by a web page; nothing in this class assigns its fields.
 */
package com.zenvaro.android.model;

/**
 * 网页通过"shareurl:"地址传来的分享内容(json)，type 0 为微信朋友圈
 */
public class ShareInfo {

	private int type;
	private String url;
	private String imageUrl;

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
