/*
 * Volley error that carries an application ErrorCode. Its package-private constructor means only
 * classes in this package create it.
 */
package com.zenvaro.android.net;

import com.android.volley.VolleyError;
import com.zenvaro.android.common.ErrorCode;

public class ResponseContentError extends VolleyError {

	ResponseContentError(ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode() {
		return this.errorCode;
	}

	private ErrorCode errorCode;
}
