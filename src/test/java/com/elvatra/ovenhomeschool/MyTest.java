/*
 * Tests the My tab and each screen it opens: personal details, avatar upload from camera or album,
 * password change, make-up records, recommendations, settings, the guide and the about page. The
 * helpers share one pattern: sign in through the base class's login, then clear or take the
 * activity it started, so later checks of started screens see only new ones. myTab also keeps the
 * MainActivity controller in a field, so a test can pause and resume the main screen around a
 * child screen. Account 13800000003 is the one that tests modify, and the password test restores
 * its original password at the end.
 */
package com.elvatra.ovenhomeschool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elvatra.ovenhomeschool.ui.activity.MainActivity;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.ChangePasswordActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.MakeUpRecordActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.PersonActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.RecommendActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.RecommendDetailsActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.SettingActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.WriteRecommendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.server.SchoolServer;

import me.iwf.photopicker.PhotoPickerActivity;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab and what it opens. 13800000003 is the account these tests change (name, avatar, password, coins).
 * Native graphics: the avatar tests read the colour of the image shown.
 */
public class MyTest extends AppTestBase {

    /**
     * Set by myTab. The controller lets a test pause MainActivity while a child screen is in
     * front, then resume it so the tab refreshes.
     */
    private ActivityController<MainActivity> main;

    private static void signIn(String account, String password) throws Exception {
        // Only the login is needed. Dropping the started MainActivity intent keeps it from being
        // mistaken for a screen opened later.
        shadowOf(login(account, password)).clearNextStartedActivities();
    }

    /** Logs in and opens the My tab; returns the tab's own view (the first tab also has an iv_head). */
    private View myTab(String account, String password) throws Exception {
        // The main screen is built from the very intent the login started, so it receives the same
        // extras a real launch would.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login(account, password)).getNextStartedActivity()).setup();
        ((BottomNavigationBar) main.get().findViewById(R.id.navigation_bar)).selectTab(3);
        settle();
        shadowOf(main.get()).clearNextStartedActivities(); // the tab's CALL_PHONE request
        View v = main.get().findViewById(R.id.stv_logout);
        while (v.getParent() != main.get().findViewById(R.id.view_pager)) v = (View) v.getParent();
        return v;
    }

    /**
     * Accepts either an activity, searched from its window's decor view, or a view, searched as it
     * is.
     */
    private static String text(Object screen, int id) {
        return textOf((screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen).findViewById(id));
    }

    /**
     * Depth-first search that returns the first view of the type, starting with v itself. For a
     * view that is not a ViewGroup the loop never runs, so null comes back when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void myTabShowsTheParentAndOpensEachRow() throws Exception {
        View my = myTab("13800000001", "123456");
        MainActivity m = main.get();
        assertEquals("小明妈妈 | ", text(my, R.id.tv_nick_name));
        assertEquals("欧币:120 | ", text(my, R.id.tv_coin));
        assertEquals("东城区-阳光幼儿园 | ", text(my, R.id.tv_address));
        assertTrue(text(my, R.id.stv_coin_rank).contains("欧币排名:20.00"));
        // Rows and screens are paired by index: tapping rows[i] must start screens[i].
        int[] rows = {R.id.iv_head, R.id.stv_record, R.id.stv_coin_rank, R.id.stv_setting};
        Class<?>[] screens = {PersonActivity.class, MakeUpRecordActivity.class, RecommendActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            my.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(m));
        }
        // The permission is granted before the tap, so confirming the dialog places the call with
        // ACTION_CALL instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        my.findViewById(R.id.stv_contact_us).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4000000000", shadowOf(call).getMessage().toString());
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent dial = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
        // Logging out returns to the login screen and finishes the main screen.
        my.findViewById(R.id.stv_logout).performClick();
        assertEquals(LoginActivity.class.getName(), started(m));
        assertTrue(m.isFinishing());
    }

    @Test
    public void emptyAccountShowsNoCoinsAndEmptyLists() throws Exception {
        // An account with no coins shows 0 and a rank of 0.00. Its record and recommendation lists
        // show the no-data layout rather than staying blank.
        View my = myTab("13800000002", "654321");
        assertEquals("欧币:0 | ", text(my, R.id.tv_coin));
        assertTrue(text(my, R.id.stv_coin_rank).contains("欧币排名:0.00"));
        final Activity records = Robolectric.setupActivity(MakeUpRecordActivity.class);
        waitFor(() -> records.findViewById(R.id.layout_not_data).getVisibility() == View.VISIBLE);
        final Activity recommends = Robolectric.setupActivity(RecommendDetailsActivity.class);
        waitFor(() -> recommends.findViewById(R.id.layout_not_data).getVisibility() == View.VISIBLE);
    }

    private static void nickname(Activity person, String name) {
        // The nickname dialog's input is found by type within the dialog's window, then the
        // positive button sends it.
        person.findViewById(R.id.stv_nick_name).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        find(d.getWindow().getDecorView(), EditText.class).setText(name);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void nicknameIsSentAndShownHereAndOnTheMyTabOnReturn() throws Exception {
        final View my = myTab("13800000003", "333333");
        my.findViewById(R.id.iv_head).performClick();
        // The main screen is paused while the person screen is in front, so resuming it later is
        // what should refresh the nickname on the tab.
        main.pause();
        final PersonActivity p = next(main.get());
        waitFor(() -> text(p, R.id.stv_nick_name).contains("小军妈妈"));
        // With the toasts reset, a null latest toast afterwards proves that the empty name
        // produced no toast at all.
        ShadowToast.reset();
        nickname(p, ""); // sends nothing: the stand-in would refuse it with a toast
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        nickname(p, "军军妈妈");
        waitFor(() -> text(p, R.id.stv_nick_name).contains("军军妈妈"));
        main.resume();
        waitFor(() -> text(my, R.id.tv_nick_name).equals("军军妈妈 | "));
    }

    private static File jpeg(File file, int rgb) throws Exception {
        // A solid 64x64 JPEG of one colour. JPEG is lossy, so the decoded colour is only close,
        // which is why avatar allows a tolerance.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Whether the avatar on the head row is a loaded image of about this colour (any loaded one for -1). */
    private static boolean avatar(Activity person, int rgb) {
        // The head row's third child carries the avatar as its right compound drawable; anything
        // other than a RoundedBitmapDrawable means no image is loaded yet.
        Drawable d = ((TextView) ((ViewGroup) person.findViewById(R.id.stv_head)).getChildAt(2)).getCompoundDrawables()[2];
        if (!(d instanceof RoundedBitmapDrawable)) return false;
        Bitmap b = ((RoundedBitmapDrawable) d).getBitmap();
        int shown = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) of the centre pixel, each
        // within 40. For example, 0xfb0203 against 0xff0000 differs by 4, 2 and 3 and passes. When
        // rgb is -1 the loop is skipped, so any loaded image passes.
        for (int s = 0; s < 24 && rgb != -1; s += 8) if (Math.abs(((shown >> s) & 0xff) - ((rgb >> s) & 0xff)) > 40) return false;
        return true;
    }

    @Test
    public void avatarFromCameraOrAlbumIsUploadedAndShown() throws Exception {
        signIn("13800000003", "333333");
        final PersonActivity p = Robolectric.setupActivity(PersonActivity.class);
        // The avatar already on the server must load before any upload, so later colour checks
        // cannot match a stale image.
        waitFor(() -> avatar(p, -1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        p.findViewById(R.id.stv_head).performClick();
        // Item 0 of the head dialog is the camera, item 1 the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera app writes the photo there
        // Writes the photo where the capture intent asked for it, under the app's pictures
        // directory and named by the output Uri's last segment. The result is then delivered with
        // null data, since this capture returns none.
        jpeg(new File(p.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), 0xff0000);
        shadowOf(p).receiveResult(camera, RESULT_OK, null);
        waitFor(() -> avatar(p, 0xff0000));

        fromAlbum(p, 0x0000ff);
        waitFor(() -> avatar(p, 0x0000ff));

        // With the upload refused, the failure toast appears and the avatar keeps the previous
        // blue image instead of the green one.
        SchoolServer.running().reply("/IOSWebService.asmx/UploadData", "上传失败"); // an ordinary failure
        fromAlbum(p, 0x00ff00);
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(avatar(p, 0x0000ff));
    }

    private static void fromAlbum(Activity p, int rgb) throws Exception {
        p.findViewById(R.id.stv_head).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult album = shadowOf(p).getNextStartedActivityForResult();
        // 233 is the request code the person screen uses when it opens the album picker.
        assertEquals(233, album.requestCode);
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, album.intent).setup().get();
        Uri picked = Uri.fromFile(jpeg(File.createTempFile("album", ".jpg"), rgb));
        // Feeds the picker the chosen file as the result of whatever it launched. The picker's own
        // result intent is then handed back to the person screen for its album request.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), RESULT_OK, new Intent().setData(picked));
        shadowOf(p).receiveResult(album.intent, RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void screensLeftBeforeTheirRepliesOrGivenEmptyTablesStayUp() throws Exception {
        signIn("13800000001", "123456");
        ActivityController<PersonActivity> person = Robolectric.buildActivity(PersonActivity.class).setup();
        // Each screen below sends a request and is destroyed before its reply: the nickname send,
        // the two wheel lookups and the record list. settle then delivers those replies, which
        // must not fail against closed screens.
        nickname(person.get(), "小明妈妈");
        person.pause().stop().destroy(); // left before the replies
        ActivityController<WriteRecommendActivity> write = Robolectric.buildActivity(WriteRecommendActivity.class).setup();
        write.get().findViewById(R.id.stv_recommend_to).performClick();
        write.get().findViewById(R.id.stv_select_school).performClick();
        write.pause().stop().destroy();
        Robolectric.buildActivity(MakeUpRecordActivity.class).create().destroy();
        settle();

        // Empty tables for the client details and the introduction requests must still leave the
        // My tab, the person screen and the records screen open. The records still list their
        // lessons.
        SchoolServer.running().reply("ClientInfo", EMPTY_TABLE);
        SchoolServer.running().reply("OwenIntroduce", EMPTY_TABLE);
        myTab("13800000001", "123456");
        Robolectric.setupActivity(PersonActivity.class);
        final Activity r = Robolectric.setupActivity(MakeUpRecordActivity.class);
        waitFor(() -> textOf(r).contains("Bob 李老师"));
        settle();
    }

    /**
     * Fills the old, new and confirm fields in that order, then presses confirm.
     */
    private static void password(Activity c, String old, String neu, String confirm) {
        ((EditText) c.findViewById(R.id.edit_original_password)).setText(old);
        ((EditText) c.findViewById(R.id.edit_new_password)).setText(neu);
        ((EditText) c.findViewById(R.id.edit_confirm_password)).setText(confirm);
        c.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndTwoEqualNewOnes() throws Exception {
        signIn("13800000003", "333333");
        Activity c = Robolectric.setupActivity(ChangePasswordActivity.class);
        // Three refusals share one toast: a wrong old password, an empty new one, and two new ones
        // that differ. The toasts are reset each round so that each assertion sees its own toast.
        for (String[] bad : new String[][]{{"000000", "abc123", "abc123"}, {"333333", "", ""}, {"333333", "abc123", "abc124"}}) {
            ShadowToast.reset();
            password(c, bad[0], bad[1], bad[2]);
            assertEquals("输入信息有误", ShadowToast.getTextOfLatestToast());
        }
        // A valid change signs the user out to the login screen and closes this one. The old
        // password is then refused and the new one works.
        password(c, "333333", "abc123", "abc123");
        assertTrue(next(c) instanceof LoginActivity);
        assertTrue(c.isFinishing());
        Activity old = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) old.findViewById(R.id.et_username)).setText("13800000003");
        ((EditText) old.findViewById(R.id.et_password)).setText("333333");
        old.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        signIn("13800000003", "abc123");
        final Activity back = Robolectric.setupActivity(ChangePasswordActivity.class); // the seed's again, for the other tests
        // Changes the password back to the seeded one so other tests can still sign in as
        // 13800000003.
        password(back, "abc123", "333333", "333333");
        waitFor(back::isFinishing);
    }

    @Test
    public void makeUpRecordsListTheLessonsWithTheDefaultTextForNoTitle() throws Exception {
        signIn("13800000001", "123456");
        final Activity r = Robolectric.setupActivity(MakeUpRecordActivity.class);
        waitFor(() -> textOf(r).contains("Bob 李老师"));
        // A lesson that has no course name shows the default course-info text in place of the name
        // label.
        assertTrue(textOf(r).startsWith("补课记录 | 小明妈妈 | "));
        assertTrue(textOf(r), textOf(r).contains("2024-03-20 | 15:00-16:00 | 课程名称: Unit 2 My family | 授课老师: Amy 张老师 | "
                + "2024-03-27 | 15:00-16:00 | 课程信息 | 授课老师: Bob 李老师 | "));
        assertEquals(View.GONE, r.findViewById(R.id.layout_not_data).getVisibility());
    }

    @Test
    public void recommendDetailsListTheParentsRecommendations() throws Exception {
        signIn("13800000001", "123456");
        Activity menu = Robolectric.setupActivity(RecommendActivity.class);
        menu.findViewById(R.id.stv_write_recommend).performClick();
        assertEquals(WriteRecommendActivity.class.getName(), started(menu));
        menu.findViewById(R.id.stv_recommend_details).performClick();
        final Activity d = next(menu);
        waitFor(() -> textOf(d).contains("孙小美家长"));
        // Recommendations are listed newest first, each with the parent's name, phone,
        // kindergarten and date.
        assertTrue(textOf(d), textOf(d).contains("赵小强家长 | 13900000011 | 幼儿园: 阳光幼儿园 | 2024-03-15 | "
                + "孙小美家长 | 13900000012 | 幼儿园: 星星幼儿园 | 2024-02-02 | "));
    }

    /** Taps the row, waits for its wheel dialog and confirms the item at index. */
    private static void pick(final Activity a, int row, int index) throws Exception {
        a.findViewById(row).performClick();
        // The wheel is shown as a dialog fragment, so the test waits until it is attached before
        // reaching its NumberPicker.
        waitFor(() -> a.getFragmentManager().findFragmentByTag("") != null);
        AlertDialog wheel = (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("")).getDialog();
        find(wheel.getWindow().getDecorView(), NumberPicker.class).setValue(index);
        wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void recommendationNeedsEveryFieldThenIsSentAndCloses() throws Exception {
        signIn("13800000003", "333333");
        final Activity w = Robolectric.setupActivity(WriteRecommendActivity.class);
        ((EditText) w.findViewById(R.id.edit_name)).setText("周小宇家长");
        ((EditText) w.findViewById(R.id.edit_tel)).setText("13900000099");
        w.findViewById(R.id.stv_confirm).performClick();
        assertEquals(w.getString(R.string.text_input_all), ShadowToast.getTextOfLatestToast());
        // Index 1 on the recommend-to wheel is the second teacher and index 0 on the school wheel
        // the first kindergarten, as the next assertions check.
        pick(w, R.id.stv_recommend_to, 1);
        pick(w, R.id.stv_select_school, 0);
        assertTrue(text(w, R.id.stv_recommend_to).contains("Bob 李老师"));
        assertTrue(text(w, R.id.stv_select_school).contains("阳光幼儿园"));
        w.findViewById(R.id.stv_confirm).performClick();
        waitFor(w::isFinishing);
        // A successful recommendation closes the screen and reports the coins earned.
        assertEquals("推荐成功，获得10欧币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheCacheAfterTheConfirmDeletesItAndBlanksTheRow() throws Exception {
        // The cache row shows the cache size in bytes with a B, so the expected text uses the
        // written file's exact length.
        File cached = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.jpg"), 0);
        Activity s = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("清除缓存 | " + cached.length() + "B | ", text(s, R.id.stv_clear_cache));
        s.findViewById(R.id.stv_clear_cache).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清除缓存?", shadowOf(confirm).getMessage().toString());
        // The files are deleted only after the confirm dialog's positive button. The row then
        // loses its size text.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        assertEquals("清除缓存 | ", text(s, R.id.stv_clear_cache));
    }

    @Test
    public void guidePagesLeadBackAndAboutShowsTheVersionAndReadOnlyTerms() throws Exception {
        Activity s = Robolectric.setupActivity(SettingActivity.class);
        s.findViewById(R.id.stv_scan_guide).performClick();
        Activity g = next(s);
        ViewPager pages = (ViewPager) g.findViewById(R.id.vp_guide);
        View back = g.findViewById(R.id.btn_back);
        // The guide has four pages, and the back button stays hidden until the last one.
        assertEquals(4, pages.getAdapter().getCount());
        assertTrue(textOf(g), textOf(g).contains("班级动态 | 查看班级动态"));
        assertEquals(View.GONE, back.getVisibility());
        pages.beginFakeDrag();
        pages.fakeDragBy(-pages.getWidth() / 2f); // half-way from purple #9575CD to blue #2196F3
        // Each channel is interpolated halfway: (0x95+0x21)/2 = 0x5b, (0x75+0x96)/2 = 133 = 0x85,
        // (0xCD+0xF3)/2 = 0xe0.
        assertEquals(0xff5b85e0, ((ColorDrawable) g.findViewById(R.id.layout_guide).getBackground()).getColor());
        pages.endFakeDrag();
        // Jumping to the last page without animation is enough to reveal the back button, which
        // then closes the guide.
        pages.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(g.isFinishing());

        s.findViewById(R.id.stv_about_us).performClick();
        Activity about = next(s);
        // The about page shows the app's version name.
        assertEquals("当前版本: 1.9 | ", text(about, R.id.tv_version));
        about.findViewById(R.id.tv_user_terms_entry).performClick();
        // Terms opened from the about page hide the confirm button, just as the "TAG" extra does
        // in the login tests.
        assertEquals(View.GONE, next(about).findViewById(R.id.btn_commit).getVisibility());
    }
}
