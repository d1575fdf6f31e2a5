/*
 * Exercises the Find tab: the photo-flow grid, the video series list and the image browser the
 * photos open. openFind logs in, opens the tab at index 1 and returns the FindFragment, and page
 * looks up one of its child pages by class. tapPhoto calls openFind again, so each call builds a
 * new main activity and stores it in main before reading the intent the tap started. The
 * image-browser test grants storage permissions on the application's shadow partway through, so
 * that both save paths are reached.
 */
package com.elvatra.ovenhomeschool;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elvatra.ovenhomeschool.ui.activity.MainActivity;
import com.elvatra.ovenhomeschool.ui.fragment.find.FindFragment;
import com.elvatra.ovenhomeschool.ui.fragment.find.PhotoFlowFragment;
import com.elvatra.ovenhomeschool.ui.fragment.find.VideoSeriesFragment;
import com.elvatra.ovenhomeschool.utils.XAppUtils;
import com.elvatra.ovenhomeschool.utils.imagebrowser.ImageBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so the grid lays out all four photos whatever heights they get. */
@Config(qualifiers = "h1000dp")
public class FindTest extends AppTestBase {
    /**
     * Base URL of the local stub server; image and video URLs are expected under it.
     */
    private static final String HOST = "http://127.0.0.1:" + PORT;
    /**
     * The latest MainActivity from openFind; tapPhoto reads started intents from it.
     */
    private MainActivity main;

    /** Logs in, opens the Find tab and returns its fragment once both pages have loaded. */
    private FindFragment openFind() throws Exception {
        // After login the bottom bar selects index 1, the Find tab, and the fragment is searched
        // for once that has settled.
        main = next(login("13800000001", "123456"));
        settle();
        ((BottomNavigationBar) main.findViewById(R.id.navigation_bar)).selectTab(1);
        settle();
        // If no FindFragment is attached, the test fails with an AssertionError.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof FindFragment) return (FindFragment) f;
        }
        throw new AssertionError("no Find tab");
    }

    /**
     * Returns the first child fragment of the given class among the Find tab's pages.
     */
    private static <T> T page(FindFragment find, Class<T> c) {
        for (Fragment f : find.getChildFragmentManager().getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        throw new AssertionError("no page " + c);
    }

    /** Taps the photo at the position and returns the intent it starts. */
    private Intent tapPhoto(int position) throws Exception {
        RecyclerView grid = page(openFind(), PhotoFlowFragment.class).getRecyclerView().getRecyclerView();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void photoFlowShowsThreeColumnGridAndTapOpensBrowser() throws Exception {
        FindFragment find = openFind();
        PhotoFlowFragment photos = page(find, PhotoFlowFragment.class);
        RecyclerView grid = photos.getRecyclerView().getRecyclerView();
        // The photos sit in a staggered grid of three columns.
        assertEquals(3, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        // null marks a photo without a title, whose title view is GONE.
        String[] titles = {"手工课作品", "户外游戏", null, "英语角"};
        for (int i = 0; i < 4; i++) {
            TextView title = (TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title);
            assertEquals(titles[i] == null ? View.GONE : View.VISIBLE, title.getVisibility());
            if (titles[i] != null) assertEquals(titles[i], title.getText().toString());
        }
        // the next page is empty: the four stay, none repeated
        photos.getRecyclerView().beginLoadingMore();
        settle();
        assertEquals(4, grid.getAdapter().getItemCount());

        // Tapping the second photo passes all four URLs, the captions with "" for the missing one,
        // and STATE_POSITION 1.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(Arrays.asList(HOST + "/Upload/photo/1.png", HOST + "/Upload/photo/2.png", HOST + "/Upload/photo/3.png",
                HOST + "/Upload/photo/4.png"), browser.getStringArrayListExtra("images"));
        assertEquals(Arrays.asList("手工课作品", "户外游戏", "", "英语角"), browser.getStringArrayListExtra("imagesContent"));
        assertEquals(1, browser.getIntExtra("STATE_POSITION", -1));
    }

    @Test
    public void videoPageSetsUpPlayersAndLeavingReleasesThem() throws Exception {
        FindFragment find = openFind();
        ViewPager pager = (ViewPager) find.getView().findViewById(R.id.view_pager);
        // The video label switches the pager to page 1.
        find.getView().findViewById(R.id.tv_video).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView rows = page(find, VideoSeriesFragment.class).getRecyclerView().getRecyclerView();
        assertEquals(2, rows.getAdapter().getItemCount());
        String[][] expected = {{HOST + "/Video/hello-song.mp4", "Hello Song"}, {HOST + "/Video/abc-song.mp4", "ABC Song"}};
        for (int i = 0; i < 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            JZVideoPlayerStandard player = (JZVideoPlayerStandard) row.findViewById(R.id.vpVideo);
            // Each row's player carries the video URL and shows the same title as the row's
            // content text.
            assertEquals(expected[i][0], player.getCurrentUrl());
            assertEquals(expected[i][1], player.titleTextView.getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
        JZVideoPlayerStandard first = (JZVideoPlayerStandard) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vpVideo);
        first.startButton.performClick();
        // not on wifi: the player asks first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the player's state change run before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, first.currentState);
        assertEquals(first, JZVideoPlayerManager.getCurrentJzvd());

        // Going back to the photos resets the playing player to NORMAL and clears the current one.
        find.getView().findViewById(R.id.tv_photo).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, first.currentState);
        assertEquals(null, JZVideoPlayerManager.getCurrentJzvd());
    }

    @Test
    public void imageBrowserSwipesAndSavesTheCurrentImage() throws Exception {
        // The browser is built from the intent of tapping photo 1, so it opens on the second of
        // four.
        final ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, tapPhoto(1)).setup().get();
        TextView index = (TextView) browser.findViewById(R.id.tv_image_index);
        TextView caption = (TextView) browser.findViewById(R.id.tv_content);
        // The index shows position + 1 over the count: position 1 of 4 reads 2/4, and position 3
        // reads 4/4.
        assertEquals("2/4", index.getText().toString());
        assertEquals("户外游戏", caption.getText().toString());
        ((ViewPager) browser.findViewById(R.id.vp_image_browser)).setCurrentItem(3);
        assertEquals("4/4", index.getText().toString());
        assertEquals("英语角", caption.getText().toString());

        // without the storage permission Save only asks for it
        browser.findViewById(R.id.btn_save).performClick();
        assertEquals("需要读取存储卡权限，请允许后再试", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once permission is granted, Save writes the image, and the toast gives the saved path
        // after its prefix.
        browser.findViewById(R.id.btn_save).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("成功保存到"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("成功保存到".length()));
        List<Intent> scans = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent carries the saved file's Uri.
        assertEquals(Uri.fromFile(saved), scans.get(scans.size() - 1).getData());
        assertEquals(XAppUtils.instance().getImageKeep(browser), saved.getParent());
        // The saved name is the image's file name with another .png added, and the file is not
        // empty.
        assertTrue(saved.getName().endsWith("4.png.png") && saved.length() > 0);

        // one image: no counter
        Intent one = new Intent(browser, ImageBrowserActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(HOST + "/Upload/photo/1.png")))
                .putStringArrayListExtra("imagesContent", new ArrayList<>(Arrays.asList("手工课作品")));
        ImageBrowserActivity single = Robolectric.buildActivity(ImageBrowserActivity.class, one).setup().get();
        // With a single image the counter is hidden.
        assertEquals(View.GONE, single.findViewById(R.id.tv_image_index).getVisibility());
    }
}
