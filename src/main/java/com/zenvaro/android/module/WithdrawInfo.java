/*
 * Gson model in which r is directly a list of ProgressInfo withdrawal records, empty by default.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现进度查询
 */
public class WithdrawInfo extends BaseBean {

    @SerializedName("r")
    public List<ProgressInfo> info = new ArrayList<>();

    public class ProgressInfo {

        /**
         * time and last are long timestamps read from keys c and d.
         */
        @SerializedName("c")
        public long time;//提现时间
        @SerializedName("b")
        public String bank;//提现银行
        @SerializedName("m")
        public String money;//提现金额
        /**
         * state is an int, so key s must hold a number for parsing to succeed.
         */
        @SerializedName("s")
        public int state;//提现状态a:待审核；p:审核通过,待打款；f:审核失败；s：打款失败
        @SerializedName("d")
        public long last;//下一阶段时间
        @SerializedName("i")
        public int id;//提现记录id
        @SerializedName("n")
        public String name;//提现描述
    }
}
