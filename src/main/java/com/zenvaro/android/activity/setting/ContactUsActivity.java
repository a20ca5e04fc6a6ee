/*
 * Shows the company's contact details and sends each tapped row to a dialer, QQ, the clipboard, an
 * in-app web page or a Ntalker chat window. doHttp calls linkUs, whose reply (case 3007) fills the
 * text fields through setUIData. That reply also builds a LinkUs object holding the about-us,
 * company-address and partner URLs, and the three web rows do nothing until it exists. initSDK
 * sets up Ntalker with siteid and sdkkey, registers this activity as its listener and logs in.
 * onDestroy unregisters the listener before the activity goes away.
 */
package com.zenvaro.android.activity.setting;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.zenvaro.android.R;
import com.zenvaro.android.activity.web.WebActivity;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.model.ContactUS;
import com.zenvaro.android.model.LinkUs;
import com.zenvaro.android.model.XiaoNeng;
import com.zenvaro.android.utils.YLBAllURLNameUtils;

import java.util.ArrayList;

public class ContactUsActivity extends YLBBaseActivity implements
		View.OnClickListener, XNSDKListener {
	private static final String URL = "URL";
	private LinearLayout ll_about_us, ll_partner, ll_weixin, ll_xiaoneng;

	private TextView tv_customer_phone, tv_customer_mail, tv_borrow_consulting,
			tv_customer_service_time, tv_borrow_consulting_time;

	private ImageView about_us;
	/**
	 * Site id and key passed to Ntalker's initSDK.
	 */
	static String siteid = "YOUR_SITE_ID";
	static String sdkkey = "YOUR_SDK_KEY";
	
	/**
	 * Holds the return value of Ntalker's initSDK call.
	 */
	int initSDK = 0;
	int enableDebug = 0;
	int logIn = 0;
	int logOut = 0;
	int startChat = 0;
	int action = 0;
	int destory = 0;

	/**
	 * Setting id and group name handed to startChat when the chat row is tapped.
	 */
	String settingid = "YOUR_SETTING_ID";
	String groupName = "客服";
	private LinkUs linkUs;
	private ContactUS info;



	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3007:
				cancelLoading();
				info = (ContactUS) msg.obj;
				if (info != null) {
					// Only code 1000 with a non-null usInfo fills the page; any other reply leaves
					// the layout's own texts and sets no links.
					if (info.code.code == 1000) {
						if (info.usInfo != null) {
							setUIData(info.usInfo);
							// Copies the three URLs into a fresh LinkUs, so the web rows read one
							// object whichever reply case supplied it.
							linkUs=new LinkUs();
							linkUs.data=new LinkUs.Data();
							linkUs.data.about_us=info.usInfo.about_us;
							linkUs.data.company_adress_url=info.usInfo.company_adress_url;
							linkUs.data.partner_url= info.usInfo.partner_url;
						}
					}
				}
				break;
			// This case takes a ready LinkUs; a null obj keeps the current one.
			case 1032:
				cancelLoading();
				if (msg.obj != null) {
					linkUs = (LinkUs) msg.obj;
				}
				break;

			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("联系我们");
		setContentView(R.layout.contact_us);
		init();
	}

	@Override
	public void onDestroy() {
		// Clearing the listener stops the SDK from calling back into a finished activity.
		Ntalker.getInstance().setSDKListener(null);
		super.onDestroy();
	}

    @Override
    public void initSDK() {
	    super.initSDK();
			initSDK = Ntalker.getInstance().initSDK(getApplicationContext(), siteid, sdkkey);

			Ntalker.getInstance().setSDKListener(this);

            Ntalker.getInstance().login(null, null, 0); // 以游客身份登录

	}

	@Override
	public void initWidget() {
		super.initWidget();

		View customerPhone = findViewById(R.id.customer_phone);
		customerPhone.setOnClickListener(this);
		View borrowConsultant = findViewById(R.id.customer_borrow_consultant);
		borrowConsultant.setOnClickListener(this);
		View companyAddress = findViewById(R.id.company_address);
		companyAddress.setOnClickListener(this);

		Button iv_back = (Button) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		findViewById(R.id.conn_qq).setOnClickListener(this);
		findViewById(R.id.ll_partner).setOnClickListener(this);
		findViewById(R.id.ll_weixin).setOnClickListener(this);
		findViewById(R.id.ll_about_us).setOnClickListener(this);
		findViewById(R.id.xiaoneng).setOnClickListener(this);
		findViewById(R.id.customer_email).setOnClickListener(this);

		about_us = (ImageView) findViewById(R.id.about_us);
		tv_customer_phone = (TextView) findViewById(R.id.tv_customer_phone);
		tv_customer_mail = (TextView) findViewById(R.id.tv_customer_mail);
		tv_borrow_consulting = (TextView) findViewById(R.id.borrow_phone);
		tv_customer_service_time = (TextView) findViewById(R.id.customer_service_time);
		tv_borrow_consulting_time = (TextView) findViewById(R.id.customer_borrow_consultant_time);
	}

	@Override
	public void initData() {
		super.initData();
		// Starts the image view with the default banner drawable; setUIData later calls the same
		// method with the server's image URL.
		setBitmapToImageView(about_us, "",
				R.drawable.defalutbanner);
		
	}

	@Override
	public void doHttp() {
		super.doHttp();
		showLoading();
		linkUs();
		
		

	}

	private void linkUs() {
		showLoading();
		ArrayList<String> loadUrl = YLBAllURLNameUtils.linkUs(accountManager.getUid());
		// The reply is handled by the 3007 case of handler.
		getDataByUrl(loadUrl, handler, 3007, true, "linkUs");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.customer_phone:// 客服热线
			startActivity(new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:4000000000")));
			break;

		case R.id.xiaoneng:
			ChatParamsBody params = XiaoNeng.getInstance().getParams();
			// A return of 0 means the chat window opened; any other value shows a toast asking the
			// user to try again.
			int startChat = Ntalker.getInstance().startChat(this, settingid, groupName, null, null, params, false);
			if(startChat==0){
				Log.e("startChat", "打开聊窗成功");
			}else{
				showToast("联系客服失败，请重试");
			}
			break;
		case R.id.conn_qq:// QQ号码链接
			// The QQ package is checked first, since startActivity with no app to handle the
			// mqqwpa URI would throw ActivityNotFoundException.
			if (!isApkInstalled(ContactUsActivity.this, "com.tencent.mobileqq"))
				showToast("您还未安装QQ哦~");
			else {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000000";
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(url)));
			}
			break;
		case R.id.ll_weixin:// 复制微信关注
			ClipboardManager cmb=(ClipboardManager)
					getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText("example_service");
			showToast("微信服务号已复制到黏贴板");
			break;
		case R.id.customer_email:// 复制客服邮箱
			ClipboardManager cmb1=(ClipboardManager)
					getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies whatever the mail text view shows, so before the contact data loads this is
			// the layout's initial text.
			cmb1.setText(tv_customer_mail.getText().toString()+"");
			showToast("客服邮箱已复制到黏贴板");
			break;

		case R.id.customer_borrow_consultant:// 借款热线
			startActivity(new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:02100000000")));
			break;
		case R.id.company_address://公司地址
			// linkUs stays null until a reply arrives, so taps before then are ignored.
			if (linkUs != null && linkUs.data!=null) {
				startActivity(WebActivity.createShareIntent(this, linkUs.data.company_adress_url,
						"公司地址", false));
			}
			break;

		case R.id.ll_partner:// 合作伙伴
			if (linkUs != null && linkUs.data!=null) {
				startActivity(WebActivity.createShareIntent(this, linkUs.data.partner_url,
						"合作伙伴", false));
			}
			break;
		case R.id.ll_about_us:// 关于我们
			if (linkUs != null && linkUs.data!=null) {
				startActivity(WebActivity.createShareIntent(this, linkUs.data.about_us,
						"关于我们", true));
			}
			break;
		}
	}

	public final static boolean isApkInstalled(Context context,
			String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}



	public static Intent createIntent(Context context) {
		return new Intent(context, ContactUsActivity.class);
	}

	public static Intent createIntent(Context context, String url) {
		Intent intent = new Intent(context, ContactUsActivity.class);
		intent.putExtra(URL, url);
		return intent;
	}

	private void setUIData(ContactUS.USInfo info) {
		tv_customer_phone.setText(info.phone);
		tv_customer_mail.setText(info.email);
		tv_borrow_consulting.setText(info.borrowConsultingPhone);
		tv_customer_service_time.setText(info.customerTime);
		tv_borrow_consulting_time.setText(info.borrowConsultingTime);
		// The server image URL is passed together with the default banner drawable.
		setBitmapToImageView(about_us, info.imgUrl,
				R.drawable.defalutbanner);
	}

	@Override
	public void onBackPressed() {
		finish();
		setPageSwitchAnim(4, true);
	}

	/**
	 * The message, link, goods, error and unread callbacks are required by XNSDKListener but are
	 * ignored here.
	 */
	@Override
	public void onChatMsg(boolean arg0, String arg1, String arg2, String arg3,
			String arg4, long arg5) {
		
	}

	@Override
	public void onClickMatchedStr(String arg0, String arg1) {
		
	}

	@Override
	public void onClickShowGoods(int arg0, int arg1, String arg2, String arg3,
			String arg4, String arg5, String arg6, String arg7) {
		
	}

	@Override
	public void onError(int arg0) {
		
	}

	@Override
	public void onUnReadMsg(String arg0, String arg1, String arg2, String arg3,
			int arg4) {
		
	}
}
