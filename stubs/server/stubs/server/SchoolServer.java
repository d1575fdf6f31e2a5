package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the school's ASP.NET service, which is not reachable from here: the StudentJson
 * and MIS pages the app posts its forms to (one PageName per call, replies in the shape of the
 * app's entities: isError, errorType 1 for success, errorMessage, result.Table/Table1...), the
 * ASMX upload of a head image, and the images whose paths it hands out. State (accounts,
 * students, news, courses, reports, recommendations, coins, comments, uploads) lives in memory,
 * seeded from seed.json beside this folder; nothing is written back. It speaks plain HTTP/1.1 on
 * a ServerSocket because the JDK's HttpServer rejects request targets starting with "//", which is
 * what the app sends (HOST_URL ends in "/" and the pages start with "/"). Under /x/ it also answers
 * in the in-tree framework's own shape ({code, msg, data}) for the framework's calls, which the
 * school's pages do not use.
 */
public class SchoolServer {

    /** Page (path) that each PageName is posted to, as in the app's ConstHost. */
    private static final Map<String, String> PAGES = new HashMap<>();
    private static final String UPLOAD = "/IOSWebService.asmx/UploadData";
    private static final String NO_DATA = "暂无数据";
    /** Pages answered in the in-tree framework's own shape {code, msg, data} (XResult / XPage). */
    private static final String FRAMEWORK = "/x/";

    static {
        pages("/StudentJson/LoginST.aspx", "LoginAll", "ForgetPWD", "ClientInfo", "UpdateStudentAnony",
                "UpdatePassWord", "updateAppVersion");
        pages("/StudentJson/LineSER.aspx", "HomeNewsInfo");
        pages("/StudentJson/ClassCircle.aspx", "PhotoMvFind");
        pages("/MIS/CoinOwen.aspx", "JxtSchoolList", "IntroduceCoin", "OwenIntroduce");
        pages("/StudentJson/owenschooljxt.aspx", "advertImg", "HomeCommentList", "HomeNewsComments", "UserTeacherSA",
                "ClassRemedial", "ClassTypeList", "ClassTeachingContent", "TeacherReport", "HomeReportMSGInsert");
    }

    private static void pages(String path, String... names) {
        for (String name : names) {
            PAGES.put(name, path);
        }
    }

    private final ServerSocket socket;
    /** "http://127.0.0.1:port": replaces {host} in the seed's absolute addresses. */
    private final String host;
    private final JSONObject data;
    /** Account -> md5(md5(password)), lowercase hex. */
    private final Map<String, String> passwords = new HashMap<>();
    /** Uploaded files by the path handed out for them. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Bodies a test has set, by PageName (or path, for a request without one), answered in place of the page's own. */
    private final Map<String, String> replies = new HashMap<>();
    /** Method and path of the last request, e.g. "POST /x/list". */
    private String last;

    private SchoolServer(int port, File seed) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < data.getJSONArray("users").size(); i++) {
            JSONObject user = data.getJSONArray("users").getJSONObject(i);
            passwords.put(user.getString("USERID"), md5(md5(user.getString("password"))));
        }
        host = "http://127.0.0.1:" + port;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", port), 50);
        new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "school-server").start();
    }

    /**
     * Starts the server on 127.0.0.1:port with the seed at stubs/server/seed.json (relative to the
     * working directory) or at the system property school.seed.
     */
    public static SchoolServer start(int port) throws IOException {
        running = new SchoolServer(port, new File(System.getProperty("school.seed", "stubs/server/seed.json")));
        return running;
    }

    /** The server last started in this JVM, so a test can change its settings. */
    private static SchoolServer running;

    public static SchoolServer running() {
        return running;
    }

    /** The app version the updateAppVersion page reports from now on (the seed's "version"). */
    public synchronized void setAndroidStatu(int androidStatu) {
        data.getJSONObject("version").put("AndroidStatu", androidStatu);
    }

    /** For tests: answers the PageName (or path) with this body from now on; a null key ends them all. */
    public synchronized void reply(String key, String body) {
        if (key == null) {
            replies.clear();
        } else {
            replies.put(key, body);
        }
    }

    public synchronized String lastRequest() {
        return last;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Runs it for the app: port as the first argument, 18089 (the manifest's HOST_URL) by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("School server on http://127.0.0.1:" + port + "/");
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                });
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** One HTTP/1.1 request per connection, answered with Connection: close. */
    private void serve(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String[] request = line(in).split(" ");
            if (request.length < 2) {
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            byte[] body = "chunked".equalsIgnoreCase(headers.get("transfer-encoding")) ? chunked(in)
                    : read(in, num(headers.get("content-length"), 0));
            // a proxied request (the upload's fixed host) names the whole URL
            String target = request[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int q = target.indexOf('?');
            // HOST_URL ends in "/" and the app appends "/StudentJson/...", so paths come as "//StudentJson/..."
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            handle(client.getOutputStream(), request[0], path, q < 0 ? null : target.substring(q + 1),
                    String.valueOf(headers.get("content-type")), body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized void handle(OutputStream out, String method, String path, String query, String type,
            byte[] body) throws IOException {
        if ("GET".equals(method) && !path.startsWith(FRAMEWORK)) {
            byte[] file = files.get(path);
            if (file == null && path.toLowerCase().matches(".+\\.(png|jpe?g|gif)")) {
                file = png(path);
            }
            send(out, file == null ? 404 : 200, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg",
                    file == null ? new byte[0] : file);
            return;
        }
        Map<String, String> p = new HashMap<>();
        Map<String, byte[]> uploaded = new HashMap<>();
        form(query, p);
        if (type.startsWith("multipart/")) {
            multipart(body, type, p, uploaded);
        } else {
            form(new String(body, StandardCharsets.ISO_8859_1), p);
        }
        last = method + " " + path;
        String set = replies.get(p.get("PageName") != null ? p.get("PageName") : path);
        if (set != null) {
            send(out, 200, "application/json; charset=utf-8", set.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equalsIgnoreCase(UPLOAD)) {
            upload(out, uploaded);
            return;
        }
        if (path.startsWith(FRAMEWORK)) {
            byte[] json = framework(path, p).toJSONString().getBytes(StandardCharsets.UTF_8);
            send(out, 200, "application/json; charset=utf-8", json);
            return;
        }
        String name = p.get("PageName");
        if (name == null || !path.equalsIgnoreCase(PAGES.get(name))) {
            String msg = "No page " + path + " for PageName " + name;
            send(out, 404, "text/plain", msg.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = answer(name, p).toJSONString().replace("{host}", host);
        send(out, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject answer(String name, Map<String, String> p) {
        if (name.equals("advertImg")) {
            JSONArray ads = data.getJSONArray("ads");
            return list(sub(ads, 0, num(p.get("ImgQty"), ads.size())));
        } else if (name.equals("updateAppVersion")) {
            return ok("", rows(data.getJSONObject("version")), null);
        } else if (name.equals("ForgetPWD")) {
            JSONObject user = account(p.get("USERID"));
            if (user == null) {
                return fail("账号不存在");
            }
            String tel = user.getJSONObject("student").getString("MainTel");
            String masked = tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
            return ok("重置密码的短信已发送至手机" + masked, null, null);
        }
        // every other page works for the logged-in account and checks its password
        JSONObject user = account(p.get("USERID"));
        String pwd = p.get("USERPWD");
        if (user == null || pwd == null || !pwd.equalsIgnoreCase(passwords.get(p.get("USERID")))) {
            return fail("用户名或密码错误");
        }
        JSONObject student = user.getJSONObject("student");
        int id = student.getIntValue("ISCLID");
        if (name.equals("LoginAll")) {
            return ok("登录成功", rows(student), null);
        } else if (name.equals("ClientInfo")) {
            return ok("获取成功", rows(student), null);
        } else if (name.equals("UpdateStudentAnony")) {
            if (p.get("AnonyName") != null && !p.get("AnonyName").trim().isEmpty()) {
                student.put("AnonyName", p.get("AnonyName").trim());
            } else if (p.get("ImgUrl") != null && !p.get("ImgUrl").isEmpty()) {
                student.put("HeadImg", p.get("ImgUrl"));
            } else {
                return fail("修改内容不能为空");
            }
            return ok("修改成功", rows(student), null);
        } else if (name.equals("UpdatePassWord")) {
            String newPwd = p.get("NewPassword");
            if (newPwd == null || !newPwd.matches("[0-9a-fA-F]{32}")) {
                return fail("新密码格式不正确");
            }
            passwords.put(p.get("USERID"), newPwd.toLowerCase());
            return ok("密码修改成功", null, null);
        } else if (name.equals("HomeCommentList")) {
            String month = "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);
            // the months in which teachers may be evaluated: the seed's, and the current one once
            String ids = data.getString("months");
            JSONObject months = new JSONObject();
            months.put("ID", Arrays.asList(ids.split(",")).contains(month) ? ids : ids + "," + month);
            return ok("获取成功", null, rows(months));
        } else if (name.equals("HomeNewsInfo")) {
            if (p.get("ID") == null) {
                return list(page(data.getJSONArray("news"), p));
            }
            JSONObject news = find(data.getJSONArray("news"), "AutoId", num(p.get("ID"), 0));
            return news == null ? fail("该动态不存在") : ok("获取成功", rows(news), null);
        } else if (name.equals("HomeNewsComments")) {
            JSONObject teacher = find(data.getJSONArray("teachers"), "TeacherID", num(p.get("HomeNewsID"), 0));
            if (teacher == null) {
                return fail("请选择老师");
            }
            JSONObject comment = new JSONObject();
            comment.put("ISCLID", id);
            comment.put("TeacherID", teacher.getIntValue("TeacherID"));
            comment.put("CommentType", p.get("CommentType"));
            comment.put("CommentName", p.get("CommentName"));
            comment.put("CommentText", p.get("CommentText"));
            comment.put("CreateDate", now());
            data.getJSONArray("comments").add(comment);
            return ok("评价成功", null, null);
        } else if (name.equals("UserTeacherSA")) {
            return list(data.getJSONArray("teachers"));
        } else if (name.equals("JxtSchoolList")) {
            return list(data.getJSONArray("schools"));
        } else if (name.equals("IntroduceCoin")) {
            return introduce(p, student);
        } else if (name.equals("OwenIntroduce")) {
            JSONArray mine = of("recommends", id);
            float all = 0;
            for (int i = 0; i < mine.size(); i++) {
                all += mine.getJSONObject(i).getFloatValue("Coin");
            }
            JSONObject qty = new JSONObject();
            qty.put("AllQty", all);
            return ok("获取成功", rows(qty), page(mine, p));
        } else if (name.equals("ClassRemedial")) {
            return list(of("records", id));
        } else if (name.equals("PhotoMvFind")) {
            return list(page(data.getJSONArray("1".equals(p.get("FindType")) ? "videos" : "photos"), p));
        } else if (name.equals("ClassTypeList")) {
            return list(of("courses", id));
        } else if (name.equals("ClassTeachingContent")) {
            int course = num(p.get("CIIID"), 0);
            JSONArray lessons = new JSONArray();
            if (find(of("courses", id), "CIIID", course) != null) {
                for (int i = 0; i < data.getJSONArray("lessons").size(); i++) {
                    if (data.getJSONArray("lessons").getJSONObject(i).getIntValue("CIIID") == course) {
                        lessons.add(data.getJSONArray("lessons").getJSONObject(i));
                    }
                }
            }
            return lessons.isEmpty() ? fail("暂无课程信息") : ok("获取成功", lessons, null);
        } else if (name.equals("TeacherReport")) {
            JSONObject report = report("CDTID", num(p.get("CDTID"), 0), id);
            if (report == null) {
                return list(new JSONArray());
            }
            JSONObject reply = ok("获取成功", rows(report.getJSONObject("Table")),
                    rows(report.getJSONObject("Table1")));
            reply.getJSONObject("result").put("Table2", rows(report.getJSONObject("Table2")));
            reply.getJSONObject("result").put("Table3", rows(report.getJSONObject("Table3")));
            return reply;
        } else if (name.equals("HomeReportMSGInsert")) {
            JSONObject report = report("ReportID", num(p.get("ReportID"), 0), id);
            if (report == null) {
                return fail("报告不存在");
            }
            if (p.get("ContentText") == null || p.get("ContentText").trim().isEmpty()) {
                return fail("留言内容不能为空");
            }
            JSONObject msg = new JSONObject();
            msg.put("ContentText", p.get("ContentText"));
            msg.put("CreateDate", now());
            report.getJSONArray("messages").add(msg);
            return ok("留言成功", null, null);
        }
        return fail("未知的PageName: " + name);
    }

    /**
     * The framework's pages (GET or POST), for the seed's "framework" block: code 5 when the token is
     * not one the server knows (expired); /x/echo gives the parameters back as data; /x/list gives the
     * items whose name contains "key" (all without), as page "page" of "count" items (XPage: page,
     * totalPage, data) or, without "page", as a plain list.
     */
    private JSONObject framework(String path, Map<String, String> p) {
        JSONObject fw = data.getJSONObject("framework");
        JSONObject reply = new JSONObject(true);
        if (!fw.getJSONArray("tokens").contains(p.get("token"))) {
            reply.put("code", 5);
            reply.put("msg", "登录已过期");
            return reply;
        }
        reply.put("code", 200);
        reply.put("msg", "获取成功");
        if (path.equals(FRAMEWORK + "echo")) {
            reply.put("data", p);
        } else if (path.equals(FRAMEWORK + "list")) {
            JSONArray items = new JSONArray();
            for (int i = 0; i < fw.getJSONArray("items").size(); i++) {
                JSONObject item = fw.getJSONArray("items").getJSONObject(i);
                if (p.get("key") == null || item.getString("name").contains(p.get("key"))) {
                    items.add(item);
                }
            }
            if (p.get("page") == null) {
                reply.put("data", items);
            } else {
                int count = Math.max(1, num(p.get("count"), items.size()));
                JSONObject page = new JSONObject(true);
                page.put("page", num(p.get("page"), 1));
                page.put("totalPage", (items.size() + count - 1) / count);
                page.put("data", page(items, p));
                reply.put("data", page);
            }
        } else {
            reply.put("code", 404);
            reply.put("msg", "No page " + path);
        }
        return reply;
    }

    /** IntroduceCoin: records a recommendation of a new family and pays the coins for it. */
    private JSONObject introduce(Map<String, String> p, JSONObject student) {
        String newName = p.get("NewName") == null ? "" : p.get("NewName").trim();
        String tel = p.get("NEWTel") == null ? "" : p.get("NEWTel").trim();
        JSONObject school = find(data.getJSONArray("schools"), "SchoolID", num(p.get("NewSchoolID"), 0));
        JSONObject teacher = find(data.getJSONArray("teachers"), "TeacherID", num(p.get("Tinfor"), 0));
        if (newName.isEmpty() || !tel.matches("1\\d{10}") || school == null || teacher == null) {
            return fail("推荐信息不完整或电话号码有误");
        }
        JSONArray all = data.getJSONArray("recommends");
        if (find(all, "NEWTel", tel) != null) {
            return fail("该电话号码已被推荐过");
        }
        int coin = data.getIntValue("introduceCoin");
        JSONObject rec = new JSONObject();
        rec.put("ISCLID", student.getIntValue("ISCLID"));
        rec.put("NewName", newName);
        rec.put("NEWTel", tel);
        rec.put("SchoolName", school.getString("SchoolName"));
        rec.put("TeacherName", teacher.getString("TeacherName"));
        rec.put("CreateDate", now());
        rec.put("Coin", coin);
        all.add(0, rec);
        student.put("Coin", String.valueOf(num(student.getString("Coin"), 0) + coin));
        return ok("推荐成功，获得" + coin + "欧币", null, null);
    }

    /** Stores the "files" part and answers as the ASMX service did: an XML string "OK:path". */
    private void upload(OutputStream out, Map<String, byte[]> uploaded) throws IOException {
        if (!uploaded.containsKey("files")) {
            send(out, 500, "text/plain", "no files".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String path = "/UploadFile/" + (files.size() + 1) + "_" + System.currentTimeMillis() + ".jpg";
        files.put(path, uploaded.get("files"));
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
                + "<string xmlns=\"http://tempuri.org/\">OK:" + path + "</string>";
        send(out, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject account(String userId) {
        return userId == null ? null : find(data.getJSONArray("users"), "USERID", userId);
    }

    /** A report of the student, found by a key of its Table row. */
    private JSONObject report(String key, int value, int id) {
        for (int i = 0; i < data.getJSONArray("reports").size(); i++) {
            JSONObject report = data.getJSONArray("reports").getJSONObject(i);
            JSONObject row = report.getJSONObject("Table");
            if (row.getIntValue(key) == value && row.getIntValue("ISCLID") == id) {
                return report;
            }
        }
        return null;
    }

    /** Rows of a seed table that belong to the student. */
    private JSONArray of(String table, int id) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < data.getJSONArray(table).size(); i++) {
            if (data.getJSONArray(table).getJSONObject(i).getIntValue("ISCLID") == id) {
                rows.add(data.getJSONArray(table).getJSONObject(i));
            }
        }
        return rows;
    }

    private static JSONObject find(JSONArray rows, String key, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(value).equals(rows.getJSONObject(i).getString(key))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** Page "page" (from 1) of "count" rows; all rows when the request names no page. */
    private static JSONArray page(JSONArray rows, Map<String, String> p) {
        int count = Math.max(1, num(p.get("count"), rows.size()));
        int from = (Math.max(1, num(p.get("page"), 1)) - 1) * count;
        return sub(rows, from, from + count);
    }

    private static JSONArray sub(JSONArray rows, int from, int to) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, from); i < Math.min(to, rows.size()); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static JSONArray rows(JSONObject row) {
        JSONArray rows = new JSONArray();
        rows.add(row);
        return rows;
    }

    private static JSONObject ok(String msg, JSONArray table, JSONArray table1) {
        JSONObject reply = reply(false, 1, msg);
        JSONObject result = new JSONObject();
        if (table != null) {
            result.put("Table", table);
        }
        if (table1 != null) {
            result.put("Table1", table1);
        }
        reply.put("result", result);
        return reply;
    }

    /** A list reply: errorType 1 with rows, errorType 0 and an empty Table without. */
    private static JSONObject list(JSONArray rows) {
        if (!rows.isEmpty()) {
            return ok("获取成功", rows, null);
        }
        JSONObject reply = reply(false, 0, NO_DATA);
        JSONObject result = new JSONObject();
        result.put("Table", rows);
        reply.put("result", result);
        return reply;
    }

    private static JSONObject fail(String msg) {
        return reply(true, 0, msg);
    }

    private static JSONObject reply(boolean isError, int errorType, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("isError", isError);
        reply.put("errorType", errorType);
        reply.put("errorMessage", msg);
        return reply;
    }

    private static int num(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small solid PNG whose colour follows the path, so different images look different. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() & 0xffffff).getRGB();
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void form(String body, Map<String, String> p) throws UnsupportedEncodingException {
        if (body == null || body.isEmpty()) {
            return;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");

    /** multipart/form-data: text parts go to p, parts with a filename to files. */
    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
        Matcher boundary = BOUNDARY.matcher(type);
        if (!boundary.find()) {
            return;
        }
        // ISO-8859-1 keeps every byte as one char, so file contents survive the split
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] chunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int n = chunk(in); n > 0; n = chunk(in)) {
            body.write(read(in, n));
            line(in);
        }
        while (!line(in).isEmpty()) {
            // trailers
        }
        return body.toByteArray();
    }

    private static int chunk(InputStream in) throws IOException {
        return Integer.parseInt(line(in).split(";")[0].trim(), 16);
    }

    private static byte[] read(InputStream in, int length) throws IOException {
        byte[] body = new byte[length];
        for (int off = 0, n; off < length; off += n) {
            if ((n = in.read(body, off, length - off)) < 0) {
                throw new IOException("body cut short");
            }
        }
        return body;
    }

    private static void send(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Error")
                + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
