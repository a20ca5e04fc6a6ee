// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which is not served by Maven.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
