/*
 * Models the confirm-payment call "Recharge/sendPay": Input.buildInput packs the user id, card
 * number, amount, two SMS codes, request id and order id into keys i, c, m, b, p, n and o. The
 * reply carries an integer status, an optional server message, and an Info block with a status,
 * order id, request id and a follow-up query flag. getErrorString maps nine known codes to local
 * strings and passes the server message through for any other code.
 */
package com.zenvaro.android.model;

import com.telverix.init.Init;
import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;
import com.zenvaro.android.R;

/**
 * 充值-确认支付
 *
 */
public class RechargeSendPay implements ErrorInfo {

	@SerializedName("s")
	public int error;
	
	/**
	 * Returned by getErrorString whenever error matches no case, so the caller may get null if the
	 * server sent no "m".
	 */
	@SerializedName("m")
	public String supplementaryError; 
	
	@SerializedName("r")
	public Info info = new Info();
	
	@Override
	public String getErrorString() {
		// Every case either assigns an id or returns directly, so getString below runs only with a
		// mapped id; e.g. 2004 yields llpay_money_error, while 9999 yields supplementaryError.
		int errorStringId = 0;
		switch (error) {
		case 1001:
			errorStringId = R.string.llpay_failed;
			break;
		case 2000:
			errorStringId = R.string.other_device_loaded_error;
			break;
		case 2001:
			errorStringId = R.string.toast_user_not_exist;
			break;
		case 2002:
			errorStringId = R.string.toast_user_not_identify;
			break;
		case 2003:
			errorStringId = R.string.llpay_card_empty;
			break;
		case 2004:
			errorStringId = R.string.llpay_money_error;
			break;
		case 2005:
			errorStringId = R.string.toast_bound_card_failure_err2005;
			break;
		case 2006:
			errorStringId = R.string.toast_pay_confirm_failure_err2006;
			break;
		case 4000:
			errorStringId = R.string.toast_argments_error;
			break;
		default:
			// 未知返回码直接使用服务端附带的错误信息
			return supplementaryError;
		}
		
		return Init.getApplication().getString(errorStringId);
	}
	
	public static class Info {
		@SerializedName("s")
		public String statusCode;
		@SerializedName("o")
		public String orderId; //订单号
		@SerializedName("n")
		public String requestId; //申请号
		@SerializedName("q")
		public String needPayResultQuery; //是否需要调用查询结果
	}

	@Override
	public int getErrorCode() {
		return error;
	}
	
	public static class Input extends BaseInput<RechargeSendPay> {

		@InputKey(name = "i")
		private int uid; //用户id
		
		@InputKey(name = "c")
		private String rechargeCardNumber; 
		
		@InputKey(name = "m")
		private String rechargeAmount; //充值金额
		
		@InputKey(name = "b")
		private String boundcardConfirmSMS; 
		
		@InputKey(name = "p")
		private String payConfirmSMS;
		
		@InputKey(name = "n")
		private String requestId;
		
		@InputKey(name = "o")
		private String orderId;
		
		private Input() {
			super("Recharge/sendPay", 1, RechargeSendPay.class);
		}
		
		/**
		 * Arguments are assigned in a different order than listed, but each one lands in the field
		 * of the same name; callers must follow the signature order.
		 */
		public static BaseInput<RechargeSendPay> buildInput(int uid, String rechargeCardNumber, String rechargeAmount,
				String boundcardConfirmSMS, String payConfirmSMS, String requestId, String orderId) {
			Input input = new Input();
			input.uid = uid;
			input.rechargeAmount = rechargeAmount;
			input.rechargeCardNumber = rechargeCardNumber;
			input.boundcardConfirmSMS = boundcardConfirmSMS;
			input.payConfirmSMS = payConfirmSMS;
			input.requestId = requestId;
			input.orderId = orderId;
			return input;
		}
	}


	
}
