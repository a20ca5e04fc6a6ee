/*
 * Collects free-text feedback and submits it for the current account. A tap on submit with
 * non-empty text shows a loading indicator and sends the request through getDataByUrl tagged 1013.
 * The handler receives the reply under that tag, dismisses the indicator, and either thanks the
 * user and closes on code 1000 or shows the server's message.
 */
package com.zenvaro.android.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvaro.android.R;
import com.zenvaro.android.base.BaseActivity;
import com.zenvaro.android.model.YLBBaseBean;
import com.zenvaro.android.utils.YLBAllURLNameUtils;
import com.zenvaro.yintong.pay.utils.YLBConversionUtils;

import java.util.ArrayList;

public class SuggestionOrFeedbackActivity extends BaseActivity implements View.OnClickListener{
    private EditText feedBackContent;
    private String content;
    private Button iv_back;
    /**
     * Built when the activity is constructed, so it runs on that thread's looper; only what 1013,
     * the tag submitFeeback passes, is acted on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1013:
				cancelLoading();
				// A null reply only dismisses the loading indicator, with no message to the user.
				if(msg.obj != null){
					YLBBaseBean response = (YLBBaseBean) msg.obj;
					if(response != null){
						if(response.code.code == 1000){
							showToast("提交成功，感谢您的支持!");
							finish();
						}else{
							// Concatenation shows null rather than throwing when the server
							// message is missing.
							showToast(response.code.msg+"");
						}
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	});
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_feedback);
        init();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        feedBackContent = (EditText) findViewById(R.id.feed_back_et);
        View submitButton = findViewById(R.id.suggestion_submit_button);
        iv_back = (Button) findViewById(R.id.iv_back);
        submitButton.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.suggestion_submit_button) {
			// Kept in a field because submitFeeback reads it instead of taking a parameter; empty
			// input sends nothing.
			content = feedBackContent.getText().toString();
			if (YLBConversionUtils.isNullOrEmpter(content)) {
				showToast(getString(R.string.toast_feedback_need_more));
			} else {
				showLoading();
				submitFeeback();
				
			}
		} else if (v.getId() == R.id.iv_back) {
			finish();
		}
		
	}
	public static Intent createIntent(Context context){
		return new Intent(context, SuggestionOrFeedbackActivity.class);
	}
	
	/**
	 * 提交反馈/建议
	 */
	private void submitFeeback() {
		// The account id is turned into a string for the URL builder, and the reply comes back to
		// handler as message 1013.
		ArrayList<String> loadUrl = YLBAllURLNameUtils.getAdvice(content, getAccountID()+"");
    	getDataByUrl(loadUrl, handler, 1013);
		
	}
    
    
}
