/*
 * Requests a user's fund record list from User/mrecord and parses the reply into a list of Info
 * entries. The integer read from "s" drives getErrorString, which maps it to a localized toast
 * text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

import java.util.ArrayList;
import java.util.List;

public class MoneyRecord implements ErrorInfo {
    public static class Input extends BaseInput<MoneyRecord> {

        private Input() {
            super("User/mrecord", 1, MoneyRecord.class);
        }

        public static BaseInput<MoneyRecord> buildInput(int uid) {
            Input input = new Input();
            input.uid = uid;
            return input;
        }

        @InputKey(name = "i")
        private int uid;
    }

    //{"s":{"code":2001,"msg":"用户不存在"}}
    //{"s":{"code":2000,"msg":"其它设备已登录"}}
    @SerializedName("s")
    public int error = 0;


    /**
     * Preset to an empty list, so when the reply has no "r" key callers can iterate without a null
     * check.
     */
    @SerializedName("r")
    public List<Info> info = new ArrayList<>();

    public static class Info {
//        "t": 1,//状态 1 入 2 出
//        "d": "2016年8月9日 18:00"//时间
//        "n": "充值"  //记录说明
//        "s": "成功"  //完成状态
//        "m": "100元"  //资金数量

        @SerializedName("m")
        public String money;

        @SerializedName("s")
        public String state;

        @SerializedName("d")
        public String date;

        @SerializedName("n")
        public String desc;

        @SerializedName("t")
        public int type;
    }

    @Override
    public String getErrorString() {
        // Codes 1001, 2001, 2000 and 4000 get their own text; 0 and any other value fall through
        // to the load-success text.
        int errorId = R.string.toast_load_success;
        switch (error) {
            case 1001:
                errorId = R.string.toast_load_failed;
                break;
            case 2001:
                errorId = R.string.toast_user_not_exist;
                break;
            case 2000:
                errorId = R.string.other_device_loaded_error;
                break;
            case 4000:
                errorId = R.string.toast_argments_error;
                break;
        }
        return Init.getApplication().getString(errorId);
    }

    @Override
    public int getErrorCode() {
        return error;
    }
}
