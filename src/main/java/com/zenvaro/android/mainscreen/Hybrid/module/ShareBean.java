package com.zenvaro.android.mainscreen.Hybrid.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 分享内容：网页 JS 的 share 参数(JSON)，或从网页解析出的默认分享。
 */
public class ShareBean implements Parcelable {

    public String title;
    public String content;
    public String shareUrl;
    public String imgUrl;
    /**
     * 1 表示不用本内容，改用页面的默认分享
     */
    public int useDefault;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), ShareBean.class);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
