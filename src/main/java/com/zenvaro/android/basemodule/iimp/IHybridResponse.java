/*
 * A response listener that also receives the URL and the decrypted raw JSON.
 */
package com.zenvaro.android.basemodule.iimp;

public interface IHybridResponse<T> extends IResponse {
    void onHybridResponse(String url, String jsonString, IHybridResponse listener);
}
