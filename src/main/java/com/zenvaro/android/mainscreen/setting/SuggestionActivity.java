/*
 * Collects feedback text and sends it through dataUtils along with the user id. The outcome comes
 * back through onResponse: a success code closes the screen, and any other code shows the server's
 * message. Empty input after trimming only shows a toast and makes no request.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;
import com.zenvaro.android.module.BaseBean;

public class SuggestionActivity extends YLBBaseActivity {

  @Bind(R.id.feed_back_et) EditText feedBackEt;
  @Bind(R.id.suggestion_submit_button) Button suggestionSubmitButton;
  private String feedBackContent;

  public SuggestionActivity(){

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_suggestion_feedback);
    ButterKnife.bind(this);
  }

  @OnClick({ R.id.suggestion_submit_button }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.suggestion_submit_button:
        // Trimming first means input made of spaces alone counts as empty and gets the need-more
        // toast.
        feedBackContent = feedBackEt.getText().toString().trim();
        if(ConversionBaseUtils.isNullOrEmpty(feedBackContent)){
          showToast(getString(R.string.toast_feedback_need_more));
        }else{
          submitFeedback();
        }
        break;
    }
  }

  private void submitFeedback() {
    dataUtils.submitSugeestionFeekback(feedBackContent, getUserId_2(), true, false, this);
  }

  /**
   * Responses that are not BaseBean are left to the superclass alone. A failure shows code.msg,
   * and appending an empty string shows the text "null" when the message is missing.
   */
  @Override public void onResponse(Object obj) {
    super.onResponse(obj);
    if (obj instanceof BaseBean) {
      BaseBean baseBean = (BaseBean) obj;
      // 1000 means success
      if (baseBean.code.code == 1000){
        showToast("提交成功，感谢您的支持!");
        finish();
      }else{
        showToast(baseBean.code.msg + "");
      }
    }
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, SuggestionActivity.class);
  }

}
