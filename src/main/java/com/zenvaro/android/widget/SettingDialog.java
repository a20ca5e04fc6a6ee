/*
 * Dialog with an optional title, tips, content, images, a bottom button and a six-box PIN row.
 * Each optional view appears when its getter is called, since the getter makes the view visible
 * before returning it; showPwd toggles the PIN row. An EditText catches typing: afterTextChanged
 * appends each input to sb_pw, writes it into the next box and clears the EditText. Releasing the
 * delete key removes the last character and blanks its box. When the PIN row is on, show focuses
 * the input and toggles the keyboard after a delay.
 */
package com.zenvaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.uimodule.R;

public class SettingDialog extends Dialog implements TextWatcher, View.OnKeyListener{

    private OnBtnClickListener onBtnClickListener;
    private Context mContext;
    /**
     * Controls the PIN row and whether show focuses the input; it stays false until showPwd(true).
     */
    private boolean hasPwd = false ;
    private RelativeLayout rl_pw;
    private TextView et_pw_1;
    private TextView et_pw_2;
    private TextView et_pw_3;
    private TextView et_pw_4;
    private TextView et_pw_5;
    private TextView et_pw_6;
    private EditText et_pw;
    private ImageView iv_top;
    private ImageView iv_close;
    private Button btn_go;
    private TextView tv_tips;
    private TextView tv_title;
    private TextView tv_content;
    /**
     * Characters entered so far, at most six; the builder is created on the first input, so getPwd
     * returns an empty string before any typing.
     */
    private StringBuilder sb_pw;

    public SettingDialog(Context context, OnBtnClickListener onBtnClickListener) {
        super(context, R.style.NoBackDialog);
        this.mContext = context;
        this.onBtnClickListener = onBtnClickListener;
        init();
    }

    public SettingDialog(Context context, int theme, OnBtnClickListener onBtnClickListener) {
        super(context, theme);
        this.mContext = context;
        this.onBtnClickListener = onBtnClickListener;
        init();
    }

    public SettingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, OnBtnClickListener onBtnClickListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.onBtnClickListener = onBtnClickListener;
        init();
    }

    /**
     * Chainable; call it before show, because show reads the flag to decide on focusing the input.
     */
    public SettingDialog showPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
        rl_pw.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Calling this getter, like the five below, is enough to reveal its view.
     */
    public TextView getTipsTextView(){
        tv_tips.setVisibility(View.VISIBLE);
        return tv_tips;
    }

    public TextView getTitleTextView(){
        tv_title.setVisibility(View.VISIBLE);
        return tv_title;
    }

    public TextView getContentTextView(){
        tv_content.setVisibility(View.VISIBLE);
        return tv_content;
    }

    public ImageView getTopImageView() {
        iv_top.setVisibility(View.VISIBLE);
        return iv_top;
    }

    public ImageView getCloseImageView() {
        iv_close.setVisibility(View.VISIBLE);
        return iv_close;
    }

    public Button getBottomBtn(){
        btn_go.setVisibility(View.VISIBLE);
        return btn_go;
    }

    public String getPwd(){
        return sb_pw != null ? sb_pw.toString() : "";
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.setting_dialog, null);
        setContentView(view);
        rl_pw = (RelativeLayout) view.findViewById(R.id.rl_pw);
        rl_pw.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
        tv_tips =  (TextView) view.findViewById(R.id.tv_tips);
        tv_title =  (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_tips.setVisibility(View.GONE);
        et_pw_1 = (TextView) view.findViewById(R.id.et_pw_1);
        et_pw_2 = (TextView) view.findViewById(R.id.et_pw_2);
        et_pw_3 = (TextView) view.findViewById(R.id.et_pw_3);
        et_pw_4 = (TextView) view.findViewById(R.id.et_pw_4);
        et_pw_5 = (TextView) view.findViewById(R.id.et_pw_5);
        et_pw_6 = (TextView) view.findViewById(R.id.et_pw_6);
        et_pw = (EditText) view.findViewById(R.id.et_pw);
        // The dialog itself receives the input's text changes and key events.
        et_pw.addTextChangedListener(this);
        et_pw.setOnKeyListener(this);
        iv_top = (ImageView) view.findViewById(R.id.iv_top);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        btn_go = (Button) view.findViewById(R.id.btn_go);
        // The dialog cannot be cancelled with back or an outside tap, so the close image is the
        // shown way to dismiss it.
        setCancelable(false);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    
    @Override
    public void show() {
        super.show();
        if (hasPwd) {
            // The posted task runs after 500 ms on the handler's thread, then focuses the input and
            // opens the keyboard.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setFocus(et_pw);
                }
            }, 500);
        }
    }

    private void setFocus(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager inputManager =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
        // toggleSoftInput flips the keyboard between shown and hidden rather than forcing it open.
        inputManager.toggleSoftInput(0, 2); 
    }

    public interface OnBtnClickListener {
        void sure();
        void cancel();
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Example: with "12" stored, typing 3 appends it, the length becomes 3 and box 3 shows
        // "3". Clearing the input calls this method again with empty text, which the length check
        // skips. Once six characters are stored, more input is dropped but still cleared.
        String str = s.toString();
        if (str.length() != 0) {
            if (sb_pw == null) {
                sb_pw = new StringBuilder();
            }
            if (sb_pw.length() < 6) {
                sb_pw.append(s.toString());
                setTextValue(s.toString(),sb_pw.length());
            }
            s.delete(0, s.length());
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    /**
     * Maps a 1-based position to its box; positions outside 1 to 6 are ignored.
     */
    private void setTextValue(String s,int i){
        switch (i) {
        case 1:
            et_pw_1.setText(""+s);
            break;
        case 2:
            et_pw_2.setText(""+s);
            break;
        case 3:
            et_pw_3.setText(""+s);
            break;
        case 4:
            et_pw_4.setText(""+s);
            break;
        case 5:
            et_pw_5.setText(""+s);
            break;
        case 6:
            et_pw_6.setText(""+s);
            break;
        }
    }
    
    /**
     * Blanks the box before shortening the buffer, so the length still points at that box; for
     * example, length 4 clears box 4 and leaves three characters.
     */
    private void delTextValue(){
        if (sb_pw == null) {return;}
        String str = sb_pw.toString();
        int len = str.length();
        if (len == 0) {return;}
        if (len > 0 && len <= 6) {
            setTextValue("", sb_pw.length());
            sb_pw.delete(len-1, len);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_DEL:
            if (event.getAction() == KeyEvent.ACTION_UP) {
                delTextValue();
                result = true;
            }
            break;
        }
        return result;
    }
}
