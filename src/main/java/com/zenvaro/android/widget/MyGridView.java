/*
 * Adds no behaviour of its own: it only passes the layout constructor through to
 * WrapContentGridView, so every measuring rule comes from that class.
 */
package com.zenvaro.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telverix.init.ui.widget.WrapContentGridView;

/**
 * 放在 ScrollView 中使用的 GridView：高度按全部条目展开，不自己滚动(同 WrapContentGridView)。
 */
public class MyGridView extends WrapContentGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
