package com.zenvaro.android.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.volley.VolleyError;
import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.basemodule.iimp.IResponse;
import com.zenvaro.android.mainscreen.guide.SetupActivity;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;
import com.zenvaro.android.module.BaseBean;
import com.zenvaro.android.module.Login;
import com.zenvaro.android.module.TelAdd;
import com.zenvaro.android.net.NetDataUtils;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own request code (NetDataUtils -> BaseGsonRequest) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /** Keeps the bean the request delivered. */
    static final class Answer implements IResponse<Object> {
        Object bean;

        @Override
        public void cacheResponse(Object response, String cachekey, IResponse listener) {
            bean = response;
        }

        @Override
        public void onResponseNotCorrect(Object response, String url) {
        }

        @Override
        public void onResponse(Object response) {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            bean = error;
        }

        BaseBean.Code code() {
            TestApp.waitFor(() -> bean != null, 5000);
            assertTrue("answer: " + bean, bean instanceof BaseBean);
            return ((BaseBean) bean).code;
        }
    }

    private final NetDataUtils net = new NetDataUtils(TestApp.open(LoginActivity.class));

    @Test
    public void logInRightAndWrongPassword() {
        Answer right = new Answer();
        net.login(TestApp.PASSWORD, TestApp.PHONE, false, false, right);
        assertEquals(1000, right.code().code);
        assertNotNull(((Login) right.bean).user.token);

        Answer wrong = new Answer();
        net.login("nope1234", TestApp.PHONE, false, false, wrong);
        assertEquals(1001, wrong.code().code);
    }

    @Test
    public void registerWithTheSentCodeOnly() {
        String phone = "13900000077";
        Answer sent = new Answer();
        net.getRegisterCode(phone, false, false, sent);
        assertEquals(1000, sent.code().code);

        String code = TestApp.SERVER.smsCode(phone, BackendServer.SMS_REGISTER);
        Answer wrongCode = new Answer();
        net.registerUsr(code.replace(code.charAt(0), code.charAt(0) == '1' ? '2' : '1'), phone, "pass1234", "", false, false, wrongCode);
        assertEquals(1005, wrongCode.code().code);

        Answer registered = new Answer();
        net.registerUsr(code, phone, "pass1234", "", false, false, registered);
        assertEquals(1000, registered.code().code);
        assertNotNull(((TelAdd) registered.bean).userData.userId);
    }

    @Test
    public void startDataReachTheSplash() {
        TestApp.SERVER.setInSupport(true);
        try {
            SetupActivity splash = TestApp.open(SetupActivity.class);
            TestApp.waitFor(() -> splash.findViewById(R.id.fix_layout).getVisibility() == View.VISIBLE, 5000);
            assertEquals(View.VISIBLE, splash.findViewById(R.id.fix_layout).getVisibility());
            assertTrue(TestApp.text(splash, R.id.tv_phone).length() > 0);
        } finally {
            TestApp.SERVER.setInSupport(false);
        }
    }
}
