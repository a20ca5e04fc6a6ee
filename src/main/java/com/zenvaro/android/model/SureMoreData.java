/*
 * Serializable bean for one row of the batch-redeem confirmation page, so a list of rows can
 * travel in an Intent or Bundle.
 */
package com.zenvaro.android.model;

import java.io.Serializable;

/**
 * 批量赎回确认页的一条: 项目名、投资金额、收益和项目id
 */
public class SureMoreData implements Serializable {

	private String title;
	private String account;
	private String profit;
	/**
	 * Project id, the only numeric field; the amounts are kept as strings.
	 */
	private int pid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
