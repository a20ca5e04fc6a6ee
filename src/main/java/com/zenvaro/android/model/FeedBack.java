/*
 * Sends a user's feedback text with their user id and maps the reply's status code to message
 * text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 意见反馈接口
 */
public class FeedBack implements ErrorInfo{

    @SerializedName("s")
    public int error;

    @Override
    public String getErrorString() {
        // Starts at the load success text, so 0 and unlisted codes read as success; 1001 gives the
        // feedback failure text.
        int msgId = R.string.toast_load_success;
        switch (error){
            case 1001:
                msgId = R.string.toast_feedback_failed;
                break;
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

    public static class Input extends BaseInput<FeedBack>{

        /**
         * Private; only buildInput fills them.
         */
        @InputKey(name = "i")
        private int uid;
        @InputKey(name = "c")
        private String feedBack;

        private Input() {
            super("Message/feedBack", 1, FeedBack.class);
        }

        /**
         * Returns a raw BaseInput, not BaseInput<FeedBack>, so callers lose the result type unless
         * they cast.
         */
        public static BaseInput buildInput(int uid,String feedBack){
            Input input = new Input();
            input.uid = uid;
            input.feedBack = feedBack;
            return input;
        }
    }
}
