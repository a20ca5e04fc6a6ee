package com.zenvaro.android.versiona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.activity.setting.CompanyAddressActivity;
import com.zenvaro.android.activity.setting.NewSettingActivity;
import com.zenvaro.android.activity.user.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A version A screen on base.BaseActivity: its layout, and its data from the stand-in through GsonRequest. */
@RunWith(RobolectricTestRunner.class)
public class VersionABaseTest {

    @Test
    public void companyAddressesLoadFromTheServer() {
        CompanyAddressActivity screen = TestApp.open(CompanyAddressActivity.class);
        ListView list = screen.findViewById(R.id.listview_company);
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getCount() == 2, 5000));
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("总部", title.getText().toString());
    }

    @Test
    public void versionALogOutEndsTheSession() {
        assertTrue(TestApp.logIn(TestApp.PHONE, TestApp.PASSWORD));
        AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(account.isLogin());
        TestApp.click(TestApp.open(NewSettingActivity.class, NewSettingActivity.createIntent(
                RuntimeEnvironment.getApplication(), TestApp.PHONE, 1, "1", "")), R.id.logout_button);
        assertFalse(account.isLogin());
    }
}
