/*
 * Drives the app under Robolectric from the launcher's splash through login to each of the four
 * main tabs, printing what each screen shows to standard output. Each screen is obtained by
 * passing the previous one to next, so the steps must run in this order.
 */
package com.elvatra.ovenhomeschool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.elvatra.ovenhomeschool.ui.activity.AdActivity;
import com.elvatra.ovenhomeschool.ui.activity.MainActivity;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not a test: run by name): the server stand-in, then the app from its
 * launcher through its own Application: splash, login with the stand-in's account, the main tabs.
 * Prints the text each screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        final Activity splash = Robolectric.buildActivity(AdActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Waits until the skip control is visible before the splash is printed.
        waitFor(() -> splash.findViewById(R.id.layout_skip).getVisibility() == View.VISIBLE);
        show("splash", splash);
        final LoginActivity login = next(splash);
        show("login", login);
        ((EditText) login.findViewById(R.id.et_username)).setText(System.getProperty("account", "13800000001"));
        ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", "123456"));
        // The terms box is ticked before the login button is clicked.
        login.findViewById(R.id.chk_read_terms).performClick();
        login.findViewById(R.id.btn_login).performClick();
        final MainActivity main = next(login);
        settle();
        // Each tab's string resource name, in the bottom bar's order, so that index i selects tab
        // i.
        String[] tabs = {"text_dynamic", "text_find", "text_course", "text_my"};
        for (int i = 0; i < tabs.length; i++) {
            ((BottomNavigationBar) main.findViewById(R.id.navigation_bar)).selectTab(i);
            settle();
            ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
            // Looks up the tab's label by its resource name, e.g. "text_find" is resolved to its
            // string in the app's package.
            System.out.println("==== main, tab " + tabs[i] + " (" + main.getString(main.getResources().getIdentifier(tabs[i], "string", main.getPackageName())) + ")");
            for (int c = 0; c < pager.getChildCount(); c++) {
                // Pages sit side by side, each one pager-width wide, so the visible page starts at
                // currentItem × width. For example, with item 2 and a width of 1080 px, this is
                // the child whose left edge is at 2160.
                if (pager.getChildAt(c).getLeft() == pager.getCurrentItem() * pager.getWidth()) System.out.println(textOf(pager.getChildAt(c)));
            }
        }
    }

    private static void show(String name, Activity a) {
        System.out.println("==== " + name + " (" + a.getClass().getSimpleName() + ")");
        System.out.println(textOf(a));
    }
}
