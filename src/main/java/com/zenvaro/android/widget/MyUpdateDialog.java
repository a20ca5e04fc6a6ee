/*
 * Shows an update prompt in a dialog styled by R.style.updatemystyle, with a message line and
 * confirm and cancel buttons. Each button press and the first back-key press go to one
 * OnUpdateDialogListener passed to the constructor; none of these handlers dismiss the dialog, so
 * the listener decides what follows. setSingleButton switches between a cancel-less mode and a
 * two-button mode that outside touches can cancel.
 */
package com.zenvaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvaro.android.R;

public class MyUpdateDialog extends Dialog {
    private TextView mTextMessage;

    private Button mCancelButton;
    private Button mConfirmButton;
    private OnUpdateDialogListener listener;
    /**
     * The listener may be null; every callback checks it first, so the dialog then only displays
     * and ignores presses.
     */
    public MyUpdateDialog(Context context,OnUpdateDialogListener listener) {
        super(context, R.style.updatemystyle);
        setContentView(R.layout.update_dialog_layout);

        mTextMessage = (TextView) findViewById(R.id.message);
        mCancelButton = (Button) findViewById(R.id.cancel_btn);
        mConfirmButton = (Button) findViewById(R.id.confirm_btn);
        this.listener = listener;

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if(MyUpdateDialog.this.listener!=null){
                     MyUpdateDialog.this.listener.onCancelClick();
                 }
            }
        });

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyUpdateDialog.this.listener!=null){
                    MyUpdateDialog.this.listener.onConfirmClick();
                }
            }
        });
    }

    public void setMessage(String message) {
        mTextMessage.setText(message);
    }

    /**
     * True hides the cancel button and stops outside touches from cancelling, leaving confirm or
     * back as the only inputs.
     */
    public void setSingleButton(boolean singleButton) {
        if (singleButton) {
            setCanceledOnTouchOutside(false);
            mCancelButton.setVisibility(View.GONE);
        } else {
            setCanceledOnTouchOutside(true);
            mCancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key down is reported, since a held key repeats with a count above
        // zero; super.onKeyDown is never called, so the Dialog's own back handling does not run
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
            if(listener!=null){
                listener.onBackClick();
            }
            return false;
        }

        return false;
    }

    public interface OnUpdateDialogListener{
        void onBackClick();
        void onCancelClick();
        void onConfirmClick();
    }

}
