/*
 * Tests the main screen reached after login: tabs switched through the BottomNavigationBar, a
 * ViewPager that ignores swipes, exit on a second back press, and the update dialog shown when the
 * server reports a newer Android version. startMain signs in as 13800000001 and takes the activity
 * that login started. It then settles, so the startup replies, including the version check, are
 * handled before any assertion.
 */
package com.elvatra.ovenhomeschool;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elvatra.ovenhomeschool.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.server.SchoolServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestBase {

    static MainActivity startMain() throws Exception {
        MainActivity main = next(login("13800000001", "123456"));
        settle();
        return main;
    }

    @Test
    public void tabsSwitchOnTapOnlyAndBackTwiceExits() throws Exception {
        MainActivity main = startMain();
        // The server's default version equals the app's, so no update AlertDialog may appear.
        assertFalse("version 9 is not newer than versionCode 9", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        BottomNavigationBar bar = (BottomNavigationBar) main.findViewById(R.id.navigation_bar);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The tabs are visited out of order, so each jump, not just a step to the neighbour, must
        // move the pager to the same index.
        for (int i : new int[]{3, 1, 2, 0}) {
            bar.selectTab(i);
            assertEquals(i, pager.getCurrentItem());
        }
        long t = SystemClock.uptimeMillis();
        // A press at x=500 followed by a move to x=50 is a 450-pixel leftward drag. The pager must
        // neither intercept nor handle it, and page 0 stays current.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0)));
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0)));
        assertEquals(0, pager.getCurrentItem());

        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is just past the two-second window, so the next press counts as a first press
        // again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse("more than 2 s later a press only warns again", main.isFinishing());
        // This press comes with no idle time after the previous one, so it falls inside the window
        // and finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerServerVersionOffersTheDownload() throws Exception {
        // Raising the server's version to 10 makes it newer than the app and triggers the update
        // dialog. The finally block puts 9 back so later tests see no dialog.
        SchoolServer.running().setAndroidStatu(10);
        try {
            MainActivity main = startMain();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains(main.getString(R.string.text_new)));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The download link is built on the local test server's port.
            assertEquals("http://127.0.0.1:" + PORT + "/download/homeschool.apk", view.getDataString());
        } finally {
            SchoolServer.running().setAndroidStatu(9);
        }
    }
}
