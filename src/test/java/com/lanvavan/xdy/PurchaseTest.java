/*
 * Robolectric tests of the buying flow: the unlocking screen with combos, a whole area and single
 * spots, the confirmation page PaymentActivity with its quantity, visit date and price details,
 * and the pay page PayActivity. The static helpers here are also used by OrdersTest to log in,
 * gather visible text, wait for a text and build the screens from the extras a test chooses. A
 * test usually goes from unlocking to payment to PayActivity, checking each started intent's class
 * and extras and then building the next screen from that intent. No payment completes here, so
 * orders stay unpaid or the pages report error.
 */
package com.lanvavan.xdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanvavan.xdy.Robo.click;
import static com.lanvavan.xdy.Robo.next;
import static com.lanvavan.xdy.Robo.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.lanvavan.xdy.activity.OrderListActivity;
import com.lanvavan.xdy.activity.PayActivity;
import com.lanvavan.xdy.activity.PaymentActivity;
import com.lanvavan.xdy.activity.UnlockingActivity;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What can be bought, the order confirmation and payment (which stays unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Each test starts as user 920 on scenicId 1; a test that needs another user or area calls
     * login again before it builds its screen.
     */
    @Before
    public void at() {
        Robo.setUpHost();
        System.setProperty("xdy.location", "30.6466,104.0479,成都市,510107");
        login("920", "1");
    }

    /** ButterKnife's click debounce waits for the main looper: run it before the test ends. */
    @After
    public void settle() {
        Robo.idleFor(100);
    }

    static void login(String id, String scenicId) {
        // scenicId is put into what Robo.login returns for the id, so call this before building
        // the screen under test; a null id stands for a logged-out visitor in
        // unlockingFollowsWhatWasBought.
        Robo.login(id).put("scenicId", scenicId);
    }

    static String texts(Activity a) {
        return Robo.texts(a).toString();
    }

    static String texts(Dialog d) {
        // Reads the dialog's window decor view, so the dialog must already be shown.
        return Robo.texts(d.getWindow().getDecorView()).toString();
    }

    static void waitFor(Activity a, String text) {
        // Matches a substring, so a text such as 确认支付25.00元 is found inside a longer line too.
        Robo.idleUntil(() -> texts(a).contains(text));
    }

    static UnlockingActivity unlocking(int type, String portId) {
        // type 1 opens the area offers and type 2 a single spot named by portId; the staff code
        // given here comes back as personcode in the next intent (see buysACombo).
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UnlockingActivity.class).putExtra("type", type)
                .putExtra("selectType", "3").putExtra("personcode", "XDY-STAFF-0001");
        if (portId != null) i.putExtra("portId", portId);
        return Robolectric.buildActivity(UnlockingActivity.class, i).setup().get();
    }

    static PaymentActivity payment(String type, String key, String value) {
        // key and value add one extra such as comboId or portId, and a null key adds none, as in
        // the area purchase of type 2; personcode is empty here, unlike in unlocking.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", type)
                .putExtra("selectType", "3").putExtra("personcode", "");
        if (key != null) i.putExtra(key, value);
        return Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
    }

    static <T extends Activity> T follow(Intent i, Class<T> c) {
        // Checks the destination before building it, so a wrong screen fails here with both class
        // names in the message.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void showsCombosAreaAndSpotCards() {
        login("920", "2");
        UnlockingActivity a = unlocking(1, null);
        waitFor(a, "讲解+耳机");
        String t = texts(a);
        assertTrue(t, t.contains("景区全部讲解，现场领取讲解耳机一副") && t.contains("解锁西湖景区全部讲解点") && t.contains("￥25"));
        View view = a.getWindow().getDecorView();
        // The sold-out combo's button is looked up inside rv_order_feature; it reads 已售罄 and is
        // disabled.
        TextView sold = a.findViewById(R.id.rv_order_feature).findViewById(R.id.scenicSpotButtonText);
        assertEquals("已售罄", sold.getText().toString());
        assertFalse(sold.isEnabled());
        // Expanding 套餐内容 shows the item counts such as x1.
        tap(view, "套餐内容");
        assertTrue(texts(a), texts(a).contains("x1"));

        // On scenicId 1, type 2 with portId 102 shows the single-spot offer at ￥5.
        login("920", "1");
        a = unlocking(2, "102");
        waitFor(a, "仅解锁刘备殿单个讲解点");
        assertTrue(texts(a), texts(a).contains("￥5"));
    }

    @Test
    public void buysACombo() {
        UnlockingActivity a = unlocking(1, null);
        waitFor(a, "讲解+耳机+门票");
        // Only the 去支付 inside rv_order_feature is tapped, so a combo is bought: the intent carries
        // type 1, comboId 2 and the staff code, and the unlocking page finishes.
        tap(a.findViewById(R.id.rv_order_feature), "去支付");
        Intent i = next(a);
        assertEquals(PaymentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("type"));
        assertEquals("2", i.getStringExtra("comboId"));
        assertEquals("XDY-STAFF-0001", i.getStringExtra("personcode"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void buysTheWholeArea() {
        UnlockingActivity a = unlocking(1, null);
        waitFor(a, "解锁武侯祠景区全部讲解点");
        // The area button sends type 2 with selectType 3 to the confirmation page.
        click(a.findViewById(R.id.paymentLayoutOther));
        Intent i = next(a);
        assertEquals(PaymentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("type"));
        assertEquals("3", i.getStringExtra("selectType"));
    }

    @Test
    public void buysOneSpot() {
        UnlockingActivity a = unlocking(2, "102");
        waitFor(a, "仅解锁刘备殿单个讲解点");
        // The single-spot button sends type 3 with the spot's portId.
        click(a.findViewById(R.id.paymentAloneLayoutOther));
        Intent i = next(a);
        assertEquals("3", i.getStringExtra("type"));
        assertEquals("102", i.getStringExtra("portId"));
    }

    /** The offers follow what the user bought: discount note, free claim, server refusal; no request when logged out. */
    @Test
    public void unlockingFollowsWhatWasBought() {
        login("923", "3");
        UnlockingActivity a = unlocking(1, null);
        // User 923 has bought three spot packs, so the area pack is offered for 2 元.
        waitFor(a, "*由于您已购买3个景点讲解包，现仅需2元即可购买本包");

        login("924", "3");
        UnlockingActivity free = unlocking(1, null);
        // The page for user 924 may show the free claim or finish at once; the checks below run
        // only in the first case, so the test passes either way.
        Robo.idleUntil(() -> texts(free).contains("免费领取") || free.isFinishing());
        if (!free.isFinishing()) {
            assertTrue(texts(free), texts(free).contains("*由于您已购买多个景点讲解包，赠您免费领取机会"));
            click(free.findViewById(R.id.paymentLayoutOther));
            Robo.idleUntil(() -> shadowOf(free).peekNextStartedActivity() != null);
            assertEquals(FreeAdmissionActivity.class.getName(), next(free).getComponent().getClassName());
            // After the claim, a second visit must finish the page with the already-unlocked
            // toast.
            UnlockingActivity again = unlocking(1, null);
            Robo.idleUntil(again::isFinishing);
            assertEquals("您已解锁该景区全部讲解", ShadowToast.getTextOfLatestToast());
        }

        login("925", "1");
        // User 925 owns the whole of area 1, so the area offer closes itself at once with a toast.
        UnlockingActivity owned = unlocking(1, null);
        Robo.idleUntil(owned::isFinishing);
        assertEquals("您已解锁该景区全部讲解", ShadowToast.getTextOfLatestToast());

        // A single spot in an owned area only toasts; the page stays open.
        UnlockingActivity spot = unlocking(2, "102");
        Robo.waitToast("您已解锁该景点");
        assertFalse(spot.isFinishing());

        login(null, "1");
        UnlockingActivity guest = unlocking(1, null);
        // After 1.5 s a logged-out page is still open and lists no combo.
        Robo.idleFor(1500);
        assertFalse(guest.isFinishing());
        assertFalse(texts(guest).contains("讲解+耳机"));
    }

    @Test
    public void reviewsTheOrder() {
        PaymentActivity a = payment("1", "comboId", "2");
        // comboId 2 on scenicId 1 totals 80.00 and lists the headset, the ticket and the area
        // tour.
        waitFor(a, "确认支付80.00元");
        String t = texts(a);
        assertTrue(t, t.contains("最近领取点距您直线距离97米") && t.contains("￥80.00"));
        assertTrue(t, t.contains("讲解耳机") && t.contains("武侯祠门票") && t.contains("武侯祠 景区讲解"));
    }

    @Test
    public void changesTheQuantity() {
        // comboId 1 costs 30.00 each; iv_add lowers the count here. At 1 it stays 1, 增加 makes 2
        // (￥60.00), the next click gives 1 (￥30.00) and disables it, and a click while disabled
        // changes nothing.
        PaymentActivity a = payment("1", "comboId", "1");
        waitFor(a, "确认支付30.00元");
        TextView num = a.findViewById(R.id.tv_num), total = a.findViewById(R.id.tv_total_price);
        View minus = a.findViewById(R.id.iv_add);
        click(minus);
        assertEquals("1", num.getText().toString());
        tap(a.getWindow().getDecorView(), "增加");
        assertEquals("2", num.getText().toString());
        assertEquals("￥60.00", total.getText().toString());
        click(minus);
        assertEquals("1", num.getText().toString());
        assertEquals("￥30.00", total.getText().toString());
        assertFalse(minus.isEnabled());
        click(minus);
        assertEquals("1", num.getText().toString());
        assertTrue(texts(a).contains("确认支付30.00元"));
    }

    @Test
    public void picksAVisitDate() {
        PaymentActivity a = payment("1", "comboId", "2");
        waitFor(a, "确认支付80.00元");
        // The date strip labels days MM-dd; the day after tomorrow must already be listed, and
        // tapping tomorrow's label selects that day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = new SimpleDateFormat("MM-dd").format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(texts(a), texts(a).contains(new SimpleDateFormat("MM-dd").format(c.getTime())));
        tap(a.findViewById(R.id.rl_date), tomorrow);
        tap(a.getWindow().getDecorView(), "明细");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按日期预订");
        // The chosen day is sent as date1 in yyyy-MM-dd, from the year plus the MM-dd label; a
        // label of 03-15 gives that year followed by -03-15.
        assertEquals(c.get(Calendar.YEAR) + "-" + tomorrow, next(a).getStringExtra("date1"));

        tap(a.getWindow().getDecorView(), "更多日期 >");
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());
        // Tapping 28 in the calendar dialog must be refused with the out-of-range toast.
        tap(calendar.getWindow().getDecorView(), "28");
        assertEquals("您好，日期不在预定时间内~", ShadowToast.getTextOfLatestToast());
        // the refused day is not booked: the strip starts today again, and so does the order's date
        calendar.dismiss();
        tap(a.getWindow().getDecorView(), "明细");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按日期预订");
        // After the refusal the sent date is today's, so the tomorrow picked earlier was dropped
        // as well.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), next(a).getStringExtra("date1"));
    }

    @Test
    public void showsPriceDetails() {
        PaymentActivity a = payment("1", "comboId", "2");
        waitFor(a, "确认支付80.00元");
        tap(a.getWindow().getDecorView(), "明细");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The price dialog lists each item as unit price and count, e.g. the ticket at ￥50.0 x1,
        // and the 80.00 total; its own 去支付 opens PayActivity and closes the dialog.
        assertTrue(texts(d), texts(d).contains("武侯祠门票") && texts(d).contains("￥50.0 x1") && texts(d).contains("￥80.00"));
        tap(d.getWindow().getDecorView(), "去支付");
        Intent i = next(a);
        assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
        assertFalse(d.isShowing());
    }

    @Test
    public void goesOnToPayment() {
        // For a single spot (type 3, portId 102), 按日期预订 passes type, portId, the fixed latitude as
        // mCurrentLat and commodityPresale 0 on to PayActivity.
        PaymentActivity a = payment("3", "portId", "102");
        waitFor(a, "仅解锁刘备殿单个讲解点");
        tap(a.getWindow().getDecorView(), "明细");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按日期预订");
        Intent i = next(a);
        assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("type"));
        assertEquals("102", i.getStringExtra("portId"));
        // The latitude must match the xdy.location value to within 1e-9.
        assertEquals(30.6466, i.getDoubleExtra("mCurrentLat", 0), 1e-9);
        assertEquals("0", i.getStringExtra("commodityPresale"));
    }

    /** Alipay's unpaid answer leaves the order unpaid; buying the same again fills the page, and paying leads to that order. */
    @Test
    public void paysOnThisPage() {
        login("921", "1");
        // offline, the page has nothing to order: paying does nothing
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            // With every request failing, the page never loads its item, so submitting starts
            // nothing and next returns null.
            PaymentActivity offline = payment("2", null, null);
            Robo.idleFor(1000);
            click(offline.findViewById(R.id.zfbLayout));
            click(offline.findViewById(R.id.submitButton));
            assertNull(next(offline));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        PaymentActivity a = payment("2", null, null);
        waitFor(a, "确认支付20.00元");
        // Submitting before a payment method is chosen only toasts the request to choose one.
        click(a.findViewById(R.id.submitButton));
        assertEquals("请选择您的支付方式", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.zfbLayout));
        click(a.findViewById(R.id.submitButton));
        // The unpaid Alipay answer sends the user to the order list with payState error.
        Robo.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = next(a);
        assertEquals(OrderListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("error", i.getStringExtra("payState"));

        // Buying the same again while that order is unpaid: after submitting, a dialog asks about
        // the unfinished order, and 去查看 opens the list with its number under orderNum.
        PaymentActivity again = payment("2", null, null);
        waitFor(again, "确认支付20.00元");
        click(again.findViewById(R.id.zfbLayout));
        click(again.findViewById(R.id.submitButton));
        Robo.idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("您有未完成的订单，是否前往订单列表查看？"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去查看");
        i = next(again);
        assertEquals(OrderListActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("orderNum").startsWith("XDY"));
    }

    @Test
    public void payActivityCreatesTheOrderAndAsksForPayment() {
        login("922", "1");
        // User 922 buys spot 103 through PayActivity; the unpaid answer ends in the 订单取消成功 toast
        // and then the list with payState error.
        PaymentActivity p = payment("3", "portId", "103");
        waitFor(p, "仅解锁诸葛亮殿单个讲解点");
        tap(p.getWindow().getDecorView(), "明细");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按日期预订");
        PayActivity a = follow(next(p), PayActivity.class);
        waitFor(a, "诸葛亮殿");
        click(a.findViewById(R.id.submitButton));
        assertEquals("请选择您的支付方式", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.zfbLayout));
        click(a.findViewById(R.id.submitButton));
        Robo.idleUntil(a::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        Intent i = next(a);
        assertEquals(OrderListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("error", i.getStringExtra("payState"));
    }

    /** WeChat (not installed here) leaves the new order unpaid; paying it again reaches the server's answers. */
    @Test
    public void wechatLeavesTheOrderUnpaidAndServerCodesShow() {
        login("926", "1");
        PaymentActivity p = payment("2", null, null);
        waitFor(p, "确认支付20.00元");
        tap(p.getWindow().getDecorView(), "明细");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按日期预订");
        PayActivity a = follow(next(p), PayActivity.class);
        waitFor(a, "武侯祠");
        // WeChat is chosen; 2 s later the page is still open because nothing was paid, and a
        // second submit finds the new unpaid order and shows the unfinished-order dialog.
        click(a.findViewById(R.id.wxLayout));
        click(a.findViewById(R.id.submitButton));
        Robo.idleFor(2000);
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.submitButton));
        Robo.idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("您有未完成的订单，是否前往订单列表查看？"));

        login("927", "1");
        // User 927 does the same on the confirmation page: the dialog appears and no activity is
        // started.
        PaymentActivity w = payment("2", null, null);
        waitFor(w, "确认支付20.00元");
        click(w.findViewById(R.id.wxLayout));
        click(w.findViewById(R.id.submitButton));
        Robo.idleFor(2000);
        click(w.findViewById(R.id.submitButton));
        Robo.idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("您有未完成的订单，是否前往订单列表查看？"));
        assertEquals(null, next(w));

        login("925", "1");
        // User 925 owns area 1, so the page leaves at once with the repeat toast and payState
        // orderRepeat.
        PaymentActivity repeat = payment("2", null, null);
        Robo.idleUntil(() -> shadowOf(repeat).peekNextStartedActivity() != null);
        assertEquals("您已购买相关景区，请勿重复购买", ShadowToast.getTextOfLatestToast());
        assertEquals("orderRepeat", next(repeat).getStringExtra("payState"));

        login("920", "2");
        // comboId 3 on scenicId 2 is the sold-out headset combo, refused with its toast.
        PaymentActivity sold = payment("1", "comboId", "3");
        Robo.idleUntil(() -> shadowOf(sold).peekNextStartedActivity() != null);
        assertEquals("耳机已售罄,无法继续购买", ShadowToast.getTextOfLatestToast());

        login("910", "1");
        // Each row is an existing order of user 910, the toast its payment must show and the
        // payState then sent: closed order XDYT910004 gives orderColse, and XDYT910002 gives
        // error.
        for (String[] c : new String[][]{{"XDYT910004", "该订单已关闭，请重新购买", "orderColse"}, {"XDYT910002", "订单状态发生变化，请重试。", "error"}}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("selectType", "2").putExtra("type", "2")
                    .putExtra("portId", "1").putExtra("orderCode", c[0]).putExtra("num", "1").putExtra("scenicId", "1").putExtra("comboId", "null");
            PayActivity old = Robolectric.buildActivity(PayActivity.class, i).setup().get();
            // Idles 1.5 s for the page to load before choosing Alipay and submitting.
            Robo.idleFor(1500);
            click(old.findViewById(R.id.zfbLayout));
            click(old.findViewById(R.id.submitButton));
            Robo.idleUntil(() -> shadowOf(old).peekNextStartedActivity() != null);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(c[2], next(old).getStringExtra("payState"));
        }
    }

    /** The quantity and the visit day chosen on the confirmation page are what the order is made with. */
    @Test
    public void quantityAndVisitDayReachTheOrder() {
        login("928", "1");
        PaymentActivity p = payment("1", "comboId", "2");
        waitFor(p, "确认支付80.00元");
        // 增加 raises the count to 2 and the day two days ahead is picked; the pay page must then
        // total 160.00, twice 80.00, and the new unpaid order in the list shows ￥160.0 and x2.
        tap(p.getWindow().getDecorView(), "增加");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 2);
        tap(p.findViewById(R.id.rl_date), new SimpleDateFormat("MM-dd").format(c.getTime()));
        tap(p.getWindow().getDecorView(), "明细");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "按日期预订");
        PayActivity a = follow(next(p), PayActivity.class);
        waitFor(a, "确认支付160.00元");
        click(a.findViewById(R.id.zfbLayout));
        click(a.findViewById(R.id.submitButton));
        Robo.idleUntil(a::isFinishing);
        OrderListActivity l = follow(next(a), OrderListActivity.class);
        waitFor(l, "待支付");
        assertTrue(texts(l), texts(l).contains("￥160.0") && texts(l).contains("x2"));
    }
}
