/*
 * Gson target for a user-address reply. The address parts sit under "r" (province, city, street)
 * and the code and msg status sits under "s".
 */
package com.zenvaro.android.model;

import com.google.gson.annotations.SerializedName;

public class UserAddress {

    @SerializedName("r")
    public Address addressName;

    @SerializedName("s")
    public Data code;


    public class Address{
        @SerializedName("p")
        public String province;
        @SerializedName("c")
        public String city;
        @SerializedName("a")
        public String street;



    }
    public class Data{
        public int code;
        public String  msg;
    }

}
