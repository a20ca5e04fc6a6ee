/*
 * Contact screen that loads the support phone, mail and hours from the server and turns taps into
 * actions. These actions are dialing, opening an in-app chat through the Ntalker SDK, a QQ deep
 * link, clipboard copies and web pages. initIntentAndMemData initialises the chat SDK, registers
 * this activity as its listener and logs in. onDestroy removes the listener. doInitBaseHttp
 * requests the contact data; onResponse stores it in linkUs and fills the text views, and the
 * click branches that need server URLs or the phone number check linkUs first.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.zenvaro.android.R;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.module.ContactUS;
import com.zenvaro.android.module.XiaoNeng;
import com.zenvaro.android.utils.ConversionUtils;

public class ContactUsActivity extends YLBBaseActivity implements XNSDKListener {

    @Bind(R.id.about_us)
    ImageView aboutUs;
    @Bind(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @Bind(R.id.customer_phone)
    LinearLayout customerPhone;
    @Bind(R.id.xiaoneng)
    LinearLayout xiaoneng;
    @Bind(R.id.conn_qq)
    LinearLayout connQq;
    @Bind(R.id.ll_weixin)
    LinearLayout llWeixin;
    @Bind(R.id.tv_customer_mail)
    TextView tvCustomerMail;
    @Bind(R.id.customer_email)
    LinearLayout customerEmail;
    @Bind(R.id.borrow_phone)
    TextView borrowPhone;
    @Bind(R.id.customer_borrow_consultant)
    LinearLayout customerBorrowConsultant;
    @Bind(R.id.company_address)
    LinearLayout companyAddress;
    @Bind(R.id.ll_partner)
    LinearLayout llPartner;
    @Bind(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @Bind(R.id.customer_service_time)
    TextView customerServiceTime;
    @Bind(R.id.customer_borrow_consultant_time)
    TextView customerBorrowConsultantTime;
    @Bind(R.id.customer_service)
    LinearLayout customerService;
    /**
     * Stays null until a ContactUS response carries a non-null usInfo; before that, the phone and
     * web-page taps do nothing.
     */
    private ContactUS.USInfo linkUs;

    /**
     * Holds the return code of Ntalker initSDK.
     */
    int initSDK = 0;
    int enableDebug = 0;
    int logIn = 0;
    int logOut = 0;
    int startChat = 0;
    int action = 0;
    int destory = 0;
    String settingid = "YOUR_SETTING_ID";
    static String siteid = "YOUR_SITE_ID";
    static String sdkkey = "YOUR_SDK_KEY";
    /**
     * Passed as the group name to startChat.
     */
    String groupName = "客服";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener before destruction so the SDK singleton keeps no reference to
        // this finished activity.
        Ntalker.getInstance().setSDKListener(null);
        super.onDestroy();
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        // The SDK is initialised before the listener is set and login is called, in that order.
        initSDK = Ntalker.getInstance().initSDK(getApplicationContext(), siteid, sdkkey);

        Ntalker.getInstance().setSDKListener(ContactUsActivity.this);

        Ntalker.getInstance().login(null, null, 0);
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        // The reply arrives in onResponse as a ContactUS.
        dataUtils.linkUs(getUserId_2(), true, true, this);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof ContactUS) {
            ContactUS contactUS = (ContactUS) response;
            linkUs = contactUS.usInfo;
            // Fields are updated only when usInfo is present; otherwise the layout's own text
            // remains.
            if (linkUs != null) {
                tvCustomerPhone.setText("" + linkUs.phone);
                tvCustomerMail.setText("" + linkUs.email);
                borrowPhone.setText("" + linkUs.borrowConsultingPhone);
                customerServiceTime.setText("" + linkUs.customerTime);
                customerBorrowConsultantTime.setText("" + linkUs.borrowConsultingTime);
            }
        }
    }

    @Override
    @OnClick({R.id.about_us, R.id.customer_phone, R.id.xiaoneng, R.id.conn_qq, R.id.ll_weixin, R.id.customer_email, R.id.company_address, R.id.ll_partner, R.id.normal_question, R.id.ll_about_us})
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.about_us:
                jumpToxiaonengChat();      //跳转至小能
                break;
            case R.id.customer_phone:
                // Dials only once the phone number has loaded.
                if (linkUs != null && linkUs.phone != null){
                    startActivity(ConversionUtils.dialPhone(linkUs.phone));
                }
                break;
            case R.id.xiaoneng:
                jumpToxiaonengChat();       //跳转至小能
                break;
            case R.id.conn_qq:
                jumpToQQ();
                break;
            case R.id.ll_weixin:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed account string, not a value from the server.
                cmb.setText("example_account");
                showToast("微信服务号已复制到粘贴板");
                break;
            case R.id.customer_email:
                ClipboardManager cmb1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the mail view currently shows, which before the response is the
                // layout's default text.
                cmb1.setText(""+tvCustomerMail.getText().toString());
                showToast("客服邮箱已复制到粘贴板");
                break;
            case R.id.company_address:
                if (linkUs != null){
                    // The URL comes from the server, so the tap is ignored until linkUs has
                    // loaded.
                    startActivity(WebActivity.createIntent(this,linkUs.company_adress_url,"公司地址","返回",false));
                }
                break;
            case R.id.ll_partner:
                if (linkUs != null){
                    startActivity(WebActivity.createIntent(this,linkUs.partner_url,"合作伙伴","返回",false));
                }
                break;
            case R.id.normal_question:
                startActivity(ServiceActivity.createIntent(this));
                break;
            case R.id.ll_about_us:
                if (linkUs != null){
                    startActivity(WebActivity.createIntent(this,linkUs.about_us,"公司简介","返回",true));
                }
                break;
        }
    }

    private void jumpToQQ() {
        // Opens the chat only when the QQ package is on the device; otherwise it shows a toast.
        if (isApkInstalled(this,"com.tencent.mobileqq")){
            String url="mqqwpa://im/chat?chat_type=wpa&uin=123456789" ;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }else {
            showToast("您还未安装QQ哦~");
        }
    }

    private void jumpToxiaonengChat() {
        ChatParamsBody paramsBody = XiaoNeng.getInstance().getParams();
        // This local variable hides the startChat field; a return of 0 means the chat window
        // opened.
        int startChat = Ntalker.getInstance().startChat(this, settingid, groupName, null, null, paramsBody);
        if (startChat == 0) {
            Log.e("startChat", "打开聊窗成功");
        } else {
            showToast("联系客服失败，请重试");
        }
    }
    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, and that maps to
     * false. GET_UNINSTALLED_PACKAGES also matches packages removed while keeping their data.
     */
    public final static boolean isApkInstalled(Context context, String packageName) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        return info != null ? true : false;
    }

    public static Intent createIntent(Context context){
        Intent intent = new Intent(context,ContactUsActivity.class);
        return intent;
    }

    /**
     * The chat SDK's listener callbacks are ignored here; chat failures surface only through the
     * return code that jumpToxiaonengChat checks.
     */
    @Override
    public void onChatMsg(boolean b, String s, String s1, String s2, String s3, long l) {

    }

    @Override
    public void onUnReadMsg(String s, String s1, String s2, String s3, int i) {

    }

    @Override
    public void onClickMatchedStr(String s, String s1) {

    }

    @Override
    public void onClickUrlorEmailorNumber(int i, String s) {

    }

    @Override
    public void onClickShowGoods(int i, int i1, String s, String s1, String s2, String s3, String s4, String s5) {

    }

    @Override
    public void onError(int i) {

    }
}
