package com.zenvaro.android.basemodule.iimp;

import android.widget.ImageView;

public interface IRequest {
    /**
     * sendHttpRequest
     * @param url           url地址
     * @param secret        上传参数
     * @param clazz         response的结果类型
     * @param showLoading   是否弹Loading框标识，true弹，false不弹
     * @param listener      请求监听器 IResponse
     */

    void sendHttpRequest(String url, String secret, Class clazz, boolean showLoading, IResponse listener);

    /**
     * requestData
     * @param url           url地址
     * @param secret        上传参数
     * @param clazz         response的结果类型
     * @param showLoading   是否弹Loading框标识，true弹，false不弹
     * @param responsecode  是否初始化ResponseCode，true初始化，false不初始化
     * @param listener      请求监听器 IResponse
     */

    void requestData(String url, String secret, Class clazz, boolean showLoading, boolean responsecode, IResponse listener);

    /**
     * 请求数据
     * @param url           url地址
     * @param secret        上传参数
     * @param clazz         response的结果类型
     * @param showLoading   是否弹Loading框标识，true弹，false不弹
     * @param listener      请求监听器 IResponse
     */

    void requestDataByUrl(String url, String secret, Class clazz, boolean showLoading, IResponse listener);

    /**
     * 请求缓存数据,没有缓存时自动请求数据
     * @param url           url地址
     * @param secret        上传参数
     * @param clazz         response的结果类型
     * @param showLoading   是否弹Loading框标识，true弹，false不弹
     * @param listener      请求监听器 IResponse
     */

    void requestFromCache(String url, String secret, Class clazz, boolean showLoading, IResponse listener);
    /**
     * 请求缓存数据,同时自动请求数据进行刷新
     * @param url           url地址
     * @param secret        上传参数
     * @param clazz         response的结果类型
     * @param showLoading   是否弹Loading框标识，true弹，false不弹
     * @param listener      请求监听器 IResponse
     */

    void requestFromCacheThenByUrl(String url, String secret, Class clazz, boolean showLoading, IResponse listener);

    /**
     * 显示图片时处理
     * @param imageView     imageView
     * @param url           url地址
     * @param dimen         ImageLoader 的参数
     */

    public ImageView setBitmapToImageView(ImageView imageView, String url, int dimen);

    void cancelRequest(String tag);
}
