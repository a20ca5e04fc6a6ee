/*
 * Robolectric tests for daily sign-in and its rewards, the reward history pages, the message and
 * notice inbox, and pushed messages. Each test creates a distinct user on TestApp.SERVER through
 * newUser, opens screens with TestApp.open and checks views, toasts, dialogs and server-side
 * points or balance. TestApp.settle runs pending work between an action and the check of its
 * result. The two inbox lists are located by findAll, whose view order decides which list is
 * notices and which is messages.
 */
package com.zenvaro.android.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.zenvaro.android.R;
import com.zenvaro.android.TestApp;
import com.zenvaro.android.widget.PullableListView;
import com.zenvaro.android.base.WebActivity;
import com.zenvaro.android.utils.ParseWebPage;
import com.zenvaro.android.mainscreen.MainScreenActivity;
import com.zenvaro.android.mainscreen.home.ReceiveMessageActivity;
import com.zenvaro.android.mainscreen.home.RewardHistoryActivity;
import com.zenvaro.android.mainscreen.home.SignInActivity;
import com.zenvaro.android.mainscreen.user.UserHelper;
import com.zenvaro.android.mainscreen.user.login.LoginActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in with its reward, the reward history, messages and notices. */
@RunWith(RobolectricTestRunner.class)
public class SignInMessagesTest {

    /** A fresh user, logged in through the login screen (also for SettingsTest). */
    static String newUser(String phone) {
        // Creates a server account with zero points, then logs in through the login screen; a
        // failed login fails the calling test. The phone is returned for later server lookups such
        // as points and balance.
        TestApp.SERVER.addUserWithPoints(phone, TestApp.PASSWORD, 0);
        assertTrue(TestApp.logIn(phone, TestApp.PASSWORD));
        return phone;
    }

    private static String dialogText() {
        // Reads the message text of the most recent dialog, which must contain a TextView with id
        // message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }
    @Test
    public void signInOnceADayGivesTheRewardAndShowsInTheHistory() {
        String phone = newUser("13911000001");
        MainScreenActivity main = TestApp.open(MainScreenActivity.class);
        // first_layout on the home screen starts SignInActivity.
        TestApp.click(main, R.id.first_layout);
        Intent toSign = TestApp.nextStarted();
        assertEquals(SignInActivity.class.getName(), toSign.getComponent().getClassName());
        SignInActivity sign = TestApp.open(SignInActivity.class, toSign);
        assertEquals("点击签到", TestApp.text(sign, R.id.sign_in_btn));
        TestApp.click(sign, R.id.sign_in_btn);
        // The first sign-in of the day shows the reward in a dialog and raises the server points
        // from 0 to 10.
        assertEquals("签到成功，获得10积分", dialogText());
        assertEquals(10, TestApp.SERVER.points(phone));

        // Reopened, the button reads "signed in today" and is disabled. A click yields the
        // "already signed in" toast and points stay at 10.
        sign = TestApp.open(SignInActivity.class);
        assertEquals("今日已签到", TestApp.text(sign, R.id.sign_in_btn));
        assertFalse(sign.findViewById(R.id.sign_in_btn).isEnabled());
        TestApp.click(sign, R.id.sign_in_btn);
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(10, TestApp.SERVER.points(phone));

        TestApp.click(sign, R.id.tv_right);
        Intent history = TestApp.nextStarted();
        assertEquals(RewardHistoryActivity.class.getName(), history.getComponent().getClassName());
        RewardHistoryActivity page = TestApp.open(RewardHistoryActivity.class, history);
        // Count 2 is one day row plus the "no more" footer. Row 0 shows 10 points and today's date
        // in the yyyy-MM-dd form of LocalDate.toString.
        ListView list = TestApp.find(page.getWindow().getDecorView(), PullToRefreshListView.class).getRefreshableView();
        assertEquals(1 + 1, list.getAdapter().getCount()); // the day and the "no more" footer
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("10积分", ((TextView) row.findViewById(R.id.reward_history_item_money)).getText().toString());
        assertEquals(java.time.LocalDate.now().toString(), ((TextView) row.findViewById(R.id.reward_history_item_date)).getText().toString());
    }

    @Test
    public void messagesAndNoticesAreListedOpenedAndAllReadAndTheHomeMarkFollows() {
        newUser("13911000011");
        MainScreenActivity main = TestApp.open(MainScreenActivity.class);
        ImageView mark = main.findViewById(R.id.index_msg);
        // The home message icon starts with the unread drawable. The same ImageView is kept, so
        // the final check sees the drawable switched to normal after all are read.
        assertEquals(R.drawable.index_ic_info_news, Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId());
        TestApp.click(main, R.id.index_msg);
        Intent intent = TestApp.nextStarted();
        assertEquals(ReceiveMessageActivity.class.getName(), intent.getComponent().getClassName());
        ReceiveMessageActivity inbox = TestApp.open(ReceiveMessageActivity.class, intent);

        // findAll returns lists in view-tree order: the first is notices, the second messages.
        // Each count has one extra item at position 0, so data rows start at 1: 3 notices and 1
        // message.
        List<PullableListView> lists = findAll(inbox.getWindow().getDecorView(), PullableListView.class);
        ListView notices = lists.get(0);
        ListView messages = lists.get(1);
        assertEquals(1 + 3, notices.getAdapter().getCount());
        assertEquals(1 + 1, messages.getAdapter().getCount());
        View first = notices.getAdapter().getView(1, null, notices);
        assertEquals("平台系统升级公告", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_pic).getVisibility());

        // Opening a notice starts WebActivity on its page. After settle only that notice loses its
        // unread dot (img_pic); the second keeps it.
        first.performClick();
        Intent page = TestApp.nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("平台系统升级公告", ParseWebPage.parseWebByUrl(page.getStringExtra(WebActivity.WEB_URL)).title);
        TestApp.settle();
        assertEquals(View.GONE, notices.getAdapter().getView(1, null, notices).findViewById(R.id.img_pic).getVisibility());
        assertEquals(View.VISIBLE, notices.getAdapter().getView(2, null, notices).findViewById(R.id.img_pic).getVisibility());

        // readed_all acts on the current tab: first it clears the notices, and after the ViewPager
        // moves to page 1 it clears the messages.
        TestApp.click(inbox, R.id.readed_all);
        assertEquals(View.GONE, notices.getAdapter().getView(2, null, notices).findViewById(R.id.img_pic).getVisibility());
        ((ViewPager) inbox.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, messages.getAdapter().getView(1, null, messages).findViewById(R.id.img_pic).getVisibility());
        TestApp.click(inbox, R.id.readed_all);
        assertEquals(View.GONE, messages.getAdapter().getView(1, null, messages).findViewById(R.id.img_pic).getVisibility());

        TestApp.click(inbox, R.id.img_back);
        assertTrue(inbox.isFinishing());
        // settle lets the home screen refresh after the inbox closes, switching the mark to the
        // normal drawable.
        TestApp.settle();
        assertEquals(R.drawable.index_ic_info_normal, Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    /** Logged out the page offers register and login; the day count splits in two digits; every 7th day in a row pays the red packet. */
    @Test
    public void signInRules() {
        // With no user, the main button reads register and tv_right login; the button still starts
        // LoginActivity.
        UserHelper.getInstance().setUser(null);
        SignInActivity out = TestApp.open(SignInActivity.class);
        assertEquals("注册", TestApp.text(out, R.id.sign_in_btn));
        assertEquals("登录", TestApp.text(out, R.id.tv_right));
        TestApp.click(out, R.id.sign_in_btn);
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());

        String phone = newUser("13911000002");
        // 13 earlier days show as "1" and "3" in the two digit views. Today makes day 14, a
        // multiple of 7, so the reward adds a 5.00 red packet to the balance besides the 10
        // points.
        TestApp.SERVER.addPastSignIns(phone, 13);
        SignInActivity sign = TestApp.open(SignInActivity.class);
        assertEquals("13", TestApp.text(sign, R.id.sign_day_text1) + TestApp.text(sign, R.id.sign_day_text2));
        TestApp.click(sign, R.id.sign_in_btn);
        assertEquals("签到成功，获得10积分和5.00元红包", dialogText());
        assertEquals("5.00", TestApp.SERVER.balance(phone));
        // Confirming the dialog and settling updates the day count to 14 and the button text.
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_confirm_btn).performClick();
        TestApp.settle();
        assertEquals("14", TestApp.text(sign, R.id.sign_day_text1) + TestApp.text(sign, R.id.sign_day_text2));
        assertEquals("今日已签到", TestApp.text(sign, R.id.sign_in_btn));
    }

    /** Ten days a page, newest first; pulling up adds the next page and the last page shows the "no more" tip. */
    @Test
    public void rewardHistoryPages() {
        String phone = newUser("13911000003");
        // 12 earlier days: the first page has 10 rows plus the footer, newest first (yesterday),
        // with the tip hidden. Pull-up loads the remaining 2, giving 12+1, and shows the tip as
        // the last page.
        TestApp.SERVER.addPastSignIns(phone, 12);
        RewardHistoryActivity page = TestApp.open(RewardHistoryActivity.class);
        ListView list = TestApp.find(page.getWindow().getDecorView(), PullToRefreshListView.class).getRefreshableView();
        TextView tip = page.findViewById(R.id.nodata_tip);
        assertEquals(10 + 1, list.getAdapter().getCount());
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(java.time.LocalDate.now().minusDays(1).toString(), ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.reward_history_item_date)).getText().toString());
        page.onPullUpToRefresh(null);
        TestApp.settle();
        assertEquals(12 + 1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    /** Pulling down reloads the history, and its header shows the new totals. */
    @Test
    public void rewardHistoryRefreshShowsTheNewTotals() {
        UserHelper.getInstance().setUser(null);
        String phone = newUser("13911000004");
        TestApp.SERVER.addPastSignIns(phone, 2);
        RewardHistoryActivity page = TestApp.open(RewardHistoryActivity.class);
        ListView list = TestApp.find(page.getWindow().getDecorView(), PullToRefreshListView.class).getRefreshableView();
        // At 10 points a day, 2 earlier days give "20" in the count on row 0. One more day and a
        // pull-down refresh give "30".
        assertEquals("20", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.reward_history_signin_counts)).getText().toString());
        TestApp.SERVER.addPastSignIns(phone, 1);
        page.onPullDownToRefresh(null);
        TestApp.settle();
        assertEquals("30", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.reward_history_signin_counts)).getText().toString());
    }

    /** Tapping a message reads it (its dot goes) and opens it to its whole text. */
    @Test
    public void readingOneMessage() {
        newUser("13911000012");
        ReceiveMessageActivity inbox = TestApp.open(ReceiveMessageActivity.class);
        ListView messages = findAll(inbox.getWindow().getDecorView(), PullableListView.class).get(1);
        ((ViewPager) inbox.findViewById(R.id.viewPager)).setCurrentItem(1);
        View row = messages.getAdapter().getView(1, null, messages);
        assertEquals(2, ((TextView) row.findViewById(R.id.item_title)).getMaxLines());
        row.performClick();
        TestApp.settle();
        // The row is rebuilt after settle to read the new state: the dot is gone and the title
        // allows 100 lines.
        row = messages.getAdapter().getView(1, null, messages);
        assertEquals(View.GONE, row.findViewById(R.id.img_pic).getVisibility());
        assertEquals(100, ((TextView) row.findViewById(R.id.item_title)).getMaxLines());
    }

    /** A pushed message opens the inbox on the messages tab; leaving it goes to the home page. */
    @Test
    public void pushedMessageOpensItsTabAndBackGoesHome() {
        newUser("13911000013");
        UMessage msg = new UMessage();
        msg.extra = Collections.singletonMap("type", "message_list");
        // A message_list notification click is handled (true) while push is on, and opens the
        // inbox on tab 1. Back from there starts MainScreenActivity.
        assertTrue(PushAgent.getInstance(RuntimeEnvironment.getApplication()).handleNotificationClick(msg));
        Intent intent = TestApp.nextStarted();
        assertEquals(ReceiveMessageActivity.class.getName(), intent.getComponent().getClassName());
        ReceiveMessageActivity inbox = TestApp.open(ReceiveMessageActivity.class, intent);
        assertEquals(1, ((ViewPager) inbox.findViewById(R.id.viewPager)).getCurrentItem());
        TestApp.click(inbox, R.id.img_back);
        assertEquals(MainScreenActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    /**
     * Depth-first, pre-order search that includes the root and visits children by index, so
     * matches come back in view-tree order. A non-matching leaf yields an empty list.
     */
    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) root).getChildCount(); n++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(n), type));
            }
        }
        return found;
    }
}
