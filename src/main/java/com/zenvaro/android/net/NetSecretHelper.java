/*
 * Builds the encrypted form value i for each request. Common fields are added to the caller's map,
 * and a signature is added when a token exists. The whole map is then turned into JSON, encrypted
 * and Base64-encoded.
 */
package com.zenvaro.android.net;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.telverix.init.Init;
import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.common.SubmitHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 生成请求的加密参数 "i"
 */
public class NetSecretHelper {

    /**
     * 构建参数：加入公共参数(时间戳、客户端、版本)，登录后加入签名，转 JSON 后用 SubmitHelper 加密并 Base64 编码。
     *
     * @param map  接口参数，公共参数直接加入其中
     * @param path 接口路径，如 "User/login"，参与签名
     * @return 表单参数 i 的值(Base64.DEFAULT，每 76 字符换行)
     */
    public static String getUrlParam(HashMap<String, Object> map, String path) {
        // 公共参数
        map.put("auth_timestamp", "" + (System.currentTimeMillis() / 1000));
        // The caller's map is changed in place, so reusing it for another request keeps these
        // fields.
        map.put("client", "android");
        map.put("version", Init.getVersionName());

        // 登录后按 key 排序签名，签名串为 APIV + path
        String token = BaseApplication.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // The sorted copy is taken after the common fields are added, so timestamp, client and
            // version are signed, while auth_signature itself is not.
            String signature = SubmitHelper.getHmacSignature(new TreeMap<String, Object>(map), token, Config.APIV + path);
            map.put("auth_signature", signature);
        }

        String content = new Gson().toJson(map);
        String data = "";
        try {
            data = Base64.encodeToString(SubmitHelper.encryptMode(content.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns "" if the UTF-8 encoding step throws.
        return data;
    }
}
