/*
 * Gson model for a response whose "r" object carries three float earnings and a "days_earning"
 * list; each getter turns a raw float into a string through ConversionBaseUtils.getStringByFloat.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class YesterdayBalanceIncome extends BaseBean {

    @SerializedName(value = "r")
    public Info info= new Info();

    public class Info {
        public float yesterday_earning;
        public float wan_earning;
        public float total_earning;

        @SerializedName(value = "days_earning")
        public List<SevenDay> sevenDayList = new ArrayList<>();

        public String getYesterday_earning() {
           return ConversionBaseUtils.getStringByFloat(yesterday_earning,2);
        }

        public String getWan_earning() {
           // A zero value returns the literal "0.0000" without calling the converter; any other
           // value goes through it with argument 4, not the 2 the other getters pass.
           return   wan_earning==0?"0.0000": ConversionBaseUtils.getStringByFloat(wan_earning,4);
        }

        public String getTotal_earning() {

            return ConversionBaseUtils.getStringByFloat(total_earning,2);
        }


    }
    public static class SevenDay {
        public String date;
        private float earning;


        /**
         * earning is private, so this getter is the class's only way to expose it, always with "+"
         * in front.
         */
        public String getEarning() {
            return   "+"+ConversionBaseUtils.getStringByFloat(earning,2);
        }


    }
}
