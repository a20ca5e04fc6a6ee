/*
 * Dialog that shows a title and a list. init inflates base_select_dialog, sets it as the content
 * and keeps its ListView and TextView, which setTitle and setAdapter then fill. Every constructor
 * calls init, so both views are ready right after construction.
 */
package com.zenvaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvaro.android.uimodule.R;

public class SelectDialog<T> extends Dialog {

    private ListView lv_item;
    private TextView tv_title;

    public SelectDialog(Context context) {
        super(context, R.style.NobackDialog);
        init(context);
    }

    public SelectDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected SelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.base_select_dialog, null);
        setContentView(view);

        lv_item = (ListView) view.findViewById(R.id.lv_item);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
    }

    /**
     * Returns the title view so callers can style it further; it is null if the layout has no
     * tv_title.
     */
    public TextView setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
        return tv_title;
    }

    /**
     * Returns the list so callers can attach item listeners; the adapter supplies the rows.
     */
    public ListView setAdapter(BaseAdapter baseAdapter) {
        if (lv_item != null) {
            lv_item.setAdapter(baseAdapter);
        }
        return lv_item;
    }

}
