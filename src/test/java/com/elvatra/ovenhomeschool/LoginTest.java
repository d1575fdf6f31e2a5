/*
 * Robolectric tests drive the splash, login, forgotten-password and user-terms screens through
 * their views, then check which screen each one starts, the toasts and dialogs shown, and what
 * ends up in XPreferenceUtil and shared preferences. Several tests seed preference keys before
 * building an activity, so the screen reads them when it is created. These keys are "ISLOGIN",
 * "username", and a key named after the phone number that holds the DoubleMD5 of its password.
 * ShadowLooper.idleMainLooper moves the splash countdown on in fixed steps, and waitFor conditions
 * give asynchronous server replies time to arrive. SchoolServer.running().reply swaps in the
 * answer to a named request.
 */
package com.elvatra.ovenhomeschool;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.ovenhomeschool.ui.activity.AdActivity;
import com.elvatra.ovenhomeschool.ui.activity.MainActivity;
import com.elvatra.ovenhomeschool.ui.activity.login.ForgetPasswordActivity;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.AboutUsActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.UserTermsActivity;
import com.elvatra.ovenhomeschool.ui.entity.UserInfo;
import com.elvatra.ovenhomeschool.ui.widget.SweepView;
import com.elvatra.ovenhomeschool.utils.MDUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import stubs.server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, login, forgotten password and user terms against the server stand-in. */
public class LoginTest extends AppTestBase {

    private static XPreferenceUtil prefs() {
        return XPreferenceUtil.getInstance();
    }

    /**
     * Replaces the whole text of the field; passing "" empties it, which the empty-password check
     * relies on.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void splashShowsTheAdCountsDownAndGoesToLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Built with a launcher intent, so the splash starts the way it would from the home
        // screen.
        final AdActivity splash = Robolectric.buildActivity(AdActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The countdown figure is read only once the skip layout is visible, since that is when
        // the ad reply has been handled.
        waitFor(() -> splash.findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        TextView seconds = (TextView) splash.findViewById(R.id.tv_second);
        // Whatever figure is shown first, one idle second must lower it by exactly one, e.g. 3
        // becomes 2.
        int shown = Integer.parseInt(seconds.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(shown - 1, Integer.parseInt(seconds.getText().toString()));
        // Partway through the countdown nothing may have been started yet.
        assertNull(started(splash));
        // Three idle seconds in all after the skip button appeared are enough for the countdown to
        // end and open the login screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), started(splash));
        // the ad's image, fetched from the address the server gave, is in the view
        final ImageView ad = (ImageView) splash.findViewById(R.id.iv_advertising);
        // Glide loads the image asynchronously, so the test waits until its bitmap drawable
        // replaces whatever was there before.
        waitFor(() -> ad.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void splashLogsInWithTheRememberedAccount() throws Exception {
        // Seeds a remembered session: the login flag, the last account, and the double MD5 of its
        // password under the account's own key.
        prefs().setBoolean("ISLOGIN", true);
        prefs().setString("username", "13800000002");
        prefs().setString("13800000002", MDUtils.DoubleMD5("654321"));
        final AdActivity splash = Robolectric.setupActivity(AdActivity.class);
        waitFor(() -> splash.findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        // Skipping ends the countdown at once, so the remembered login runs without waiting out
        // the timer.
        splash.findViewById(R.id.layout_skip).performClick();
        waitFor(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), started(splash));
        // 1002 is the isclID the server returns for 13800000002, which proves that this account,
        // not another, was signed in.
        assertEquals(1002, CommonInfo.getInstance().getUserInfo().getIsclID());

        // Overwrites only the stored hash with one for a wrong password, so the same remembered
        // account now fails. The splash must then fall back to the login screen and show the
        // wrong-credentials toast.
        prefs().setString("13800000002", MDUtils.DoubleMD5("000000"));
        final AdActivity again = Robolectric.setupActivity(AdActivity.class);
        waitFor(() -> again.findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.layout_skip).performClick();
        waitFor(() -> again.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(again));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashLeftOrWithoutAnAdStartsNothingLateOrCountsDown() throws Exception {
        ActivityController<AdActivity> left = Robolectric.buildActivity(AdActivity.class).setup();
        waitFor(() -> left.get().findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        // Runs the controller through pause, stop and destroy while the countdown is still going.
        // The three idle seconds that follow must then start nothing, so the timer has to be
        // cancelled with the activity.
        left.pause().stop().destroy(); // backed out during the countdown
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(started(left.get()));

        SchoolServer.running().reply("advertImg", "广告暂不可用"); // the ad request fails after the splash closed
        // The splash is destroyed straight after create, so the failing ad reply arrives with no
        // live screen. settle lets it be delivered, and the test fails if handling it throws.
        Robolectric.buildActivity(AdActivity.class).create().destroy();
        settle();

        // With an empty ad table the skip layout still appears, and the normal three-second
        // countdown still ends on the login screen.
        SchoolServer.running().reply("advertImg", EMPTY_TABLE);
        final AdActivity splash = Robolectric.setupActivity(AdActivity.class);
        waitFor(() -> splash.findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), started(splash));
    }

    @Test
    public void loginRemembersTheUserAndOpensMain() throws Exception {
        // Only the account and its hash are remembered, so the username field is filled in but the
        // password field stays empty.
        prefs().setString("username", "13800000002");
        prefs().setString("13800000002", MDUtils.DoubleMD5("654321"));
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("13800000002", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        // The terms and forgotten-password links work before the terms checkbox is ticked.
        login.findViewById(R.id.tv_read_term).performClick();
        assertEquals(UserTermsActivity.class.getName(), started(login));
        login.findViewById(R.id.tv_forget_pwd).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(), started(login));

        // Ticking the checkbox records the reading in the "READ" preference, which is the same
        // flag the terms screen's confirm button sets.
        login.findViewById(R.id.chk_read_terms).performClick();
        assertTrue(prefs().getBoolean("READ"));
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("13800000001", CommonInfo.getInstance().getUserInfo().getUserName());
        // The signed-in user is reachable both through CommonInfo and through X.user(), and the
        // two must agree on account 13800000001 (isclID 1001).
        assertEquals(1001, ((UserInfo) X.user().getUserInfo()).getIsclID());
        assertTrue(prefs().getBoolean("ISLOGIN"));
        assertEquals("13800000001", prefs().getString("username"));
        assertEquals(MDUtils.DoubleMD5("123456"), prefs().getString("13800000001")); // never the password itself
        // The "userInfo" entry in the "Info" preferences is Base64. Decoding it as ISO-8859-1 maps
        // every byte to one character, so the plain password would show up in the search if it had
        // been stored.
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).getString("userInfo", "");
        assertFalse(new String(Base64.decode(saved, 0), "ISO-8859-1").contains("123456"));
    }

    @Test
    public void loginRefusesUnreadTermsEmptyFieldsAndAWrongPassword() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With the terms still unticked, the login button raises a dialog asking the user to read
        // them instead of checking the fields.
        login.findViewById(R.id.btn_login).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.text_please_read_term), shadowOf(dialog).getMessage().toString());

        login.findViewById(R.id.chk_read_terms).performClick();
        type(login, R.id.et_password, "123456");
        // The username is checked before the password: an empty username with a filled password
        // gives the account toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账户!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());

        // 654321 is the password of another account, so the server refuses it. The screen stays
        // open and the login flag stays false.
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(prefs().getBoolean("ISLOGIN"));
    }

    @Test
    public void forgottenPasswordSendsThePhoneAndShowsTheAnswer() throws Exception {
        ForgetPasswordActivity forget = Robolectric.setupActivity(ForgetPasswordActivity.class);
        View button = forget.findViewById(R.id.btn_get_pwd);
        button.performClick();
        // An empty phone number is refused locally with a toast before anything is sent.
        assertEquals(forget.getString(R.string.text_please_input_phone), ShadowToast.getTextOfLatestToast());

        type(forget, R.id.et_tel, "13800000001");
        button.performClick();
        // The reply toast masks the middle of the number: 13800000001 appears as 138****0001.
        waitFor(() -> "重置密码的短信已发送至手机138****0001".equals(ShadowToast.getTextOfLatestToast()));
        // While the request is under way the button is disabled, the ratio image is animated, and
        // SweepView's private "sweep" field, read by reflection, has moved past zero.
        assertFalse(button.isClickable());
        assertNotNull(forget.findViewById(R.id.iv_ratio).getAnimation());
        Field sweep = SweepView.class.getDeclaredField("sweep");
        sweep.setAccessible(true);
        assertTrue(sweep.getFloat(forget.findViewById(R.id.sweepView)) > 0);
    }

    @Test
    public void userTermsShowTheTextAndRecordTheReading() throws Exception {
        UserTermsActivity terms = Robolectric.setupActivity(UserTermsActivity.class);
        // The terms are loaded into a WebView with a base URL. The page must begin with the style
        // block that sets 15px text on 32px lines, followed by the heading.
        String page = shadowOf((android.webkit.WebView) terms.findViewById(R.id.tv_user_terms)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.startsWith("<style>* {font-size:15px;line-height:32px;}</style><h3>欧文家校 用户协议</h3>"));
        assertEquals("Copyright ©2001-" + Calendar.getInstance().get(Calendar.YEAR),
                ((TextView) terms.findViewById(R.id.tv_copyright)).getText().toString());
        // Confirming the terms records the reading and closes the screen.
        terms.findViewById(R.id.btn_commit).performClick();
        assertTrue(prefs().getBoolean("READ"));
        assertTrue(terms.isFinishing());

        // Opened with a "TAG" extra equal to AboutUsActivity's simple name, the terms are
        // read-only and the confirm button is hidden.
        UserTermsActivity fromAbout = Robolectric.buildActivity(UserTermsActivity.class,
                new Intent().putExtra("TAG", AboutUsActivity.class.getSimpleName())).setup().get();
        assertEquals(View.GONE, fromAbout.findViewById(R.id.btn_commit).getVisibility());
    }
}
