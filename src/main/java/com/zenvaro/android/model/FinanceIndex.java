/*
 * Requests the finance home page for a user id and binds the reply: "s" is the status code, and
 * "r" holds two summary blocks, a binding flag, a display flag and two project lists.
 * getErrorString turns the code into message text, falling back to the load success text for any
 * code it does not list.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财首页接口
 */
public class FinanceIndex implements ErrorInfo {
    public static class Input extends BaseInput<FinanceIndex> {
        @InputKey(name = "i")
        private int uid;

        private Input() {
            super("Project/index", 1, FinanceIndex.class);
        }

        /**
         * Returns a raw BaseInput, so the FinanceIndex type is not carried to the caller.
         */
        public static BaseInput buildInput(int uid) {
            Input input = new Input();
            input.uid = uid;
            return input;
        }
    }

    @SerializedName("s")
    public int error;

    /**
     * Starts non-null, so info can be read when the reply lacks "r".
     */
    @SerializedName("r")
    public Project info = new Project();


    @Override
    public String getErrorString() {
        int msgId = R.string.toast_load_success;

        // Has no 1001 case: 0, 1001 and any other unlisted code all give the load success text.
        switch (error) {
            case 2000:
                msgId = R.string.other_device_loaded_error;
                break;
            case 2001:
                msgId = R.string.toast_user_not_exist;
                break;
            case 4000:
                msgId = R.string.toast_argments_error;
                break;

        }
        return Init.getApplication().getString(msgId);
    }

    @Override
    public int getErrorCode() {
        return error;
    }

    public class Project{
        @SerializedName("a")
        public ActiveProject activeProjectList;
        @SerializedName("t")
        public int isHaveBound;
        /**
         * Uses the same ActiveProject shape as the block under "a": a total, a paid amount and an
         * earnings figure, all strings.
         */
        @SerializedName("s")
        public ActiveProject movieProjectList;
        @SerializedName("n")
        public int isShow; //是否显示电影项目
        @SerializedName("f")  //孵化中项目
        public List<Sprog> sprog = new ArrayList<>();
        @SerializedName("p")  //丁过项目
        public List<Ding> ding = new ArrayList<>();

    }

    /**
     * Ding and Sprog share the keys "r", "i", "d" and "y" but bind "y" differently: an int type
     * here, a money string in Sprog.
     */
    public class Ding{
        @SerializedName("h")
        public String title;
        @SerializedName("r")
        public String interest; //'预期收益'
        @SerializedName("i")
        public int id; //'index'
        @SerializedName("p")
        public String progress;//'项目进度'
        @SerializedName("y")
        public int type; //项目类型，用于跳转
        @SerializedName("u")
        public String url;//'项目地址url'
        @SerializedName("d")
        public String investTime;//投资时间
        @SerializedName("n")
        public int state;
        @SerializedName("f")
        public String money;//持有本金
    }

    public class Sprog{
        @SerializedName("t")
        public String title;
        @SerializedName("m")
        public String money; //'投资金额'
        @SerializedName("r")
        public String interest; //'预期收益'
        @SerializedName("i")
        public int id; //'index'
        @SerializedName("d")
        public String investTime;//投资时间
        @SerializedName("y")
        public String raisedMoney; //'募集金额'
        @SerializedName("u")
        public String investPeople;//投资人数
    }

    /**
     * Every figure is a string, so arithmetic on it needs parsing first.
     */
    public class ActiveProject  {

        @SerializedName("c")
        public String total; //总人数

        @SerializedName("t")
        public String had;//已分红

        @SerializedName("a")
        public String account; //收益
    }

}
