/*
 * Gson model for a response whose "r" object holds one float earning and a "list" of dated income
 * entries; the getters convert the floats to strings through ConversionBaseUtils with argument 2.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class YesterdayIncome extends BaseBean {
    @SerializedName(value = "r")
    public Info info= new Info();

    public class Info {
        /**
         * Private, so readers can only get it through getYesterday_earning as a converted string.
         */
        private float yesterday_earning;

        public String getYesterday_earning() {
            return ConversionBaseUtils.getStringByFloat(yesterday_earning, 2);
        }

        @SerializedName(value = "list")
        public List<SevenDay> sevenDayList = new ArrayList<>();
    }

    public static class SevenDay {
        public String date;
        private float income;


        public String getIncome() {
            return "+"+ ConversionBaseUtils.getStringByFloat(income, 2);
        }


    }
}
