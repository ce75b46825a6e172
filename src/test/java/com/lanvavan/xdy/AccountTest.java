/*
 * Robolectric tests of the "我的" tab: SMS login, activation codes, feedback, the account page with
 * WeChat and QQ binding, the agreement pages, logout, updating, the trigger distance and the other
 * rows, each with its input checks. Tests log in by writing user 900 into ACache. They open a
 * screen by tapping its row and building the activity from the started intent. They then wait on
 * toasts, dialogs or lines in target/server.log. System properties set the position and the QQ
 * identity, and are cleared after every test.
 */
package com.lanvavan.xdy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.lanvavan.xdy.activity.ActivationCodeActivity;
import com.lanvavan.xdy.activity.FeedbackActivity;
import com.lanvavan.xdy.activity.LocationService;
import com.lanvavan.xdy.activity.MainActivity;
import com.lanvavan.xdy.activity.OrderListActivity;
import com.lanvavan.xdy.activity.ScannerActivity;
import com.lanvavan.xdy.activity.TestDistanceActivity;
import com.lanvavan.xdy.activity.UpdateVersionActivity;
import com.lanvavan.xdy.activity.UserAccountActivity;
import com.lanvavan.xdy.activity.WebToastActivity;
import com.lanvavan.xdy.application.App;
import com.lanvavan.xdy.bean.MapScenicSpotBean;
import com.lanvavan.xdy.fragment.UserFragment;
import com.lanvavan.xdy.login.phoneLoginActivity;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The "我的" tab and its jobs, login first. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Random phones, codes and words keep serverLog from matching a line an earlier run left in
     * the log.
     */
    private static final Random RANDOM = new Random();

    /** The phone's SMS inbox, which the login screen's SMS reader queries. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Static, so the test and the provider instance Robolectric creates share one list; the
         * newest message is last.
         */
        static final List<String> BODIES = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"address", "body", "date"});
            // Rows come out newest first, with the list index as date: for a bodiless draft then a
            // code text, the code row (date 1) precedes the draft (date 0).
            for (int i = BODIES.size() - 1; i >= 0; i--) c.addRow(new Object[]{"10690000", BODIES.get(i), i});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Values without "body" store null, as the draft in the login test does.
            BODIES.add(values.getAsString("body"));
            // Without notifyChange an observer on the inbox would not hear of the new message, and
            // the code field would never fill.
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }
    }

    @Before
    public void setUp() {
        Robo.setUpHost();
    }

    /** Runs what the last tap posted (ButterKnife re-enables taps by a post). */
    @After
    public void idleAndForgetSettings() {
        ShadowLooper.idleMainLooper();
        // Later tests must not inherit a position or QQ identity set here.
        System.clearProperty("xdy.location");
        System.clearProperty("xdy.qq.openid");
        System.clearProperty("xdy.qq.unionid");
    }

    private static void logIn(String isWeiXin) {
        // For this user seeTheAccount expects the phone 139****0900.
        ACache cache = Robo.login("900");
        // "1" shows WeChat as bound, "0" as not; QQ always starts unbound.
        cache.put("isWeiXin", isWeiXin);
        cache.put("isQQ", "0");
    }

    /** Starts the app and taps the "我的" tab; returns the tab's view. */
    private static View userTab(Activity main) {
        ShadowLooper.idleMainLooper();
        Robo.tap(main.getWindow().getDecorView(), "我的");
        // Returns the first UserFragment's view; with none, the AssertionError fails the test.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) return f.getView();
        }
        throw new AssertionError("no user tab");
    }

    /** Taps a row of the "我的" tab and opens the screen it starts. */
    private static <T extends Activity> T open(Class<T> type, int row) {
        // A fresh MainActivity on each call, so every open starts from the tab.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robo.click(userTab(main).findViewById(row));
        Intent next = Robo.next(main);
        // The tapped row must have started exactly this class before the screen is built from its
        // intent.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void click(Activity a, int id) {
        Robo.click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first line of the server's log with text, waiting for it. */
    private static String serverLog(String text) throws Exception {
        // Polls up to 100 times, 100 ms apart (about 10 s), rereading the whole file each pass.
        // The sleep sits in the loop update, so it runs only after a pass finds nothing. A missing
        // file throws at once.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            for (String line : Files.readAllLines(Paths.get("target/server.log"))) if (line.contains(text)) return line;
        }
        throw new AssertionError("not logged: " + text);
    }

    /** Login: the texted code fills in from the SMS; logged in, the tab shows the phone and opens the account. */
    @Test
    public void logInWithTheTextedCode() throws Exception {
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        userTab(main.get()).findViewById(R.id.userImage).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(phoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // Paused and stopped as when login covers it; restarted after login.
        main.pause().stop();
        phoneLoginActivity login = Robolectric.buildActivity(phoneLoginActivity.class, next).setup().get();
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // 10_000_000 + nextInt(89_999_999) lies in 10000000..99999998, so the phone always has 11
        // digits.
        String phone = "137" + (10_000_000 + RANDOM.nextInt(89_999_999));
        type(login, R.id.phoneEdit, phone);
        // Sent before the code, so the reader meets a row whose body is null.
        login.getContentResolver().insert(Uri.parse("content://sms/inbox"), new ContentValues()); // a draft: no body
        click(login, R.id.sendCodeButton);
        Robo.waitToast("验证码已发送");
        // The server logs each SMS as "SMS to <phone>: <text>"; the text after ": " becomes the
        // inbox body.
        String sms = serverLog("SMS to " + phone + ": ");
        ContentValues values = new ContentValues();
        values.put("body", sms.substring(sms.indexOf(": ") + 2));
        login.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
        ShadowLooper.idleMainLooper();
        // The whole-line pattern keeps only the digits after 验证码是; without that phrase the line
        // comes back unchanged and the six-digit check fails, showing it.
        String code = sms.replaceAll(".*验证码是(\\d+).*", "$1");
        assertTrue(sms, code.matches("\\d{6}"));
        assertEquals(code, text(login, R.id.codeEdit));
        click(login, R.id.loginButton);
        Robo.idleUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        main.restart().resume();
        View tab = userTab(main.get());
        // First three digits, four stars, last four: 13712345678 shows 137****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) tab.findViewById(R.id.userPhoneText)).getText().toString());
        tab.findViewById(R.id.userImage).performClick();
        assertEquals(UserAccountActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A typed code goes to the server, which refuses it. */
    @Test
    public void redeemTypedCode() {
        logIn("0");
        ActivationCodeActivity a = open(ActivationCodeActivity.class, R.id.vertifaCodeLayout);
        type(a, R.id.edt_yanzhengma, "XDY2024CODE");
        click(a, R.id.tv_verification);
        // The server refuses the code; the toast joins its code 401 and message.
        Robo.waitToast("401激活码无效");
    }

    /** A scanned code goes to the server the same way. */
    @Test
    public void redeemScannedCode() {
        logIn("0");
        ActivationCodeActivity a = open(ActivationCodeActivity.class, R.id.vertifaCodeLayout);
        click(a, R.id.rl_qrcode);
        // Twelve characters, the most activationChecks lets through, so this code reaches the
        // server.
        Robo.scan(a, "ABCDEF123456");
        Robo.waitToast("401激活码无效");
    }

    /** A chosen evaluation and a description are sent; the screen thanks and closes. */
    @Test
    public void sendFeedback() throws Exception {
        logIn("0");
        FeedbackActivity a = open(FeedbackActivity.class, R.id.feedbackLayout);
        // The second evaluation; its label text2 must appear as myEvaluation in the server log.
        click(a, R.id.layout2);
        String words = "讲解" + RANDOM.nextInt(1_000_000);
        type(a, R.id.contentEditText, words);
        click(a, R.id.submitButton);
        Robo.idleUntil(() -> Robo.dialog().contains("提交成功\n感谢您的反馈"));
        Robo.idleUntil(a::isFinishing);
        String sent = serverLog(words);
        // The log line with the random words must also carry the chosen evaluation and user 900.
        assertTrue(sent, sent.contains("myEvaluation=" + text(a, R.id.text2)) && sent.contains("userId=900"));
    }

    /** The account shows the masked phone, the bindings and the logout button. */
    @Test
    public void seeTheAccount() {
        logIn("1");
        UserAccountActivity a = open(UserAccountActivity.class, R.id.userImage);
        assertEquals("139****0900", text(a, R.id.userPhoneText));
        assertEquals("已绑定", text(a, R.id.wxTypeText));
        assertEquals("去绑定", text(a, R.id.qqTypeText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.logOutButton).getVisibility());
    }

    /** WeChat is not installed here; its login answer to WXEntryActivity binds it; the account shows it. */
    @Test
    public void bindWeChat() {
        logIn("0");
        UserAccountActivity a = open(UserAccountActivity.class, R.id.setUpLayout);
        click(a, R.id.wxBindingButton);
        // Without the WeChat app the tap only toasts, so the answer WeChat would send is built by
        // hand below.
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        // Without type 2, onResp would return to the account without binding.
        WXEntryActivity.type = 2;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx" + RANDOM.nextInt(1_000_000_000);
        resp.state = "wechat_zyt_login";
        Bundle answer = new Bundle();
        // Writes the response fields as extras the SDK reads back in handleIntent.
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID", wx = "com.tencent.mm";
        // Besides the response, the intent carries the message extras that handleIntent reads
        // before calling onResp.
        Intent intent = new Intent(a, WXEntryActivity.class).putExtras(answer).putExtra("wx_token_key", wx + ".openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", wx)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, wx)).putExtra("_wxapi_command_type", 1);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The entry finishes from backToAccount once the binding request is over.
        Robo.idleUntil(entry::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ACache.get(entry).getAsString("isWeiXin"));
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(UserAccountActivity.class.getName(), back.getComponent().getClassName());
        // onNewIntent is protected, so the flagged intent the entry started is handed to the open
        // account screen by reflection.
        ReflectionHelpers.callInstanceMethod(a, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
        assertEquals("已绑定", text(a, R.id.wxTypeText));
    }

    /** The QQ login answers for the QQ identity set here; the binding reaches the server. */
    @Test
    public void bindQq() {
        System.setProperty("xdy.qq.openid", "QQ" + RANDOM.nextInt(1_000_000_000));
        logIn("0");
        UserAccountActivity a = open(UserAccountActivity.class, R.id.userImage);
        click(a, R.id.qqBindingButton);
        // Waits for the QQ row to read bound after the server's answer.
        Robo.idleUntil(() -> "已绑定".equals(text(a, R.id.qqTypeText)));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // A bound QQ row can no longer be tapped.
        assertFalse(a.findViewById(R.id.qqBindingButton).isEnabled());
        assertEquals("1", ACache.get(a).getAsString("isQQ"));
    }

    /** The user agreement opens in WebToastActivity from this machine's server. */
    @Test
    public void readTheAgreement() {
        logIn("0");
        UserAccountActivity a = open(UserAccountActivity.class, R.id.userImage);
        click(a, R.id.privacyPolicyText);
        // The privacy page is checked only by its "url" extra; the agreement page below is opened
        // in full.
        assertEquals("http://www.app.example:10504/clause/Privacy.html", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        click(a, R.id.userAgreementText);
        WebToastActivity web = Robolectric.buildActivity(WebToastActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", text(web, R.id.titleText));
        assertEquals("http://www.app.example:10504/clause/Agreement.html", shadowOf(webView(web)).getLastLoadedUrl());
    }

    private static WebView webView(Activity web) {
        // The WebView is taken as the last child of rootLayout.
        LinearLayout root = web.findViewById(R.id.rootLayout);
        return (WebView) root.getChildAt(root.getChildCount() - 1);
    }

    /** Logging out forgets the user, tells the app and closes. */
    @Test
    public void logOut() {
        logIn("1");
        UserAccountActivity a = open(UserAccountActivity.class, R.id.userImage);
        click(a, R.id.logOutButton);
        assertTrue(Robo.dialog().contains("您已退出登录"));
        // Logout drops the cached user id.
        assertNull(ACache.get(a).getAsString("id"));
        List<Intent> sent = shadowOf(App.getInstance()).getBroadcastIntents();
        // The last broadcast the app sent must be sign_out.
        assertEquals("sign_out", sent.get(sent.size() - 1).getAction());
        Robo.idleUntil(a::isFinishing);
    }

    /** The tab finds a newer version; its screen shows the notes, downloads it, opens the installer. */
    @Test
    public void updateTheApp() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = userTab(main);
        // The marker appears once the version check has found a newer release.
        Robo.idleUntil(() -> tab.findViewById(R.id.versionUpdateImage).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.checkUpdateLayout).performClick();
        Robo.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateVersionActivity.class.getName(), next.getComponent().getClassName());
        UpdateVersionActivity u = Robolectric.buildActivity(UpdateVersionActivity.class, next).setup().get();
        Robo.idleUntil(() -> Robo.texts(u).containsAll(Arrays.asList("新增趣味讲解语音包", "优化自动导览定位")));
        click(u, R.id.submitButton);
        assertEquals(View.VISIBLE, u.findViewById(R.id.downLoadTextLayout).getVisibility());
        // The first tap asks for storage permission, seen as the REQUEST_PERMISSIONS intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(u).getNextStartedActivity().getAction());
        // offline the download fails and the button comes back
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            u.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            Robo.idleUntil(() -> u.findViewById(R.id.submitButton).getVisibility() == View.VISIBLE);
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        click(u, R.id.submitButton); // the permission asked before answers at once
        Robo.idleUntil(() -> shadowOf(u).peekNextStartedActivity() != null);
        Intent install = shadowOf(u).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is pointed at a file under the download folder.
        assertTrue(install.getData().toString(), install.getData().getPath().contains("/equipmentMaintenanceDownload/xddl/"));
        assertEquals("100%", text(u, R.id.percentageText));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    /** The saved trigger distance is what the auto-guide uses: a spot 44 m away plays at 50 m, not at 40 m. */
    @Test
    public void setTheTriggerDistance() {
        // The spot below sits 0.0004° of latitude north at the same longitude: about 0.0004 × 111
        // km ≈ 44 m away.
        System.setProperty("xdy.location", "30.6466,104.0479,成都市,510107");
        MapScenicSpotBean spot = new MapScenicSpotBean();
        spot.setPortId(101);
        spot.setLatitude("30.6470");
        spot.setLongitude("104.0479");
        spot.setPointList(new ArrayList<>(Arrays.asList("30.6470 104.0479")));
        spot.setVoiceAddr("https://api.guide-app.example/media/p101.wav");
        // The service is built directly and given this one spot, so autoGuide has only spot 101 to
        // check.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        service.setMapScenicSpotBeanList(new ArrayList<>(Arrays.asList(spot)));
        TestDistanceActivity a = open(TestDistanceActivity.class, R.id.setDistanceLayout);
        type(a, R.id.distanceEdit, "40");
        click(a, R.id.submitButton);
        assertEquals("触发距离已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // At 40 m, 44 m is too far, so spot 101 must not become lastPortId.
        service.autoGuide();
        Robo.idleFor(1000);
        assertFalse("101".equals(ACache.get(a).getAsString("lastPortId")));
        a = open(TestDistanceActivity.class, R.id.setDistanceLayout);
        // The saved distance is shown again when the screen reopens.
        assertEquals("40", text(a, R.id.distanceEdit));
        type(a, R.id.distanceEdit, "50");
        click(a, R.id.submitButton);
        // No second autoGuide call: within these 5 s the saved 50 m, above 44 m, lets spot 101
        // play.
        Robo.idleFor(5000);
        service.stopLocations();
        assertEquals("101", ACache.get(a).getAsString("lastPortId"));
        List<Intent> sent = shadowOf(App.getInstance()).getBroadcastIntents();
        assertEquals("audio_play", sent.get(sent.size() - 1).getAction());
    }

    /** The other rows: orders, promoter code, settings, about us, clearing the cache. */
    @Test
    public void otherRows() throws Exception {
        // Only checks that the row starts OrderListActivity.
        open(OrderListActivity.class, R.id.myOrderLayout);
        ScannerActivity scanner = open(ScannerActivity.class, R.id.extensionCodeLayout);
        // The scanned text splits into the scenicId and personcode extras of the area's home.
        Robo.scan(scanner, "extensionScenicId=1&personcode=XDY-STAFF-0001");
        Intent home = shadowOf(scanner).getNextStartedActivity();
        assertEquals("1", home.getStringExtra("scenicId"));
        assertEquals("XDY-STAFF-0001", home.getStringExtra("personcode"));
        WebToastActivity about = open(WebToastActivity.class, R.id.aboutUsLayout);
        assertEquals("关于我们", text(about, R.id.titleText));
        String url = shadowOf(webView(about)).getLastLoadedUrl();
        assertEquals("http://www.app.example:10504/clause/About.html", url);
        // Fetches the about page from the server to check that it really serves text containing
        // 景区.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("景区"));
        }
        // 2048 zero bytes in Glide's photo cache; the tab shows 2048 / 1024 = "2.00KB".
        Files.write(new File(com.bumptech.glide.Glide.getPhotoCacheDir(App.getInstance()), "p").toPath(), new byte[2048]);
        View tab = userTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextView size = tab.findViewById(R.id.cacheText);
        assertEquals("2.00KB", size.getText().toString());
        tab.findViewById(R.id.clearCacheLayout).performClick();
        Robo.waitToast("缓存已清除");
        assertEquals("0.00KB", size.getText().toString());
    }

    /** Login: a malformed phone or code is refused on the screen; a wrong code by the server. */
    @Test
    public void loginRefusesBadInput() {
        phoneLoginActivity login = Robolectric.buildActivity(phoneLoginActivity.class).setup().get();
        click(login, R.id.sendCodeButton);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2: refused on the screen before any request.
        type(login, R.id.phoneEdit, "2390000090");
        click(login, R.id.loginButton);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phoneEdit, "13900000900");
        // A letter in the code is refused on the screen.
        type(login, R.id.codeEdit, "12a");
        click(login, R.id.loginButton);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Well formed but wrong: only the server refuses it, the screen stays and no id is cached.
        type(login, R.id.codeEdit, "000000");
        click(login, R.id.loginButton);
        Robo.waitToast("验证码错误或已过期");
        assertFalse(login.isFinishing());
        assertNull(ACache.get(login).getAsString("id"));
    }

    /** Activation: empty code → toast + vibration; logged out → stopped; a scan over 12 characters → refused. */
    @Test
    public void activationChecks() {
        ActivationCodeActivity a = Robolectric.buildActivity(ActivationCodeActivity.class).setup().get();
        // Two spaces count as empty: a toast and a 30 ms vibration.
        type(a, R.id.edt_yanzhengma, "  ");
        click(a, R.id.tv_verification);
        assertEquals("激活码不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(30, shadowOf((android.os.Vibrator) a.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
        type(a, R.id.edt_yanzhengma, "ABC123");
        click(a, R.id.tv_verification);
        // Logged out, the check stops before any request.
        assertEquals("用户未登录!", ShadowToast.getTextOfLatestToast());
        logIn("0");
        click(a, R.id.rl_qrcode);
        // Thirteen characters, one over the limit of 12.
        Robo.scan(a, "ABCDEFGHIJKLM");
        assertEquals("无效二维码。", ShadowToast.getTextOfLatestToast());
    }

    /** Feedback: no choice is refused; logged out, only the choice and userId -1 are sent. */
    @Test
    public void feedbackChecks() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(a, R.id.submitButton);
        assertEquals("请选择评价", ShadowToast.getTextOfLatestToast());
        click(a, R.id.layout7);
        String words = "不发送" + RANDOM.nextInt(1_000_000);
        type(a, R.id.contentEditText, words);
        click(a, R.id.submitButton);
        Robo.idleUntil(() -> Robo.dialog().contains("提交成功\n感谢您的反馈"));
        // Logged out, the log line ends with the chosen label and userId=-1, and must not hold the
        // typed words.
        String sent = serverLog("myEvaluation=" + text(a, R.id.text7) + ", userId=-1}");
        assertFalse(sent, sent.contains(words));
    }

    /** Account: logged out, no phone, no logout, a QQ tap does nothing; no QQ identity or no unionid → no binding. */
    @Test
    public void accountChecks() throws Exception {
        System.setProperty("xdy.qq.openid", "QQ" + RANDOM.nextInt(1_000_000_000));
        UserAccountActivity out = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        assertEquals(View.GONE, out.findViewById(R.id.userPhoneText).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.logOutButton).getVisibility());
        click(out, R.id.qqBindingButton);
        // Logged out, the QQ tap shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        System.clearProperty("xdy.qq.openid");
        Thread.sleep(1000);
        logIn("0");
        UserAccountActivity a = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        click(a, R.id.qqBindingButton);
        // With no QQ identity set, the QQ login reports an error.
        assertEquals("onError: 未登录QQ", ShadowToast.getTextOfLatestToast());
        System.setProperty("xdy.qq.openid", "QQ" + RANDOM.nextInt(1_000_000_000));
        // An empty unionid ends the binding with "no unionid"; the row stays unbound and isQQ
        // stays "0".
        System.setProperty("xdy.qq.unionid", "");
        Thread.sleep(1000);
        click(a, R.id.qqBindingButton);
        Robo.waitToast("no unionid");
        assertEquals("去绑定", text(a, R.id.qqTypeText));
        assertEquals("0", ACache.get(a).getAsString("isQQ"));
    }

    /** Trigger distance: an empty value is refused and the screen stays. */
    @Test
    public void distanceChecks() {
        TestDistanceActivity a = Robolectric.buildActivity(TestDistanceActivity.class).setup().get();
        click(a, R.id.submitButton);
        assertEquals("触发距离不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // No distance is cached after the refusal.
        assertNull(ACache.get(a).getAsString("distance"));
    }
}
