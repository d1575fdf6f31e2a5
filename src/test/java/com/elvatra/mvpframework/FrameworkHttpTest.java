/*
 * Drives the framework's request stack end to end against the SchoolServer that AppTestBase starts
 * on the loopback address. Presenters and X.http() send real requests off the main thread, and
 * each test pumps the main looper through waitFor or settle until the callbacks it expects have
 * run. The callback classes write into the shared list got, and await returns its first entry once
 * "finish" has arrived, then clears the list for the next request. setUp stores user 1001 with
 * token t-1001 before every test, so requests carry those values unless a test replaces them. The
 * paged-list test instead follows an XRecyclerView and a PageController listener through a text
 * transcript.
 */
package com.elvatra.mvpframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elvatra.mvpframework.bean.UserInfoEntity;
import com.elvatra.mvpframework.bean.XPage;
import com.elvatra.mvpframework.common.PageController;
import com.elvatra.mvpframework.presenter.PagePresenter;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackDownload;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackEntity;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackEntityList;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackEntityPage;
import com.elvatra.mvpframework.utils.http.XCallback.XCallbackJson;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.ovenhomeschool.AppTestBase;
import com.elvatra.ovenhomeschool.ui.activity.login.LoginActivity;

import org.json.JSONObject;
import org.xutils.http.HttpMethod;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The framework's requests (XHttp, presenters, models, PageController) against the stand-in's /x/ pages. */
public class FrameworkHttpTest extends AppTestBase {

    /** An item of the stand-in's /x/list. */
    public static class Item {
        /**
         * The tests read id and name after a reply has been parsed into this class, so both field
         * names must match the keys of the /x/list rows.
         */
        public int id;
        public String name;
    }

    private Activity activity;
    /**
     * Holds one entry per callback: parsed results, then the marker strings "fail" and "finish".
     * await empties it, so each request must be awaited before the next one is sent or their
     * entries would mix.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() {
        // A bare Activity is enough to serve as the context for presenters, dialogs and started
        // intents, and each test gets a new one.
        activity = Robolectric.setupActivity(Activity.class);
        // Every test starts with this user; the echo test expects exactly these uid and token
        // values back, and the code-5 test swaps in another token.
        user("1001", "t-1001");
    }

    /**
     * Writes through X.user(), whose held user AppTestBase.resetFramework clears after each test.
     */
    private static void user(String uid, String token) {
        UserInfoEntity user = new UserInfoEntity();
        user.setUid(uid);
        user.setToken(token);
        X.user().setUserInfo(user);
    }

    /** Callbacks recording what they hear: the result, "fail", "finish"; c is the class to parse into. */
    abstract class Heard implements XCallback {
        /**
         * getTClass returns c, and c is set fluently through of, so new
         * Entity().of(UserInfoEntity.class) picks the class the reply is parsed into.
         */
        Class c;
        public Class getTClass() { return c; }
        /**
         * Because of these markers, a failed request leaves [fail, finish] in got and a successful
         * one leaves [result, finish].
         */
        public void onFail(String msg) { got.add("fail"); }
        public void onFinished() { got.add("finish"); }
        Heard of(Class c) { this.c = c; return this; }
    }
    /**
     * Each subclass implements one callback flavour and records what it receives; Json records the
     * reply's string form so that contains can search it.
     */
    class Entity extends Heard implements XCallbackEntity<Object> { public void onSuccess(int code, String msg, Object r) { got.add(r); } }
    class Page extends Heard implements XCallbackEntityPage<Object> { public void onSuccess(int code, String msg, XPage<Object> r) { got.add(r); } }
    class Items extends Heard implements XCallbackEntityList<Object> { public void onSuccess(int code, String msg, List<Object> r) { got.add(r); } }
    class Json extends Heard implements XCallbackJson { public void onSuccess(JSONObject r) { got.add(r.toString()); } }
    /**
     * Records only the saved path; progress reports are ignored.
     */
    class Download extends Heard implements XCallbackDownload {
        public void onSuccess(String path) { got.add(path); }
        public void onLoading(long total, long current) { }
    }

    /**
     * Takes only the first entry, which with one request in flight is either its result or "fail".
     */
    private Object await() throws Exception {
        waitFor(() -> got.contains("finish"));
        Object first = got.get(0);
        got.clear();
        return first;
    }

    @Test
    public void entityCallbacksParseTheReplyIntoTheirClass() throws Exception {
        XBasePresenter presenter = new XBasePresenter();
        presenter.setContext(activity);
        // The ParamsMap is empty, so the uid and token asserted below can only have come from the
        // stored user.
        presenter.fetch(new ParamsMap(), XMetaUrl.getUrlAll("/x/echo"), new Entity().of(UserInfoEntity.class));
        UserInfoEntity entity = (UserInfoEntity) await();
        assertEquals("1001", entity.getUid()); // the user's uid and token went with the request
        assertEquals("t-1001", entity.getToken());

        // Without page parameters, all five rows of the list are expected back, parsed into Item.
        presenter.fetch(new ParamsMap(), XMetaUrl.getUrlAll("/x/list"), new Items().of(Item.class));
        List<Item> list = (List<Item>) await();
        assertEquals(5, list.size());
        assertEquals("晨间阅读", list.get(0).name);

        // Five rows at 2 per page make ceil(5/2) = 3 pages, and page 2 begins at the third row;
        // the assertions below check those numbers.
        ParamsMap page = new ParamsMap();
        page.put("page", "2");
        page.put("count", "2");
        Dialog wait = new Dialog(activity);
        presenter.fetch(page, XMetaUrl.getUrlAll("/x/list"), wait, new Page().of(Item.class));
        // This is checked before await pumps the looper, so fetch must show the dialog at once; by
        // the time "finish" is logged it must be gone.
        assertTrue(wait.isShowing());
        XPage<Item> xPage = (XPage<Item>) await();
        assertFalse(wait.isShowing());
        assertEquals(2, xPage.getPage());
        assertEquals(3, xPage.getTotalPage());
        assertEquals("手工课", xPage.getData().get(0).name);
    }

    @Test
    public void code5AsksToLogInAgainAndItsConfirmLogsOut() throws Exception {
        // Per the test's name, the expired token makes the server answer with code 5, and the
        // framework then skips onSuccess and shows a dialog asking the user to log in again.
        user("1001", "t-expired");
        XBasePresenter presenter = new XBasePresenter();
        presenter.setContext(activity);
        presenter.fetch(new ParamsMap(), XMetaUrl.getUrlAll("/x/echo"), new Entity().of(UserInfoEntity.class));
        // waitFor is used instead of await because the whole list, which should hold only
        // "finish", is compared next.
        waitFor(() -> got.contains("finish"));
        assertEquals("[finish]", got.toString()); // onSuccess is not called
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已过期，请重新登录", shadowOf(dialog).getMessage().toString());

        // Confirming posts work to the main looper, which must run before the cleared token and
        // the LoginActivity start, with NEW_TASK and CLEAR_TASK flags, can be seen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(X.user().getUserInfo().getToken());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void failedRequestCallsOnFailAndShowsTheNetworkDialogOnlyWithoutNetwork() throws Exception {
        // Port 1 on the loopback address is expected to refuse the connection, so the request
        // fails without reaching the test server.
        String closed = "http://127.0.0.1:1/x/echo";
        X.http().post(activity, new ParamsMap(), closed, new Entity().of(UserInfoEntity.class));
        assertEquals("fail", await());
        // While a network is available, a failure only calls onFail and shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the same failing request also raises the network
        // dialog. That dialog may appear after the callback, hence the separate waitFor.
        shadowOf(cm).setActiveNetworkInfo(null);
        X.http().post(activity, new ParamsMap(), closed, new Entity().of(UserInfoEntity.class));
        assertEquals("fail", await());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前网络不可用，请检查网络设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    @Test
    public void getAndDownload() throws Exception {
        ParamsMap params = new ParamsMap();
        params.put("key", "英语");
        // A GET request whose Json callback keeps the raw reply, so the key filter can be checked
        // on the text itself.
        X.http().get(activity, params, XMetaUrl.getUrlAll("/x/list"), new Json());
        String json = (String) await();
        // The filter must keep both rows containing the key and drop a row without it.
        assertTrue(json, json.contains("英语儿歌") && json.contains("英语绘本") && !json.contains("手工课"));

        final File file = new File(activity.getCacheDir(), "ad.png");
        X.http().download(activity, XMetaUrl.getUrlAll("/Upload/ad/start.png"), file.getPath(), null, new Download());
        assertEquals(file.getPath(), await());
        byte[] png = Files.readAllBytes(file.toPath());
        // A PNG file starts with byte 0x89 followed by the letters PNG, so bytes 1 to 3 prove that
        // image bytes were saved. ISO-8859-1 maps each byte to exactly one character.
        assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
    }

    @Test
    public void pagedListReplacesAppendsStopsAtTheLastPageAndTellsItsListener() throws Exception {
        final XRecyclerView list = new XRecyclerView(activity, null);
        activity.setContentView(list);
        final StringBuilder heard = new StringBuilder();
        // The anonymous PagePresenter supplies a page size of 2, the Item class and the URL. start
        // wires the list and a listener onto the inherited mPageController and sends the first
        // request.
        var presenter = new PagePresenter() {
            public ParamsMap getParamsMap() {
                ParamsMap p = new ParamsMap();
                p.put("count", "2");
                return p;
            }
            public Class getTypeReference() { return Item.class; }
            public String getUrl() { return XMetaUrl.getUrlAll("/x/list"); }

            PageController start() {
                setRecyclerView(list);
                // Each callback appends a token, so heard becomes a transcript such as "data1
                // finish\n" that the waits compare against.
                mPageController.setDataListener(new PageController.DataListener() {
                    public void data(int code, String msg, XPage xPage) { heard.append("data" + xPage.getPage() + " "); }
                    public void fail(String msg) { heard.append("fail "); }
                    public void noData() { heard.append("noData "); }
                    public void finish() { heard.append("finish\n"); }
                });
                requestData();
                return mPageController;
            }
        };
        presenter.setContext(activity);
        PageController controller = presenter.start();
        waitFor(() -> heard.toString().endsWith("finish\n"));
        // The first page holds 2 of the 5 rows.
        assertEquals("[1, 2]", ids(list));
        assertEquals("GET /x/list", SchoolServer.running().lastRequest()); // the controller's method

        // In each round, the expected transcript gains exactly one "dataN finish" line. It is
        // computed before the trigger, so any extra request would make equals fail.
        for (int i = 2; i <= 3; i++) {
            final String done = heard + "data" + i + " finish\n";
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list ends its load-more state after a short delay
            list.beginLoadingMore();
            waitFor(() -> heard.toString().equals(done));
        }
        // Five rows over three pages of 2: loading more appended the pages rather than replacing
        // them.
        assertEquals("[1, 2, 3, 4, 5]", ids(list));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.beginLoadingMore(); // the last page: nothing more is asked
        // settle runs the looper for a fixed time instead of waiting on a condition, because the
        // expected outcome is that nothing happens; the transcript must still hold exactly three
        // pages.
        settle();
        assertEquals("data1 finish\ndata2 finish\ndata3 finish\n", heard.toString());

        // A key that matches no row; the refresh goes back to page 1, reports noData and leaves
        // the list empty.
        controller.put("key", "没有的");
        list.beginRefreshing();
        waitFor(() -> heard.toString().endsWith("noData finish\n"));
        assertEquals("[]", ids(list));

        // On refresh, an unreachable URL gives fail and then finish.
        controller.setUrl("http://127.0.0.1:1/x/list");
        list.beginRefreshing();
        waitFor(() -> heard.toString().endsWith("fail finish\n"));

        // setUrl returns the controller, so put chains onto it; the empty key brings all rows
        // back, giving data1 below.
        controller.setUrl(XMetaUrl.getUrlAll("/x/list")).put("key", "");
        // Above, the server saw GET; after this switch it must see POST.
        controller.setMethod(HttpMethod.POST);
        list.beginRefreshing();
        waitFor(() -> heard.toString().endsWith("data1 finish\n"));
        assertEquals("POST /x/list", SchoolServer.running().lastRequest());
        // The expected transcript is built before the failing load-more, so any extra callback
        // breaks equals.
        final String failed = heard + "fail finish\n";
        controller.setUrl("http://127.0.0.1:1/x/list");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.beginLoadingMore(); // fails from page 1: the load-more state still ends
        waitFor(() -> heard.toString().equals(failed));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the delay, the list must have left its load-more state even though the request
        // failed.
        assertFalse(list.isLoadingMore());
    }

    @Test
    public void uploadOfAllFilesShowsNoNetworkDialog() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network, yet the test expects each upload to the local server to
        // report code 200, then onAllFinish, and no network dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        List<File> files = new ArrayList<>();
        for (String name : new String[]{"a.txt", "b.txt"}) {
            files.add(new File(activity.getCacheDir(), name));
            Files.write(files.get(files.size() - 1).toPath(), name.getBytes());
        }
        // onSuccess logs each file's code, and onAllFinish logs "all" once every file is done.
        X.http().upload(activity, new ParamsMap(), XMetaUrl.getUrlAll("/x/echo"), null, files, new XCallback.XCallbackUploads<Object>() {
            public void onLoading(long total, long current, boolean isUploading, int currentIndex, int totalSize) { }
            public void onAllFinish() { got.add("all"); }
            public void onSuccess(int code, String msg, Object data) { got.add(code); }
            public Class getTClass() { return null; }
            public void onFail(String msg) { got.add("fail"); }
            public void onFinished() { }
        });
        waitFor(() -> got.contains("all"));
        // settle gives any late callback or dialog time to appear before the exact log is
        // compared.
        settle();
        assertEquals("[200, 200, all]", got.toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Maps the adapter's data at index 0 to Item ids, giving strings like "[1, 2]" to assert on;
     * every item must be an Item or the cast throws.
     */
    private static String ids(XRecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : list.getAdapter().getData(0)) ids.add(((Item) item).id);
        return ids.toString();
    }
}
