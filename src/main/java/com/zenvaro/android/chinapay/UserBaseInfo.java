/*
 * Holds the five card and identity fields that ChinaPay encrypts and compares to decide whether to
 * reuse its instance.
 */
package com.zenvaro.android.chinapay;

public class UserBaseInfo {
	public String cardNo, cerType, cerNo, cerName, cardMobile;

	public UserBaseInfo(String cardNo, String cerType, String cerNo,
			String cerName, String cardMobile) {
		super();
		this.cardNo = cardNo;
		this.cerType = cerType;
		this.cerNo = cerNo;
		this.cerName = cerName;
		this.cardMobile = cardMobile;
	}
	
}
