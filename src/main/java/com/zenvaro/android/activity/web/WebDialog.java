/*
 * Shows a dialog in the base_dialog style whose layout displays the title given to the
 * constructor; the ok button dismisses it.
 */
package com.zenvaro.android.activity.web;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zenvaro.android.R;

public class WebDialog extends Dialog implements OnClickListener{
    private String title;
    
    public WebDialog(Context context,String title) {
        // The title is held until onCreate, where the layout exists to receive it.
        super(context, R.style.base_dialog);
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_web_dialog);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        Button positiveButton = (Button) findViewById(R.id.ok);
        positiveButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Any click routed here closes the dialog, whichever view was tapped.
        this.dismiss();
    }
}
