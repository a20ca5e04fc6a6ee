package com.zenvaro.android.module;

/**
 * 只有状态("s")没有数据的返回，如活期转出(DayPlanInvest/toAccount)。
 * 单独成类以便页面按类型区分这一请求的返回。
 */
public class BaseChild extends BaseBean {
}
