/*
 * Builds four static lookup tables, each mapping an integer response code to a TipsBean, and pairs
 * each table with a list of codes held as strings. One static initializer fills all four maps and
 * three of the lists when the class is first loaded, so readers never see the maps while they are
 * still null. Every field is public and mutable, so the contents are open to change by any other
 * code.
 */
package com.zenvaro.android.net;

import com.zenvaro.android.module.TipsBean;

import java.util.ArrayList;
import java.util.HashMap;

public class NetErrorTips {

	/**
	 * Keyed by the boxed response code; in every entry the key equals the last TipsBean argument,
	 * so a bean can be found either way.
	 */
	public static HashMap<Integer, TipsBean> rechareErrorBeans = null;
	/**
	 * Holds codes as strings, not integers, so a caller with an int code must convert it first;
	 * for example, contains(3024) boxes to an Integer and never matches, while contains("3024")
	 * does.
	 */
	public static ArrayList<String> rechareErrorNotSkip = new ArrayList<String>();

	public static HashMap<Integer, TipsBean> withdrawErrorBeans = null;
	public static ArrayList<String> withdrawErrorNotSkip = new ArrayList<String>();

	/**
	 * Filled with fifteen entries, the largest of the four maps.
	 */
	public static HashMap<Integer, TipsBean>  investErrorBeans = null;
	public static ArrayList<String> investErrorNotSkip = new ArrayList<String>();
	public static HashMap<Integer, TipsBean>  transferErrorBeans=null;
	/**
	 * The static block never adds to this list, so it stays empty and a contains check on it is
	 * always false.
	 */
	public static ArrayList<String> transferErrorNotSkip = new ArrayList<String>();

	static {
		// Replaces the null assigned above; static initializers run in textual order, so this
		// block always wins before the class becomes usable.
		rechareErrorBeans = new HashMap<Integer,TipsBean>();
		rechareErrorBeans.put(1000, new TipsBean("CZ001", "成功", "成功", 1000));
		rechareErrorBeans.put(1001, new TipsBean("CZ002", "充值请求异常，请重试", "失败", 1001));
		rechareErrorBeans.put(2000, new TipsBean("CZ003", "充值请求异常，请重试", "参数错误", 2000));
		rechareErrorBeans.put(2008, new TipsBean("CZ004", "身份证号码格式有误，请修改后重试", "身份证号码格式错误", 2008));
		rechareErrorBeans.put(2009, new TipsBean("CZ005", "银行卡号格式有误，请修改后重试", "银行卡号格式错误", 2009));
		rechareErrorBeans.put(2011, new TipsBean("CZ006", "证件号已被占用", "证件号码已被占用", 2011));
		rechareErrorBeans.put(2014, new TipsBean("CZ007", "身份信息有误，请重新填写", "身份信息有误", 2014));
		rechareErrorBeans.put(3003, new TipsBean("CZ008", "支付密码错误", "支付密码错误", 3003));
		rechareErrorBeans.put(3014, new TipsBean("CZ009", "系统正在处理中", "系统正在处理中", 3014));
		rechareErrorBeans.put(3024, new TipsBean("CZ010", "充值金额必须1元以上", "充值金额必须1元以上", 3024));
		// Unlike the other entries, this one leaves the first and third strings empty, so code
		// that displays or compares those values gets "" here.
		rechareErrorBeans.put(9999, new TipsBean("", "第三方支付异常，请及时联系客服解决", "", 9999));
		// Each of these five codes is also a key in rechareErrorBeans, stored in string form.
		rechareErrorNotSkip.add("3024");
		rechareErrorNotSkip.add("2008");
		rechareErrorNotSkip.add("2009");
		rechareErrorNotSkip.add("2011");
		rechareErrorNotSkip.add("2014");

		investErrorBeans = new HashMap<Integer,TipsBean>();
		investErrorBeans.put(1000, new TipsBean("TZ001", "成功", "成功", 1000));
		investErrorBeans.put(1001, new TipsBean("TZ002", "投资请求异常，请重试", "失败", 1001));
		investErrorBeans.put(2000, new TipsBean("TZ003", "投资请求异常，请重试", "参数错误", 2000));
		investErrorBeans.put(3001, new TipsBean("TZ004", "投资请求异常，请重试", "用户不存在", 3001));
		// HashMap does not keep insertion order, so putting 2001 after 3001 has no effect on
		// lookups or iteration.
		investErrorBeans.put(2001, new TipsBean("TZ005", "投资金额必须是100整数倍","金额必须是100的整数并且大于0",2001));
		investErrorBeans.put(2002, new TipsBean("TZ006", "投资金额不得大于10000元","投资金额不得大于10000元",2002));
		investErrorBeans.put(3012, new TipsBean("TZ007", "投资金额需为整数","投资金额必须是整数",3012));
		investErrorBeans.put(3007, new TipsBean("TZ008", "系统繁忙，请稍后再试","系统繁忙，请稍后再试",3007));
		investErrorBeans.put(3016, new TipsBean("TZ009", "余额不足", "转出到金额不足", 3016));
		investErrorBeans.put(3004, new TipsBean("TZ0010", "项目不存在", "项目不存在", 3004));
		investErrorBeans.put(3010, new TipsBean("TZ0011", "项目没上线", "项目还没有上线", 3010));
		investErrorBeans.put(3009, new TipsBean("TZ0012", "项目已结束", "项目已售完", 3009));
		investErrorBeans.put(3005, new TipsBean("TZ0013", "余额不足", "余额不足", 3005));
		investErrorBeans.put(3006, new TipsBean("TZ0014", "项目余额不足", "项目余额不足", 3006));
		investErrorBeans.put(2016, new TipsBean("TZ0015", "您不满足购买本项目条件", "对不起，本项目仅限定期累计投资20万以上用户投资", 2016));

		// This list has nine entries, and they are not all keys of investErrorBeans; for example,
		// "3023" has no matching entry there.
		investErrorNotSkip.add("3005");
		investErrorNotSkip.add("3006");
		investErrorNotSkip.add("2016");
		investErrorNotSkip.add("3004");
		investErrorNotSkip.add("3010");
		investErrorNotSkip.add("3009");
		investErrorNotSkip.add("2002");
		investErrorNotSkip.add("2001");
		investErrorNotSkip.add("3023");


		// Reuses several recharge codes (2008, 2009, 2011, 2014) with different first strings, so
		// the same integer code maps to different beans depending on which map is consulted.
		withdrawErrorBeans = new HashMap<Integer,TipsBean>();
		withdrawErrorBeans.put(1000, new TipsBean("TX001", "成功", "成功", 1000));
		withdrawErrorBeans.put(1001, new TipsBean("TX002", "提现请求异常，请重试", "失败", 1001));
		withdrawErrorBeans.put(2000, new TipsBean("TX003", "提现请求异常，请重试", "参数错误", 2000));
		withdrawErrorBeans.put(2008, new TipsBean("TX004", "身份证号码格式有误，请修改后重试", "身份证号码格式错误", 2008));
		withdrawErrorBeans.put(2009, new TipsBean("TX005", "银行卡号格式有误，请修改后重试", "银行卡号格式错误", 2009));
		withdrawErrorBeans.put(2011, new TipsBean("TX006", "证件号已被占用", "证件号码已被占用", 2011));
		withdrawErrorBeans.put(2014, new TipsBean("TX007", "身份信息有误，请重新填写", "身份信息有误", 2014));
		withdrawErrorBeans.put(3001, new TipsBean("TX009", "提现请求异常，请重试", "用户不存在", 3001));
		withdrawErrorBeans.put(3003, new TipsBean("TX0010", "支付密码错误", "支付密码错误", 3003));
		withdrawErrorBeans.put(3005, new TipsBean("TX0011", "余额不足", "余额不足", 3005));
		withdrawErrorBeans.put(3007, new TipsBean("TX0012", "系统繁忙，请稍后再试", "系统繁忙，请稍后再试", 3007));
		withdrawErrorBeans.put(3017, new TipsBean("TX0013", "单笔提现不能大于5万", "单笔提现不能大于5万", 3017));
		withdrawErrorBeans.put(3018, new TipsBean("TX0014", "当天提现不得大于50万", "当天提现不得大于50万", 3018));
		// This list includes "2015", which has no entry in withdrawErrorBeans, so a lookup by that
		// code returns null.
		withdrawErrorNotSkip.add("3003");
		withdrawErrorNotSkip.add("3005");
		withdrawErrorNotSkip.add("3017");
		withdrawErrorNotSkip.add("3018");
		withdrawErrorNotSkip.add("2015");
		withdrawErrorNotSkip.add("2008");
		withdrawErrorNotSkip.add("2009");
		withdrawErrorNotSkip.add("2011");
		withdrawErrorNotSkip.add("2014");

		// Filled last; key 3023 exists here but is listed in investErrorNotSkip rather than in
		// this table's own list.
		transferErrorBeans = new HashMap<Integer,TipsBean>();
		transferErrorBeans.put(1000, new TipsBean("ZZ001", "成功", "成功", 1000));
		transferErrorBeans.put(1001, new TipsBean("ZZ002", "债转请求异常，请重试", "失败", 1001));
		transferErrorBeans.put(2000, new TipsBean("ZZ003", "债转请求异常，请重试", "参数错误", 2000));
		transferErrorBeans.put(3001, new TipsBean("ZZ004", "债转请求异常，请重试", "用户不存在", 3001));
		transferErrorBeans.put(3014, new TipsBean("ZZ007", "系统正在处理中", "系统正在处理中", 3014));
		transferErrorBeans.put(3021, new TipsBean("ZZ0014", "债权转让不存在", "债权转让不存在", 3021));
		transferErrorBeans.put(3022, new TipsBean("ZZ0015", "债权转让余额不足", "债权转让剩余金额不足", 3022));
		transferErrorBeans.put(3023, new TipsBean("ZZ0016", "不可购买自己的债权转让", "不可购买自己的债权转让", 3023));
		transferErrorBeans.put(3025, new TipsBean("ZZ0017", "该项目不满足债权转让条件", "该项目不满足债权转让条件", 3025));

	}
}
