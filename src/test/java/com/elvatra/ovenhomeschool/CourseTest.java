/*
 * Drives the course tab, the learning report and the audio player through Robolectric against the
 * running SchoolServer stub, checking what each screen shows and which intents it starts.
 * openCourseTab logs in, builds MainActivity, switches to the course tab and stores the activity
 * and the CourseFragment's view in main and page. The strip, text, web and click helpers read
 * those two fields, so a test must call openCourseTab before using them. The report and audio
 * tests instead build their activities straight from an intent. Server replies are swapped per
 * test through SchoolServer.running().reply before the screen that asks for them opens.
 */
package com.elvatra.ovenhomeschool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elvatra.ovenhomeschool.ui.activity.MainActivity;
import com.elvatra.ovenhomeschool.ui.activity.course.AudioActivity;
import com.elvatra.ovenhomeschool.ui.activity.course.ReportActivity;
import com.elvatra.ovenhomeschool.ui.fragment.course.CourseFragment;
import com.elvatra.ovenhomeschool.ui.widget.textview.SuperTextView;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import stubs.server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course tab, learning report and audio player (issue 6). */
public class CourseTest extends AppTestBase {

    /**
     * Set by openCourseTab; click takes the next started activity from this activity's shadow.
     */
    private MainActivity main;
    /**
     * Root view of the CourseFragment found by openCourseTab; it stays null if no CourseFragment
     * is attached, and then every helper below throws.
     */
    private View page;

    /**
     * Feeds the intent started by the activity login returns into a MainActivity controller and
     * runs setup, which creates, starts and resumes it.
     */
    private static ActivityController<MainActivity> mainOf(String account, String password) throws Exception {
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login(account, password)).getNextStartedActivity()).setup();
    }

    /** Logs in, opens the course tab and waits until its lessons are loaded (or the failure dialog shows). */
    private ActivityController<MainActivity> openCourseTab(String account, String password) throws Exception {
        ActivityController<MainActivity> controller = mainOf(account, password);
        main = controller.get();
        settle();
        // Remembered so the wait below can tell a newly shown failure dialog from one left by an
        // earlier step; the tab switch that follows selects index 2, the third tab.
        final Dialog before = ShadowDialog.getLatestDialog();
        ((BottomNavigationBar) main.findViewById(R.id.navigation_bar)).selectTab(2);
        // The fragment is looked up only after the tab switch; if several CourseFragments were
        // attached, the last one wins.
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) page = f.getView();
        }
        // Either lessons arriving or a different latest dialog ends the wait, so the error test,
        // which gets a failure dialog and no lessons, does not hang here.
        waitFor(() -> strip().getAdapter().getItemCount() > 0 || ShadowDialog.getLatestDialog() != before);
        settle();
        return controller;
    }

    /**
     * The lesson list; its adapter's item count is the number of lessons the screen holds.
     */
    private RecyclerView strip() {
        return (RecyclerView) page.findViewById(R.id.recycler_view);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * The shadow records what was passed to loadDataWithBaseURL instead of rendering it, so this
     * returns the HTML last given to the content WebView.
     */
    private String web() {
        return shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Returns null when the click started no activity, because the shadow's queue of started
     * intents is then empty.
     */
    private Intent click(int id) {
        page.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void courseTabShowsLessonsAndOpensReportAudioAndOtherTypes() throws Exception {
        // The first account's seed has three lessons in its first course type.
        openCourseTab("13800000001", "123456");
        assertEquals("英语启蒙 A1", ((SuperTextView) page.findViewById(R.id.stv_course_type)).getCenterString());
        assertEquals(3, strip().getAdapter().getItemCount());
        // Lesson 3 has no content: lesson 2 is selected (no report)
        assertEquals("2024-03-09 09:00-10:30", text(R.id.tv_time));
        assertTrue(web().contains("Unit 2 My family"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_report).getVisibility());
        // For lesson 2 the audio intent carries Constant.AudioPath, unlike lesson 1 below, which
        // carries its own file on the stub server.
        assertEquals(Constant.AudioPath, click(R.id.tv_audio).getStringExtra("AUDIOPATH"));

        // Tapping the first child selects lesson 1, which has a report; its intent carries CDTID
        // 3001, the id the report tests load.
        strip().getChildAt(0).performClick();
        assertEquals("2024-03-02 09:00-10:30", text(R.id.tv_time));
        assertTrue(web().contains("Unit 1 Hello"));
        Intent report = click(R.id.tv_report);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3001, report.getIntExtra("CDTID", 0));
        Intent audio = click(R.id.tv_audio);
        assertEquals(AudioActivity.class.getName(), audio.getComponent().getClassName());
        // The audio URL points at the stub server on PORT.
        assertEquals("http://127.0.0.1:" + PORT + "/Audio/unit1.mp3", audio.getStringExtra("AUDIOPATH"));

        // Choosing the second course type reloads the list; the wait ends once its two lessons are
        // in.
        pickSecondType();
        waitFor(() -> strip().getAdapter().getItemCount() == 2);
        assertEquals("自然拼读 B1", ((SuperTextView) page.findViewById(R.id.stv_course_type)).getCenterString());
        assertEquals("2024-03-05 16:00-17:00", text(R.id.tv_time));
        assertTrue(web().contains("Letters A-E"));

        // Preparation and homework apps are not installed: the download dialog and the toast
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.tv_preparation).performClick();
        AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, download);
        // The positive button opens the download page as an ACTION_VIEW intent.
        download.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app-download.example/col.jsp?id=140", view.getDataString());
        // Homework shows a toast rather than a dialog when its app is missing.
        page.findViewById(R.id.tv_homework).performClick();
        assertEquals("哟，赶紧下载安装SmartOWEN吧", ShadowToast.getTextOfLatestToast());
        // Installed: they are launched
        for (String pkg : new String[]{"com.newowen.PocketTree", "com.camwowo.owens"}) {
            // Each package gets a MAIN/LAUNCHER activity in the shadow package manager, so it
            // counts as installed and a launch intent resolves to it.
            ComponentName c = new ComponentName(pkg, pkg + ".Main");
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(main.getPackageManager()).addActivityIfNotPresent(c);
            shadowOf(main.getPackageManager()).addIntentFilterForActivity(c, launcher);
        }
        assertEquals("com.newowen.PocketTree", click(R.id.tv_preparation).getComponent().getPackageName());
        assertEquals("com.camwowo.owens", click(R.id.tv_homework).getComponent().getPackageName());
    }

    /** The wheel of types: picks the second type. */
    private void pickSecondType() {
        // Tapping the course-type view opens the wheel dialog; the looper is idled so the dialog
        // is showing before it is read.
        page.findViewById(R.id.stv_course_type).performClick();
        ShadowLooper.idleMainLooper();
        // The picker is set to value 1, the wheel's second entry, before confirming.
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) shadowOf(wheel).getView()).setValue(1);
        wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void staleLessonsEmptyTablesAndLeavingEarlyBreakNothing() throws Exception {
        // The controller is kept so the activity can be torn down partway through the test.
        ActivityController<MainActivity> tab = openCourseTab("13800000001", "123456");
        String[] lessons = {"{\"isError\":false,\"errorType\":1,\"errorMessage\":\"\",\"result\":{\"Table\":[{\"CDTID\":9,\"TeachingContent\":\"\"}]}}",
                "{\"isError\":false,\"errorType\":1,\"errorMessage\":\"\"}"}; // no lesson with content; no result
        // For i = 0 the reply holds one lesson with empty teaching content and the list keeps 1
        // item; for i = 1 there is no result and 1 - i = 0 items remain.
        for (int i = 0; i < lessons.length; i++) { // the strip holds the lessons a tap indexes into
            SchoolServer.running().reply("ClassTeachingContent", lessons[i]);
            pickSecondType();
            settle();
            assertEquals(1 - i, strip().getAdapter().getItemCount());
        }
        SchoolServer.running().reply(null, null);
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof CourseFragment) ((CourseFragment) f).setCIIID(201); // lessons asked for, the screen left before they come
        }
        // Destroying and then settling lets a reply that arrives after the screen is gone still be
        // handled; the test passes if nothing throws.
        tab.pause().stop().destroy();
        settle();

        // The report and the course-type list get a table with no rows; again only the absence of
        // a crash is checked.
        SchoolServer.running().reply("TeacherReport", EMPTY_TABLE);
        Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("CDTID", 3001)).setup();
        SchoolServer.running().reply("ClassTypeList", EMPTY_TABLE);
        ((BottomNavigationBar) mainOf("13800000001", "123456").get().findViewById(R.id.navigation_bar)).selectTab(2);
        settle();
    }

    @Test
    public void lessonsErrorShowsFailureDialogAndEmptyStrip() throws Exception {
        // The second account's lesson request fails, so openCourseTab returns on the failure
        // dialog.
        openCourseTab("13800000002", "654321");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(main.getString(R.string.text_fail)));
        assertEquals(0, strip().getAdapter().getItemCount());
        // With no lesson selected the time text stays empty.
        assertEquals("", text(R.id.tv_time));
    }

    /** Taps the decor view at the pie's centre moved by (dx, dy) radii, as a finger would. */
    private static void tap(ReportActivity a, View pie, float dx, float dy) {
        // getLocationInWindow fills loc with the view's left and top in window coordinates.
        int[] loc = new int[2];
        pie.getLocationInWindow(loc);
        // Example: a 400×300 pie gives r = 150, so dx = 0.5 lands 75 px right of the centre; a
        // negative dy moves up because y grows downward.
        float r = Math.min(pie.getWidth(), pie.getHeight()) / 2f;
        float x = loc[0] + pie.getWidth() / 2f + dx * r, y = loc[1] + pie.getHeight() / 2f + dy * r;
        // DOWN then UP at one point make a tap; sent to the decor view, they reach whichever view
        // lies on top, including the guide mask.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reportShowsCommentGuideAndChartsAndSendsMessage() throws Exception {
        login("13800000001", "123456");
        // ReportActivity loads the report for CDTID 3001 after login.
        final ReportActivity a = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("CDTID", 3001)).setup().get();
        waitFor(() -> textOf(a).contains("Tom 上课专注，发音清晰，继续加油！"));
        // The guide lies over the screen; a tap on the pie (its hole) takes it away
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The guide is the last child added to the decor view.
        assertEquals("MaskView", decor.getChildAt(decor.getChildCount() - 1).getClass().getSimpleName());
        View pie = a.findViewById(R.id.pie1);
        tap(a, pie, 0, 0);
        // After the tap only the original content child remains.
        assertEquals(1, decor.getChildCount());

        int[] charts = {R.id.chart_horizontal2, R.id.chart_horizontal, R.id.chart_horizontal3};
        String[] bars = {"[4.0, 3.0, 5.0, 4.0, 5.0, 3.0, 4.0]", "[5.0, 5.0, 3.0, 4.0, 3.0, 4.0]",
                "[2.0, 5.0, 3.0, 4.0, 2.0, 3.0, 4.0, 5.0]"}; // 7, 6 and 8 bars from the seed's tables
        int[] names = {R.string.text_class_performance, R.string.text_learn_altitude, R.string.text_skills_develop};
        // Each pair is (dx, dy) in radii: the first slice is upper right, the second straight
        // below the centre, the third upper left.
        float[][] slices = {{0.5f, -0.25f}, {0, 0.5f}, {-0.5f, -0.25f}}; // clockwise from 12 o'clock
        for (int i = 0; i < 3; i++) {
            tap(a, pie, slices[i][0], slices[i][1]);
            for (int c : charts) {
                // Exactly one chart is visible, the one that belongs to the tapped slice.
                assertEquals(c == charts[i] ? View.VISIBLE : View.GONE, a.findViewById(c).getVisibility());
            }
            // The bar values are read from the chart's private values field through reflection.
            Field values = HorizontalBarChart.class.getDeclaredField("values");
            values.setAccessible(true);
            assertEquals(bars[i], values.get(a.findViewById(charts[i])).toString());
            TextView describe = a.findViewById(R.id.tv_describe);
            assertEquals(a.getString(names[i]), describe.getText().toString());
            // The description carries a left compound drawable for the chosen slice.
            assertNotNull(describe.getCompoundDrawables()[0]);
        }

        ((EditText) a.findViewById(R.id.edit_talk)).setText("谢谢老师");
        a.findViewById(R.id.btn_commit).performClick();
        // Sending the message ends with a success toast.
        waitFor(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void audioPreparesPlaysPausesSeeksAndStops() throws Exception {
        String path = "http://127.0.0.1:" + PORT + "/Audio/unit1.mp3";
        // A 65000 ms duration is registered for the URL so the shadow player can prepare it
        // without a network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActivityController<AudioActivity> controller =
                Robolectric.buildActivity(AudioActivity.class, new Intent().putExtra("AUDIOPATH", path)).setup();
        AudioActivity a = controller.get();
        final ImageView play = a.findViewById(R.id.btn_play);
        SeekBar bar = a.findViewById(R.id.seekBar);
        // The play button is enabled only once the player has prepared.
        waitFor(() -> play.isEnabled());
        // 65000 ms reads as 01:05.
        assertEquals("01:05", ((TextView) a.findViewById(R.id.tv_musicTotal)).getText().toString());
        assertTrue(bar.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());

        play.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.play_btn_pause_selector, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Progress is a percentage of the duration: 13500 / 65000 ≈ 20.8, read back as 20.
        ShadowLooper.idleMainLooper(13500, TimeUnit.MILLISECONDS); // 13 s of 65 s
        assertEquals(20, bar.getProgress());
        play.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.play_btn_play_selector, shadowOf(play.getDrawable()).getCreatedFromResId());

        // The player is taken from the activity's private mediaPlayer field to check its position
        // and final state.
        Field f = AudioActivity.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(a);
        bar.setProgress(50);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly,
        // as lifting a finger would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        assertEquals("00:32", ((TextView) a.findViewById(R.id.tv_play_time)).getText().toString());
        // Progress 50 of 65000 ms is 32500 ms, shown as 00:32.
        assertEquals(32500, player.getCurrentPosition());

        controller.pause().stop().destroy();
        // Destroying the activity must release the player, which leaves its shadow in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
