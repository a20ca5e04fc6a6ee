/*
 * Gson model of a profit calendar: r fills Info with received, interest, principal and income
 * totals plus list l of DayItem entries; both nested classes are static.
 */
package com.zenvaro.android.module;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProfitCalendar extends BaseBean{
    @SerializedName("r")
	public Info info = new Info();
    public static class Info{
    	@SerializedName("a")
    	public String receivedIncome;//已收收益
    	@SerializedName("i")
    	public String totalInterest;//总利息
    	@SerializedName("p")
    	public String totalPrincipal;//总本金
    	@SerializedName("t")
    	public String totalIncome;//总收益
    	
    	/**
    	 * Empty by default so the list can be iterated when l is absent.
    	 */
    	@SerializedName("l")
    	public List<DayItem> items = new ArrayList<ProfitCalendar.DayItem>();
    }
    
    public static class DayItem{
    	@SerializedName("d")
    	public int repayTime = 0;//时间戳
    	@SerializedName("h")
    	public String title;//标题
    	@SerializedName("r")
    	public String interest;//利息/收益
    	@SerializedName("t")
    	public int type;//2:退款, 3:回款
    	@SerializedName("p")
    	public boolean payed = false;
    	@SerializedName("m")
    	public String totalMoney;
    }
}
