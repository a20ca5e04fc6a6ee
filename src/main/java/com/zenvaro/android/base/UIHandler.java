/*
 * Forwards every message on its looper to whichever IHandler was set last; while none is set,
 * messages get only the base Handler's default handling and go nowhere else.
 */
package com.zenvaro.android.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程Handler，消息转给当前设置的IHandler(最后一次setHandler的页面)
 */
public class UIHandler extends Handler {

    private IHandler handler;

    public UIHandler(Looper looper) {
        super(looper);
    }

    public void setHandler(IHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }

    public interface IHandler {
        void handleMessage(Message msg);
    }
}
