package com.zenvaro.android.widget;

import android.widget.PopupWindow;

/**
 * 分享弹窗。WebActivity 只保留了这个类型的字段，目前没有代码创建或显示它。
 */
public class SharePopupWindow extends PopupWindow {
}
