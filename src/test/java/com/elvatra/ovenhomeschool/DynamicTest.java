/*
 * Checks the class-news list on the home page, the news details screen and the teacher evaluation
 * screen against the SchoolServer stub. The class-news test pages, refreshes and taps rows, then
 * stops the server to reach the empty state and restarts it in a finally block so later tests
 * still find it on PORT. The evaluation test walks through the first-start guide, then through
 * each check the confirm button makes before it submits. It uses pick to choose wheel values and
 * prompt to read and close alert dialogs.
 */
package com.elvatra.ovenhomeschool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XPreferenceUtil;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.ovenhomeschool.ui.activity.MainActivity;
import com.elvatra.ovenhomeschool.ui.activity.dynamic.DynamicDetailsActivity;
import com.elvatra.ovenhomeschool.ui.activity.dynamic.TeacherEvaluationActivity;
import com.elvatra.ovenhomeschool.ui.activity.my.WriteRecommendActivity;
import com.elvatra.ovenhomeschool.ui.entity.DynamicEntity.ResultBean.TableBean;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SchoolServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DynamicTest extends AppTestBase {

    /**
     * Joins the auto ids of the adapter's first data section with spaces; an empty list yields "".
     */
    private static String titles(XRecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (Object row : list.getAdapter().getData(0)) sb.append(((TableBean) row).getAutoId()).append(' ');
        return sb.toString().trim();
    }

    /**
     * The background resource of a row's ll_item, used to tell row kinds apart.
     */
    private static int bg(View row) {
        return shadowOf(row.findViewById(R.id.ll_item).getBackground()).getCreatedFromResId();
    }

    @Test
    public void classNewsPagesOpensRowsAndShowsEmptyStateOnFailure() throws Exception {
        MainActivity main = MainTabsTest.startMain();
        // Page 0 of the ViewPager is found by the tag FragmentPagerAdapter gives its fragments,
        // android:switcher:<pager id>:<position>.
        View page = main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        final XRecyclerView list = (XRecyclerView) page.findViewById(R.id.recycler_view);
        assertEquals("小明妈妈", ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString());
        // The first page holds six items in the order the server returns them.
        waitFor(() -> titles(list).equals("274 107 106 105 104 103"));
        final ImageView head = (ImageView) page.findViewById(R.id.iv_head);
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.ic_zhanwei);
        assertEquals(View.GONE, page.findViewById(R.id.layout_not_data).getVisibility());

        // Loading more appends 102 and 101; refreshing then goes back to the first page only.
        list.beginLoadingMore();
        waitFor(() -> titles(list).equals("274 107 106 105 104 103 102 101"));
        list.beginRefreshing();
        waitFor(() -> titles(list).equals("274 107 106 105 104 103"));
        settle();

        ViewGroup rows = list.getRecyclerView();
        // Measured and laid out by hand at 1000×3000 px so the RecyclerView creates child views
        // that can be checked and clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 3000);
        // Rows 0 and 2 use the purple background and row 1 the red one.
        assertEquals(R.drawable.bg_purple_radius10_solid, bg(rows.getChildAt(0)));
        assertEquals(R.drawable.bg_red_radius10_solid, bg(rows.getChildAt(1)));
        assertEquals(R.drawable.bg_purple_radius10_solid, bg(rows.getChildAt(2)));
        // Row 0, id 274, opens the teacher evaluation rather than details; row 1 passes its auto
        // id 107 as ID.
        rows.getChildAt(0).performClick();
        assertEquals(TeacherEvaluationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(1).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(107, details.getIntExtra("ID", 0));

        // With the server stopped the refresh fails, the list empties and the no-data layout
        // shows.
        SchoolServer.running().stop();
        try {
            list.beginRefreshing();
            waitFor(() -> page.findViewById(R.id.layout_not_data).getVisibility() == View.VISIBLE);
            assertEquals("", titles(list));
        } finally {
            // Restarted in finally so a failed assertion does not leave later tests without a
            // server.
            SchoolServer.start(PORT);
        }
    }

    @Test
    public void newsDetailsShowImageContentAndDate() throws Exception {
        login("13800000001", "123456");
        final DynamicDetailsActivity a = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent().putExtra("ID", 106)).setup().get();
        // The date text is filled only once the reply has been handled.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_date)).getText().length() > 0);
        assertEquals("2024-04-12", ((TextView) a.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("阅读周期间每天带一本英文绘本来园分享。", ((TextView) a.findViewById(R.id.tv_content)).getText().toString().trim());
        final ImageView image = (ImageView) a.findViewById(R.id.iv_image);
        // The image has loaded once the placeholder drawable has been replaced.
        waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.ic_zhanwei);
    }

    @Test
    public void newsWithoutResultOrWithEmptyTablesStayUp() throws Exception {
        // A reply with no result object.
        String noResult = "{\"isError\":false,\"errorType\":1,\"errorMessage\":\"\"}";
        SchoolServer.running().reply("HomeNewsInfo", noResult);
        SchoolServer.running().reply("HomeCommentList", "{\"isError\":false,\"errorType\":1,\"errorMessage\":\"\",\"result\":{\"Table1\":[]}}");
        MainTabsTest.startMain();
        // Each reply opens a details screen; the test passes if neither throws.
        for (String reply : new String[]{noResult, EMPTY_TABLE}) { // e.g. a deleted item
            SchoolServer.running().reply("HomeNewsInfo", reply);
            Robolectric.buildActivity(DynamicDetailsActivity.class, new Intent().putExtra("ID", 106)).setup();
            settle();
        }
    }

    /** Picks the value in the latest wheel dialog and confirms it. */
    private static void pick(String value, String... expected) throws Exception {
        // Waits until an AlertDialog is the latest dialog and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
        // The displayed values are compared only when expected ones are given.
        if (expected.length > 0) assertArrayEquals(expected, picker.getDisplayedValues());
        // The picker's value is the index of the wanted label among its displayed values.
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(value));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The latest dialog's message; the dialog is closed. */
    private static String prompt() {
        // Confirms with the positive button first, then reads the message from the shadow.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void teacherEvaluationGuideChecksAndSubmits() throws Exception {
        login("13800000001", "123456");
        // With IS_FIRST_START false the guide appears; dismissing it sets the flag true, so the
        // second activity shows no guide.
        XPreferenceUtil.getInstance().setBoolean("IS_FIRST_START", false);
        final TeacherEvaluationActivity a = Robolectric.setupActivity(TeacherEvaluationActivity.class);
        settle();
        assertTrue(((TextView) a.findViewById(R.id.tv_info)).getText().toString().contains("评价说明"));
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        View mask = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(textOf(mask).contains(a.getString(R.string.click_here_teacher)));
        SuperTextView name = (SuperTextView) a.findViewById(R.id.stv_name);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP at a point offset from the name view's window position is enough for
        // the mask to remove itself.
        mask.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 55, 0));
        assertNull(mask.getParent());
        assertTrue(XPreferenceUtil.getInstance().getBoolean("IS_FIRST_START"));
        Activity again = Robolectric.setupActivity(TeacherEvaluationActivity.class);
        settle();
        assertFalse("the guide shows only the first time", textOf(again).contains(a.getString(R.string.click_here_teacher)));

        // Confirming with no teacher chosen shows a toast; with a teacher but no score, it shows a
        // dialog instead.
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals(a.getString(R.string.text_please_select_teacher), ShadowToast.getTextOfLatestToast());
        final ImageView head = (ImageView) a.findViewById(R.id.iv_head);
        assertEquals(R.mipmap.ic_zhanwei, shadowOf(head.getDrawable()).getCreatedFromResId());
        name.performClick();
        // The wheel lists both teachers; choosing the second sets teacher id 12 and loads that
        // teacher's head image.
        pick("Bob 李老师", "Amy 张老师", "Bob 李老师");
        assertEquals("Bob 李老师", name.getCenterString());
        assertEquals(12, a.getTeacherId());
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.ic_zhanwei);

        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals(a.getString(R.string.text_please_select_score), prompt());
        a.findViewById(R.id.tv_clicktorate).performClick();
        // The score wheel offers 1 to 10; with 7, confirm asks for improvements, and with 9 it
        // submits.
        pick("7", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("您认为我们还有哪些地方需要改进？", prompt());
        a.findViewById(R.id.tv_clicktorate).performClick();
        pick("9");
        a.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(done).getMessage().toString().contains("您可以为老师推荐新学员！"));
        assertEquals("去推荐", done.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button starts WriteRecommendActivity with the teacher's name and id and
        // finishes this screen.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bob 李老师", next.getStringExtra("TEACHERNAME"));
        assertEquals(12, next.getIntExtra("TEACHERID", 0));
        assertTrue(a.isFinishing());
    }
}
