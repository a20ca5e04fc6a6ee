/*
 * Sends a bank card delete request built from a user id and a card id, and turns the reply's
 * status code into message text.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 删除银行卡接口
 */
public class DeleteCard implements ErrorInfo {
    @SerializedName("s")
    public int error;

    @Override
    public String getErrorString() {
        // Starts at the success text, so 0 and any unlisted code such as 3000 read as success;
        // 1001 gives the delete failure text, and 2000, 2001 and 4000 give the shared error texts.
        int msgId = R.string.toast_delete_card_success;
        switch (error){
           case 1001:
                msgId = R.string.toast_delete_card_failed;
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

    public static class Input extends BaseInput<DeleteCard>{
        @InputKey(name = "i")
        public int uid;
        @InputKey(name = "c")
        public int id;

        /**
         * Private, so an Input can only be made through buildInput.
         */
        private Input() {
            super("Withdraw/delCard", 1, DeleteCard.class);
        }

        public static BaseInput<DeleteCard> buildInput(int uid,int id){
            Input input = new Input();
            input.uid = uid;
            input.id = id;
            return input;
        }

    }
}
