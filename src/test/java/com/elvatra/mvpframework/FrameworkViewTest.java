/*
 * Exercises the framework's views and helpers inside a Robolectric activity. The subjects are form
 * rows in a RecyclerView, an attribute-driven option row drawn to a bitmap, toasts, the stored
 * user and preferences, the image-picker round trip through X.rx(), and the xUtils database. Each
 * test builds its views directly, runs the main looper where layout or posted work is needed, and
 * inspects results through Robolectric shadows. Tests share only the new Activity from setUp, and
 * AppTestBase resets the framework singletons after each one.
 */
package com.elvatra.mvpframework;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.bean.UserInfoEntity;
import com.elvatra.mvpframework.common.UserController;
import com.elvatra.mvpframework.common.form.FormAdapter;
import com.elvatra.mvpframework.db.XDB;
import com.elvatra.mvpframework.utils.XFileUtil;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.camera.RxUtils;
import com.elvatra.mvpframework.view.ItemOptionView;
import com.elvatra.mvpframework.view.form.XFormInfo;
import com.elvatra.ovenhomeschool.AppTestBase;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The framework's views and helpers: form rows, option rows, toasts, the stored user, preferences, pickers, database. */
public class FrameworkViewTest extends AppTestBase {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void formRowsShowTextTakeEditsAndStartTheirClass() throws Exception {
        // Three rows of types 1, 2 and 3. Only the third carries true, an icon, LoginActivity and
        // the tag "school", and the clicks below expect only that row to start an activity.
        List<XFormInfo> rows = Arrays.asList(
                new XFormInfo("姓名", "", 1, "李小明", false, 0, null, null),
                new XFormInfo("昵称", "请输入昵称", 2, "", false, 0, null, null),
                new XFormInfo("学校", "", 3, "阳光幼儿园", true, R.drawable.ic_angle_right, LoginActivity.class, "school"));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new FormAdapter(rows, activity));
        activity.setContentView(list);
        // Runs the pending layout work so the rows exist as child views before getChildAt reads
        // them.
        ShadowLooper.idleMainLooper();

        // Rows 0 and 2 show their content as plain text with the edit field gone; row 1, of type
        // 2, shows the edit field with its hint instead.
        for (int i : new int[]{0, 2}) {
            View row = list.getChildAt(i);
            assertEquals(rows.get(i).getContent(), ((TextView) row.findViewById(R.id.text_content)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.text_content).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.edit_content).getVisibility());
        }
        EditText edit = list.getChildAt(1).findViewById(R.id.edit_content);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("请输入昵称", edit.getHint().toString());
        // Typing writes straight back into the row's XFormInfo, with no separate save step.
        edit.setText("小明妈妈");
        assertEquals("小明妈妈", rows.get(1).getContent());

        list.getChildAt(0).performClick(); // type 1: nothing
        // Only this row starts an activity for a result, with request code 99 and its tag in the
        // "tag" extra; the null check after it proves the first click started nothing.
        list.getChildAt(2).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("school", started.intent.getStringExtra("tag"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void optionRowShowsItsAttributes() {
        // The attributes are given as strings, as in a layout file, so the view's handling of the
        // boolean, the resource reference, the px size and the colour is covered too.
        ItemOptionView row = new ItemOptionView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "所在学校")
                .addAttribute(R.attr.content, "阳光幼儿园")
                .addAttribute(R.attr.hide, "请选择")
                .addAttribute(R.attr.isRequired, "true")
                .addAttribute(R.attr.rightIcon, "@mipmap/ic_sb")
                .addAttribute(R.attr.splitLineHeight, "4px")
                .addAttribute(R.attr.splitLineColor, "#FF0000")
                .build());
        assertEquals("所在学校", ((TextView) row.findViewById(R.id.title)).getText().toString());
        TextView content = row.findViewById(R.id.content);
        assertEquals("阳光幼儿园", content.getText().toString());
        assertEquals("请选择", content.getHint().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.isRequired).getVisibility());
        ImageView right = row.findViewById(R.id.iv_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(R.mipmap.ic_sb, shadowOf(right.getDrawable()).getCreatedFromResId());

        // Measured and laid out at 400 by 100 px first, because a view that has not been laid out
        // has zero size and would draw nothing.
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 400, 100);
        Bitmap drawn = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(200, 98)); // the divider along the bottom
        // A 4px divider along the bottom covers rows 96 to 99, so y 97 and 98 are red at any x,
        // while y 90 above it is not.
        assertEquals(Color.RED, drawn.getPixel(5, 97));
        assertTrue(drawn.getPixel(200, 90) != Color.RED);
    }

    @Test
    public void toastsStoredUserAndPreferences() throws Exception {
        // Each toast style has its own icon, identified by the resource the drawable was created
        // from.
        XToastUtil.showSuccess("保存成功");
        assertToast("保存成功", R.mipmap.pic_chenggong);
        XToastUtil.showError("保存失败");
        assertToast("保存失败", R.mipmap.ic_sb);

        UserInfoEntity user = new UserInfoEntity();
        user.setUid("1001");
        user.setToken("t-1001");
        X.user().setUserInfo(user);
        Field held = UserController.class.getDeclaredField("userInfo"); // a restart forgets the user in memory
        held.setAccessible(true);
        held.set(X.user(), null);
        // These reads come after the in-memory field was cleared, so the user must have come back
        // from persistent storage.
        assertEquals("1001", X.user().getUserInfo().getUid());
        assertEquals("t-1001", X.user().getUserInfo().getToken());

        X.prefer().setString("city", "北京");
        X.prefer().setBoolean("READ", true);
        assertEquals("北京", X.prefer().getString("city"));
        // An unknown key reads as an empty string, and getBoolean with a default returns that
        // default, true here.
        assertEquals("", X.prefer().getString("none"));
        assertTrue(X.prefer().getBoolean("READ") && X.prefer().getBoolean("none", true));
    }

    /**
     * Reads the latest toast's custom view: the text of its text field and the resource id its
     * icon drawable came from.
     */
    private static void assertToast(String text, int icon) {
        View view = ShadowToast.getLatestToast().getView();
        assertEquals(text, ((TextView) view.findViewById(R.id.text_toast)).getText().toString());
        assertEquals(icon, shadowOf(((ImageView) view.findViewById(R.id.image_toast)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickerResultPathsReachTheCallback() throws Exception {
        final List<String> picked = new ArrayList<>();
        // Asks for at most 3 images; the started intent must be GET_CONTENT for images, and its
        // request code is what routes the reply back.
        X.rx().selectMultiple(activity, 3, new RxUtils.RxCallbackMultiple() {
            public void selectImage(List<String> path) { picked.addAll(path); }
        });
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());

        File a = new File(activity.getCacheDir(), "a.jpg"), b = new File(activity.getCacheDir(), "b.jpg");
        // Two file Uris in ClipData form a multiple selection; the callback is expected to receive
        // their paths in order, even though the files are never written.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent result = new Intent();
        result.setClipData(clip);
        // The result is handed to X.rx().onActivityResult directly, as the hosting activity would
        // pass it on.
        X.rx().onActivityResult(started.requestCode, Activity.RESULT_OK, result);
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), picked);
    }

    @Test
    public void databaseOpensDataDbInTheDbDir() throws Exception {
        DbManager db = XDB.getDb();
        // The database must be data.db in XFileUtil's db dir, opened at schema version 5.
        assertEquals(new File(XFileUtil.getDbDir(x.app()), "data.db").getPath(), db.getDatabase().getPath());
        assertEquals(5, db.getDatabase().getVersion());
        // Creating a table and inserting into it checks that the connection is writable; exactly
        // one row must come back.
        db.execNonQuery("CREATE TABLE note (text TEXT)");
        db.execNonQuery("INSERT INTO note VALUES ('晨间阅读')");
        assertEquals(1, db.getDatabase().rawQuery("SELECT * FROM note", null).getCount());
        assertEquals(XAppConfig.DOWNLOAD_ROOT_DIR + "images/", XAppConfig.DOWNLOAD_IMAGE_DIR); // the storage root once
        assertEquals(XAppConfig.CACHE_DIR + "img/", XAppConfig.CACHE_IMG);
    }
}
