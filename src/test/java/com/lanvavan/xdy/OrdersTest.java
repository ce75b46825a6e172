/*
 * Robolectric tests of the order list and order detail screens, run through real activities built
 * with Robolectric and the helpers from PurchaseTest and Robo. A test logs a user id in, opens a
 * screen and waits for an expected text before it taps anything. unpaidOrder first makes a fresh
 * unpaid order through the confirmation page, and list and detail then open the screens on it.
 * Tests that cancel or pay each use their own user id, so one test's changes stay out of another's
 * orders.
 */
package com.lanvavan.xdy;

import static com.lanvavan.xdy.PurchaseTest.login;
import static com.lanvavan.xdy.Robo.click;
import static com.lanvavan.xdy.Robo.next;
import static com.lanvavan.xdy.Robo.tap;
import static com.lanvavan.xdy.PurchaseTest.texts;
import static com.lanvavan.xdy.PurchaseTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import com.huawei.hms.hmsscankit.ScanStandInActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanvavan.xdy.activity.MainActivity;
import com.lanvavan.xdy.activity.OrderDetailActivity;
import com.lanvavan.xdy.activity.OrderListActivity;
import com.lanvavan.xdy.activity.PayActivity;
import com.lanvavan.xdy.activity.PaymentActivity;
import com.lanvavan.xdy.view.CustomPopDialog2;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders and an order's details (paid orders come from the tests' server data). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // a tall screen lays out all of a user's orders at once
public class OrdersTest {
    /**
     * Runs before each test: the host set-up comes first, then xdy.location gives a fixed
     * latitude, longitude, city name and code as one comma-separated string.
     */
    @Before
    public void at() {
        Robo.setUpHost();
        System.setProperty("xdy.location", "30.6466,104.0479,成都市,510107");
    }

    /**
     * Idles 100 ms after each test so work still queued on the main looper runs before the next
     * test's set-up.
     */
    @After
    public void settle() {
        Robo.idleFor(100);
    }

    /** Buys 西湖 through the confirmation page as user id; the payment is cancelled, the order stays unpaid. */
    static void unpaidOrder(String id) {
        // scenicId 2 is the area whose confirmation total is 25.00, as the wait below checks.
        login(id, "2");
        // type 2 with selectType 3 is the whole-area purchase, the same pair buysTheWholeArea in
        // PurchaseTest sees sent from the unlocking screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", "2").putExtra("selectType", "3");
        PaymentActivity p = Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
        waitFor(p, "确认支付25.00元");
        click(p.findViewById(R.id.zfbLayout));
        click(p.findViewById(R.id.submitButton));
        // Submitting with Alipay chosen starts another activity after the request answers; the
        // loop idles until one is queued, and next takes that intent without opening it, so the
        // order stays unpaid.
        Robo.idleUntil(() -> shadowOf(p).peekNextStartedActivity() != null);
        next(p);
    }

    /**
     * Returns the controller rather than the activity, so a test can deliver new intents to the
     * same list instance; it returns only once an order number label is shown and the refresh
     * header has settled.
     */
    static ActivityController<OrderListActivity> list(String id) {
        login(id, "1");
        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class).setup();
        waitFor(c.get(), "订单编号");
        Robo.idleFor(1000); // the pull-to-refresh header closes 500 ms after a load; till then it starts no new load
        return c;
    }

    /**
     * Does not log in itself, so the caller must log in first; it sends type 0, while the list
     * sends type 1 when it opens an order (see opensAnOrder).
     */
    static OrderDetailActivity detail(String code) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderCode", code).putExtra("type", "0");
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        waitFor(a, code);
        return a;
    }

    /**
     * The current dialog's text as Robo gathers it; tests poll this while a request is answered.
     */
    static String dialogTexts() {
        return Robo.dialog().toString();
    }

    @Test
    public void listsOrdersWithTheirStates() {
        // User 910 holds paid, free and cancelled orders but no unpaid one, so the list must show
        // no pay or pending labels.
        login("910", "1");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(m.getWindow().getDecorView(), "我的");
        tap(m.getWindow().getDecorView(), "我的订单");
        // The list is built from the intent the main screen started after the two taps, so this
        // also checks that navigation path.
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, next(m)).setup().get();
        waitFor(a, "订单编号");
        String t = texts(a);
        assertTrue(t, t.contains("订单编号  XDYT910001") && t.contains("已支付") && t.contains("免费领取") && t.contains("已取消"));
        assertTrue(t, t.contains("实付款") && t.contains("￥80") && t.contains("讲解耳机") && t.contains("武侯祠门票") );
        assertFalse(t, t.contains("待支付") || t.contains("去支付"));

        // offline, the list's pull-to-refresh header still closes
        System.setProperty("https.proxyHost", "127.0.0.1");
        // With the proxy host set just above, port 9 on the local host makes each HTTPS request
        // fail to connect.
        System.setProperty("https.proxyPort", "9");
        try {
            OrderListActivity offline = Robolectric.buildActivity(OrderListActivity.class).setup().get();
            SmartRefreshLayout pull = offline.findViewById(R.id.refreshLayout);
            // 1.5 s covers the failed load plus the header's 500 ms close delay; None means the
            // header went back to rest instead of staying in a refreshing state.
            Robo.idleFor(1500);
            assertEquals(RefreshState.None, pull.getState());
        } finally {
            // Both properties are cleared in finally so a failing assertion cannot leave later
            // tests offline.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }

        // User 911 gets a new unpaid 西湖 order, so the pending state, its cancel and pay buttons
        // and the 应付款 label can be checked.
        unpaidOrder("911");
        t = texts(list("911").get());
        assertTrue(t, t.contains("待支付") && t.contains("取消订单") && t.contains("去支付") && t.contains("应付款") && t.contains("西湖"));
    }

    @Test
    public void showsThePaymentOutcomeItIsSent() {
        ActivityController<OrderListActivity> c = list("910");
        // Each pair maps a payState value to the dialog text the list must show; error, orderColse
        // and orderRepeat are also the values the payment pages send in PurchaseTest.
        String[][] cases = {{"ok", "购买成功"}, {"error", "购买失败，请重新尝试"}, {"orderColse", "该订单已关闭，请重新购买"},
                {"orderRepeat", "您已购买相关景区，请勿重复购买"}};
        for (String[] s : cases) {
            // Each outcome arrives as a new intent on the already open list, not as a fresh
            // activity.
            c.newIntent(new Intent(c.get(), OrderListActivity.class).putExtra("payState", s[0]));
            Robo.idleUntil(() -> dialogTexts().contains(s[1]));
            // Dismissing before the next case keeps the next wait from matching an earlier dialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        unpaidOrder("912");
        OrderListActivity a = list("912").get();
        // The cancel only asks first; 确定 in that dialog sends it, and then the toast and the 已取消
        // state must both appear.
        tap(a.getWindow().getDecorView(), "取消订单");
        assertTrue(dialogTexts(), dialogTexts().contains("确定要取消该订单吗？"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Robo.waitToast("订单取消成功");
        waitFor(a, "已取消");
        assertFalse(texts(a).contains("去支付"));
    }

    @Test
    public void paysAnUnpaidOrderFromTheList() {
        unpaidOrder("913");
        OrderListActivity a = list("913").get();
        // From the list, 去支付 goes straight to PayActivity with the existing order code, not back
        // through PaymentActivity.
        tap(a.getWindow().getDecorView(), "去支付");
        Intent i = next(a);
        assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("selectType"));
        assertEquals("2", i.getStringExtra("type"));
        assertTrue(i.getStringExtra("orderCode").startsWith("XDY"));

        PaymentActivity.instance = null; // the app started anew: the list opened from the user tab, no confirmation page yet
        PayActivity p = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        waitFor(p, "西湖");
        click(p.findViewById(R.id.zfbLayout));
        click(p.findViewById(R.id.submitButton));
        // With no confirmation page open, the unpaid answer finishes PayActivity and passes error
        // as payState in the next intent; the fresh list still shows the order as pending.
        Robo.idleUntil(p::isFinishing);
        assertEquals("error", next(p).getStringExtra("payState"));
        assertTrue(texts(list("913").get()).contains("待支付"));
    }

    @Test
    public void opensAnOrder() {
        OrderListActivity a = list("910").get();
        // 乐山大佛 is on order XDYT910003, so tapping it must open that code with type 1.
        tap(a.getWindow().getDecorView(), "乐山大佛");
        Intent i = next(a);
        assertEquals(OrderDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("XDYT910003", i.getStringExtra("orderCode"));
        assertEquals("1", i.getStringExtra("type"));
    }

    @Test
    public void showsAPaidOrderWithItsCodes() {
        login("910", "1");
        OrderDetailActivity a = detail("XDYT910001");
        String t = texts(a);
        // A paid order shows its payment method, total and 实付款, and offers no cancel.
        assertTrue(t, t.contains("已支付") && t.contains("支付宝支付") && t.contains("￥80.00") && t.contains("实付款") && !t.contains("取消订单"));
        assertTrue(t, t.contains("讲解耳机") && t.contains("武侯祠门票") && t.contains("未领取"));
        // Sharing opens a CustomPopDialog2 that carries the order's activation code.
        tap(a.getWindow().getDecorView(), "分享激活码");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof CustomPopDialog2);
        assertTrue(texts(d), texts(d).contains("XDYAC0000001"));
    }

    /** An unpaid order counts down, can be cancelled once; a cancelled order shows neither countdown nor buttons. */
    @Test
    public void countsDownAndCancelsAnUnpaidOrder() {
        unpaidOrder("914");
        OrderListActivity l = list("914").get();
        // orderNumText holds the label with a two-space prefix; stripping it leaves the bare code
        // of the first order row, here the order just made.
        String code = ((android.widget.TextView) l.findViewById(R.id.orderNumText)).getText().toString().replace("订单编号  ", "");
        OrderDetailActivity a = detail(code);
        assertTrue(texts(a), texts(a).contains("待支付") && texts(a).contains("后订单自动取消"));
        String before = ((android.widget.TextView) a.findViewById(R.id.countDownText)).getText().toString();
        // The countdown reads minutes and seconds, e.g. 14分32秒; the pattern accepts 10 to 14 whole
        // minutes, so a slow run still passes.
        assertTrue(before, before.matches("1[0-4]分\\d+秒"));
        // After about two seconds the text must differ, which shows the timer ticks.
        Robo.idleFor(2100);
        assertFalse(before.equals(((android.widget.TextView) a.findViewById(R.id.countDownText)).getText().toString()));

        tap(a.getWindow().getDecorView(), "取消订单");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Cancelling from the details finishes the page with a toast and RESULT_OK; reopening the
        // same code then shows the cancelled state without timer or pay button.
        Robo.idleUntil(a::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        a = detail(code);
        assertTrue(texts(a), texts(a).contains("已取消") && !texts(a).contains("后订单自动取消") && !texts(a).contains("去支付"));
    }

    @Test
    public void copiesTheOrderNumber() {
        login("910", "1");
        OrderDetailActivity a = detail("XDYT910003");
        assertTrue(texts(a), texts(a).contains("免费领取"));
        // The copy button puts the exact order code as the first item of the primary clip and
        // toasts the app's copied message.
        click(a.findViewById(R.id.copyButton));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XDYT910003", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paysFromTheDetails() {
        unpaidOrder("915");
        OrderListActivity l = list("915").get();
        String code = ((android.widget.TextView) l.findViewById(R.id.orderNumText)).getText().toString().replace("订单编号  ", "");
        OrderDetailActivity a = detail(code);
        // From the details, the pay intent carries the order code with scenicId 2 and num 1, the
        // area and quantity unpaidOrder bought.
        tap(a.getWindow().getDecorView(), "去支付");
        Intent i = next(a);
        assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(code, i.getStringExtra("orderCode"));
        assertEquals("2", i.getStringExtra("scenicId"));
        assertEquals("1", i.getStringExtra("num"));
    }

    /**
     * Clicks one of the detail page's scan buttons, checks that a scan activity was asked for,
     * then returns RESULT_OK with an HmsScan holding the given text, as if that code had been
     * scanned, and idles 1.5 s for the page to handle it.
     */
    static void scan(OrderDetailActivity a, int button, String text) {
        click(a.findViewById(button));
        Intent scan = next(a);
        assertEquals(ScanStandInActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text)));
        Robo.idleFor(1500);
    }

    /** Collecting the headset, and the rules: a wrong staff code opens nothing; a headset is handed over only once. */
    @Test
    public void collectsTheHeadset() {
        login("910", "1");
        OrderDetailActivity a = detail("XDYT910001");
        // A staff code other than XDY-STAFF-0001 must not bring up the confirm dialog.
        scan(a, R.id.scanningButton, "XDY-STAFF-0002");
        assertFalse(dialogTexts().contains("确认领取"));
        scan(a, R.id.scanningButton, "XDY-STAFF-0001");
        assertTrue(dialogTexts(), dialogTexts().contains("扫码成功，确认领取讲解耳机？"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认领取");
        Robo.idleUntil(() -> dialogTexts().contains("商品领取成功"));
        // After a successful handover the headset's scan section goes GONE, and the page then
        // points to the ticket.
        Robo.idleUntil(() -> a.findViewById(R.id.scanningLayout).getVisibility() == View.GONE);
        assertTrue(texts(a), texts(a).contains("王师傅") && texts(a).contains("请到检票口扫码领取门票"));
    }

    @Test
    public void collectsTheTicket() {
        login("910", "1");
        OrderDetailActivity a = detail("XDYT910002");
        // Order XDYT910002 uses the second scan button, for the ticket; success hides
        // scanningLayout2 and the page points to the headset pickup.
        scan(a, R.id.scanningButton2, "XDY-STAFF-0001");
        assertTrue(dialogTexts(), dialogTexts().contains("扫码成功，确认领取门票？"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认领取");
        Robo.idleUntil(() -> dialogTexts().contains("门票领取成功"));
        Robo.idleUntil(() -> a.findViewById(R.id.scanningLayout2).getVisibility() == View.GONE);
        assertTrue(texts(a), texts(a).contains("请到领取点扫码领取耳机"));
    }
}
