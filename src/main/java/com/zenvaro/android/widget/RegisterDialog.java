/*
 * Shows a task-reward dialog whose texts and buttons depend on stepType. Values 0 to 2 are
 * completed steps that show a reward button and a granted-reward message; 3 to 5 are prompts that
 * hide that button and describe what the action would earn. show() fills the views from stepType
 * on each call, so setStepType must come before show(). Clicks go to an optional
 * DialogButtonClickListener. The close button and the back key both report onCancleButtonClick and
 * leave dismissing to the listener.
 */
package com.zenvaro.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.basemodule.utils.ConversionBaseUtils;

public class RegisterDialog extends Dialog {
    public static final int REGISTER_TYPE = 0;
    public static final int RECHARGE_TYPE = 1;
    public static final int INVERSTMENT_TYPE = 2;
    public static final int TO_REGISTER_TYPE = 3;
    public static final int TO_RECHARGE_TYPE = 4;
    public static final int TO_INVERSTMENT_TYPE = 5;
    private TextView mTextView_TaskName;
    private TextView text_center;
    private ImageButton mButton_Cancle;
    private Button mButton_Reward, mButton_Continue;
    private Button button_reward_bg;
    private RelativeLayout rl_reward;
    private DialogButtonClickListener listener = null;
    /**
     * Also indexes taskNameArr and buttonTextArr, which have six entries each, so only 0 to 5 are
     * valid; any other value makes show() throw ArrayIndexOutOfBoundsException.
     */
    private int stepType = 0;//0代表任务1,1代表任务2,2代表任务3,3代表前去注册，4代表前去充值，5代表前去投资
    private String rewardMoney = "";

    public RegisterDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_register);
        getWindow().setWindowAnimations(R.style.PopupAnimation);
        Window dialogWindow = getWindow();
        // The window wraps its content in both directions, and touches outside it do not cancel
        // it.
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
        // intView must follow setContentView because findViewById searches the inflated layout;
        // intAction then needs the buttons it found.
        intView();
        intAction();
    }

    public void setDialogButtonClickListener(DialogButtonClickListener listener) {
        this.listener = listener;
    }

    public void setStepType(int type) {
        this.stepType = type;
    }

    public void setMoney(String money) {
        this.rewardMoney = money;
    }

    private void intView() {
        mTextView_TaskName = (TextView) findViewById(R.id.text_taskname);
        text_center = (TextView) findViewById(R.id.text_center);
        mButton_Cancle = (ImageButton) findViewById(R.id.button_cancle);
        mButton_Reward = (Button) findViewById(R.id.button_reward);
        mButton_Continue = (Button) findViewById(R.id.button_continue);
        button_reward_bg = (Button) findViewById(R.id.button_reward_bg);
        rl_reward = (RelativeLayout) findViewById(R.id.rl_reward);
    }

    private String[] taskNameArr = {"恭喜您完成注册", "恭喜您完成首次充值", "", "成功注册即可获得", "成功充值即可获得", "首次投资即可获得"};
    private String[] buttonTextArr = {"(1/3)继续任务", "(2/3)继续任务", "(3/3)完成", "前去注册", "前去充值", "前去投资"};

    private void intAction() {
        mButton_Cancle.setOnClickListener(mOnClickListener);
        mButton_Reward.setOnClickListener(mOnClickListener);
        mButton_Continue.setOnClickListener(mOnClickListener);
        button_reward_bg.setOnClickListener(mOnClickListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        mTextView_TaskName.setText(taskNameArr[stepType]);
        mButton_Continue.setText(buttonTextArr[stepType]);
        mButton_Continue.setVisibility(View.VISIBLE);
        // The completed steps 0 to 2 take this branch: stepType 1, for example, shows the reward
        // button with the second of the three granted-reward messages.
        if (stepType != TO_INVERSTMENT_TYPE && stepType != TO_RECHARGE_TYPE && stepType != TO_REGISTER_TYPE) {
            mButton_Reward.setVisibility(View.VISIBLE);
            text_center.setText(stepType == REGISTER_TYPE ? "50元投资抵用券和5000元体验金\n已经放入您的宝券账户中" :
                    (stepType == RECHARGE_TYPE ? "30元投资抵用券和5000元体验金\n已经放入您的宝券账户中" : "20元投资抵用券和10000元体验金\n已经放入您的宝券账户中"));
            text_center.setTextSize(ConversionBaseUtils.sp2px(getContext(), 5.0F));
            mTextView_TaskName.setTextSize(ConversionBaseUtils.sp2px(getContext(), 6.0F));
            TextPaint tp = mTextView_TaskName.getPaint();
            tp.setFakeBoldText(true);
        } else {
            mButton_Reward.setVisibility(View.GONE);
            text_center.setText(stepType == TO_INVERSTMENT_TYPE ? "20投资抵用券及10000元体验金\n(不包含体验金投资)" :
                    (stepType == TO_RECHARGE_TYPE ? "30元投资抵用券及5000元体验金\n" :
                            "50元投资抵用券及5000元体验金\n"));
            text_center.setTextSize(ConversionBaseUtils.sp2px(getContext(), 5.0F));
            mTextView_TaskName.setTextSize(ConversionBaseUtils.sp2px(getContext(), 5.0F));
        }
        // This overrides the branch above for the last step: the reward and continue buttons are
        // hidden and button_reward_bg is shown, which reports through onContinueButtonClick just
        // like continue.
        if (stepType == 2) {
            mButton_Reward.setVisibility(View.GONE);
            button_reward_bg.setVisibility(View.VISIBLE);
            mButton_Continue.setVisibility(View.GONE);
        }
        super.show();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_cancle:
                    // The close button goes through onBackPressed, so it and the back key share
                    // one path.
                    onBackPressed();
                    break;
                case R.id.button_reward:
                    if (listener != null) {
                        listener.onRewardButtonClick();
                    }
                    break;
                case R.id.button_continue:
                case R.id.button_reward_bg:
                    if (listener != null) {
                        // Passes the current stepType so one callback can tell which step's button
                        // was pressed.
                        listener.onContinueButtonClick(stepType);
                    }
                    break;

            }
        }
    };

    @Override
    public void onBackPressed() {
        // super is not called, so back does not cancel the dialog; with no listener set, back and
        // the close button do nothing.
        if (listener != null) {
            listener.onCancleButtonClick();
        }
    }

    public interface DialogButtonClickListener {
        void onCancleButtonClick();

        void onRewardButtonClick();

        void onContinueButtonClick(int type);
    }
}
