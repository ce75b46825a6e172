package com.lanvavan.xdy;

import static com.lanvavan.xdy.Robo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.lanvavan.xdy.activity.DetailActivity;
import com.lanvavan.xdy.activity.HomeActivity;
import com.lanvavan.xdy.activity.IntroductionActivity;
import com.lanvavan.xdy.activity.LocationService;
import com.lanvavan.xdy.activity.MainActivity;
import com.lanvavan.xdy.activity.MapActivity;
import com.lanvavan.xdy.activity.ScannerActivity;
import com.lanvavan.xdy.activity.ScenicSelectActivity;
import com.lanvavan.xdy.activity.SearchActivity;
import com.lanvavan.xdy.activity.UnlockingActivity;
import com.lanvavan.xdy.bean.MapScenicSpotBean;
import com.lanvavan.xdy.login.phoneLoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An area's home, switching areas, search, introduction, scanning a promoter code. */
@RunWith(RobolectricTestRunner.class)
public class AreaHomeTest {
    static final String CHENGDU = "30.6466,104.0479,成都市,510107";
    private LocationService service;

    @Before
    public void setUp() {
        System.setProperty("xdy.location", CHENGDU);
        service = Robo.setUpHost();
        Robo.started();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup();
    }

    /** HomeActivity as MainFragment / SearchActivity / ScannerActivity start it; waits for the area's home. */
    private static ActivityController<HomeActivity> home(String scenicId, String personcode, String shown) {
        Intent intent = new Intent();
        if (scenicId != null) intent.putExtra("scenicId", scenicId).putExtra("personcode", personcode);
        ActivityController<HomeActivity> c = start(HomeActivity.class, intent);
        Robo.idleUntil(() -> texts(c.get()).contains(shown));
        return c;
    }

    private static void tap(Activity a, String text) {
        Robo.tap(root(a), text);
    }

    private static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) view(a, id)).getDrawable()).getCreatedFromResId();
    }

    /** The track name the mini player shows. */
    private static String playing(Activity a) {
        return ((TextView) view(a, R.id.playRadioLayout).findViewById(R.id.scenicSpotNameText)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> c) {
        Intent i = Robo.next(a);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Entering an area with a staff code, logged in, offers the unlock with the staff member as recommender. */
    @Test
    public void entersAreaWithStaffCode() {
        login("908");
        HomeActivity a = home("3", "XDY-STAFF-0003", "乐山大佛").get();
        assertEquals("3", cache().getAsString("scenicId"));
        Intent unlock = next(a, UnlockingActivity.class);
        assertEquals("张师傅", unlock.getStringExtra("tuijianren"));
        assertEquals("XDY-STAFF-0003", unlock.getStringExtra("personcode"));
        assertEquals("3", unlock.getStringExtra("selectType"));
        assertEquals(1, unlock.getIntExtra("type", 0));
    }

    /** The rules: a guest gets the login tip (its button opens the login); a code of another area or an unknown one shows the server's message. */
    @Test
    public void staffCodeGuestAndBadCodes() {
        HomeActivity a = home("1", "XDY-STAFF-0001", "武侯祠").get();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        click(tip.findViewById(R.id.loginToastSubmitButton));
        next(a, phoneLoginActivity.class);

        login("908");
        HomeActivity b = home("1", "XDY-STAFF-0002", "武侯祠").get();
        Robo.waitToast("工作人员认证失败");
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    /** With no area chosen, the position picks the nearest area and its home loads with the intro audio prepared. */
    @Test
    public void resolvesAreaFromPositionAndLoadsHome() {
        HomeActivity a = home(null, null, "大门").get();
        assertEquals("1", cache().getAsString("scenicId"));
        List<String> t = texts(a);
        assertTrue(t.toString(), t.containsAll(List.of("武侯祠", "惠陵", "大门", "刘备殿", "15m", "诸葛亮殿", "65m", "红墙竹影", "174m", "暂无数据~")));
        assertEquals(View.VISIBLE, lock(a, "刘备殿"));
        assertEquals(View.VISIBLE, lock(a, "大门"));
        Robo.idleUntil(() -> playing(a).equals("武侯祠简介") && texts(a).contains("00:00/00:03"));
        assertFalse(service.getIsPlaying());
    }

    /** The visibility of the lock icon on the spot's tile. */
    private static int lock(Activity a, String spot) {
        ArrayList<View> found = new ArrayList<>();
        root(a).findViewsWithText(found, spot, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (v.findViewById(R.id.lockImage) == null) v = (View) v.getParent();
        return v.findViewById(R.id.lockImage).getVisibility();
    }

    /** The rule: without a position fix the distances read 定位中. */
    @Test
    public void withoutFixDistancesReadLocating() {
        System.setProperty("xdy.location", "62");
        HomeActivity a = home("1", "", "刘备殿").get();
        Robo.idleUntil(() -> texts(a).contains("定位中"));
        assertFalse(texts(a).contains("15m"));
    }

    /** 人气最高 orders the spots by popularity, 距离最近 by distance again. */
    @Test
    public void sortsSpots() {
        HomeActivity a = home("1", "", "刘备殿").get();
        List<String> byDistance = List.of("刘备殿", "诸葛亮殿", "红墙竹影");
        assertEquals(byDistance, official(a));
        tap(a, "人气最高");
        Robo.idleUntil(() -> official(a).equals(List.of("诸葛亮殿", "刘备殿", "红墙竹影")));
        assertEquals(0xff222222, ((TextView) view(a, R.id.rqzgText)).getCurrentTextColor());
        assertEquals(0xff999999, ((TextView) view(a, R.id.jlzjText)).getCurrentTextColor());
        tap(a, "距离最近");
        Robo.idleUntil(() -> official(a).equals(byDistance));
    }

    private static List<String> official(Activity a) {
        List<String> names = new ArrayList<>();
        for (String s : Robo.texts(view(a, R.id.myRecyclerView))) if (s.length() > 1 && !s.endsWith("m") && !s.endsWith("~")) names.add(s);
        return names;
    }

    /** A spot opens the map on it, official spots with Audition "1", audition spots with "0". */
    @Test
    public void opensSpotOnMap() {
        HomeActivity a = home("1", "", "刘备殿").get();
        tap(a, "刘备殿");
        Intent map = next(a, MapActivity.class);
        assertEquals("1", map.getStringExtra("Audition"));
        assertEquals("30.6467", map.getStringExtra("lat"));
        assertEquals("104.0478", map.getStringExtra("lng"));
        assertEquals("武侯祠", map.getStringExtra("bannerNameText"));
        assertEquals("刘备殿", ((com.lanvavan.xdy.bean.ScenicSpotBean) map.getSerializableExtra("scenicBean")).getAttractionsName());
        tap(a, "惠陵");
        assertEquals("0", next(a, MapActivity.class).getStringExtra("Audition"));
    }

    /** The mini player plays and pauses the intro, shows the time, and opens the introduction. */
    @Test
    public void miniPlayerPlaysIntro() {
        HomeActivity a = home("1", "", "刘备殿").get();
        click(view(a, R.id.playButton));
        assertTrue(service.getIsPlaying());
        assertEquals(R.drawable.home_player_btn_play, icon(a, R.id.playButton));
        Robo.idleUntil(() -> texts(a).contains("00:01/00:03"));
        click(view(a, R.id.playButton));
        assertFalse(service.getIsPlaying());
        assertEquals(R.drawable.home_player_btn_pause, icon(a, R.id.playButton));
        click(view(a, R.id.playRadioLayout));
        next(a, IntroductionActivity.class);
    }

    /** The rules: a resumed track plays to its end, then the player shows pause; a spot's track opens its detail page. */
    @Test
    public void miniPlayerEndAndSpotTrack() {
        HomeActivity a = home("1", "", "刘备殿").get();
        click(view(a, R.id.playButton));
        click(view(a, R.id.playButton));
        click(view(a, R.id.playButton));
        assertTrue(service.getIsPlaying());
        Robo.idleUntil(() -> service.getIsOver() && !service.getIsPlaying());
        Robo.idleFor(200);
        assertEquals(R.drawable.home_player_btn_pause, icon(a, R.id.playButton));
        assertTrue(texts(a).contains("00:03/00:03"));

        service.playerStart(Robo.MEDIA + "p102.wav", "刘备殿", "102"); // as the map starts a spot
        Robo.idleUntil(() -> playing(a).equals("刘备殿"));
        click(view(a, R.id.playRadioLayout));
        Intent detail = next(a, DetailActivity.class);
        assertEquals("102", detail.getStringExtra("portId"));
        assertEquals(Robo.MEDIA + "p102.wav", detail.getStringExtra("scenicVoiceAddr"));
        assertEquals(2, detail.getIntExtra("payType", 0));
    }

    /** Not bought: the auto-guide button leads a logged-in user to the unlock, a guest to the login tip. */
    @Test
    public void autoGuideNotBought() {
        HomeActivity g = home("1", "", "刘备殿").get();
        assertEquals(R.drawable.home_ad_img, icon(g, R.id.autoGuideImage));
        click(view(g, R.id.autoGuideImage));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(g).getNextStartedActivity());
        login("908");
        HomeActivity a = home("1", "", "刘备殿").get();
        Robo.idleUntil(() -> texts(a).contains("00:00/00:03"));
        click(view(a, R.id.autoGuideImage));
        assertEquals("3", next(a, UnlockingActivity.class).getStringExtra("selectType"));
    }

    /** Bought (user 908 owns 西湖): no locks; the button opens the map to switch auto-guide on (3), or, while it runs, to follow it (2). */
    @Test
    public void autoGuideBought() {
        login("908");
        System.setProperty("xdy.location", "30.257,120.147,杭州市,330106");
        ActivityController<HomeActivity> c = home("2", "", "白堤");
        HomeActivity a = c.get();
        assertEquals(View.GONE, lock(a, "白堤"));
        assertEquals(R.drawable.home_ad_openguide, icon(a, R.id.autoGuideImage));
        click(view(a, R.id.autoGuideImage));
        Intent map = next(a, MapActivity.class);
        assertEquals(3, map.getIntExtra("automaticStartType", 0));
        assertEquals("30.257", map.getStringExtra("lat"));
        assertEquals("西湖", map.getStringExtra("bannerNameText"));

        // the map switched auto-guide on; back home, it reports the spot it starts
        List<MapScenicSpotBean> ports = new ArrayList<>();
        ports.add(new Gson().fromJson("{portId:203,attractionsName:'平湖秋月',latitude:'30.257',longitude:'120.147',"
                + "pointList:['30.257 120.147'],voiceAddr:'" + Robo.MEDIA + "p203.wav'}", MapScenicSpotBean.class));
        service.setMapScenicSpotBeanList(ports);
        service.autoGuide();
        c.pause().resume();
        assertEquals(R.drawable.home_ad_guide, icon(a, R.id.autoGuideImage));
        Robo.idleUntil(() -> playing(a).equals("平湖秋月"));
        assertTrue(service.getIsPlaying());
        assertEquals(R.drawable.home_player_btn_play, icon(a, R.id.playButton));
        click(view(a, R.id.autoGuideImage));
        assertEquals(2, next(a, MapActivity.class).getIntExtra("automaticStartType", 0));
    }

    /** 选择景区 lists the areas; picking one switches the home to it with its intro. */
    @Test
    public void switchesAreaFromList() {
        ActivityController<HomeActivity> c = home("1", "", "刘备殿");
        HomeActivity a = c.get();
        tap(a, "选择景区");
        Intent pick = next(a, ScenicSelectActivity.class);
        ScenicSelectActivity s = start(ScenicSelectActivity.class, pick).get();
        Robo.idleUntil(() -> texts(s).contains("西湖"));
        assertTrue(texts(s).containsAll(List.of("请选择景区", "武侯祠", "乐山大佛")));
        tap(s, "西湖");
        assertTrue(s.isFinishing());
        assertEquals("2", shadowOf(s).getResultIntent().getStringExtra("id"));
        back(c, pick, s);
        Robo.idleUntil(() -> texts(a).contains("断桥残雪"));
        assertTrue(texts(a).contains("西湖"));
        assertEquals("2", cache().getAsString("scenicId"));
        assertEquals("西湖简介", service.getPlayerName());
    }

    /** The picked screen's result comes back to the home, which resumes. */
    private static void back(ActivityController<HomeActivity> c, Intent request, Activity from) {
        c.pause();
        shadowOf(c.get()).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        c.resume();
    }

    /** The home's search finds an area as the user types; picking it switches the home. */
    @Test
    public void switchesAreaThroughSearch() {
        login("908");
        ActivityController<HomeActivity> c = home("1", "", "刘备殿");
        HomeActivity a = c.get();
        click(view(a, R.id.selectToActivityLayout));
        Intent search = next(a, SearchActivity.class);
        assertEquals("2", search.getStringExtra("zhuye"));
        SearchActivity s = start(SearchActivity.class, search).get();
        ((EditText) view(s, R.id.selectEdit)).setText("乐山");
        Robo.idleUntil(() -> texts(s).contains("乐山大佛"));
        tap(s, "乐山大佛");
        assertTrue(s.isFinishing());
        back(c, search, s);
        Robo.idleUntil(() -> texts(a).contains("凌云寺"));
        assertEquals("3", cache().getAsString("scenicId"));
    }

    /** Type-ahead lists areas and spots; empty text clears both; a guest's typing sends nothing. */
    @Test
    public void typeAheadSearch() {
        login("908");
        SearchActivity s = start(SearchActivity.class, new Intent().putExtra("zhuye", "1")).get();
        EditText edit = (EditText) view(s, R.id.selectEdit);
        edit.setText("殿");
        Robo.idleUntil(() -> texts(s).contains("诸葛亮殿"));
        assertTrue(texts(s).contains("刘备殿"));
        assertEquals(View.VISIBLE, view(s, R.id.jdTitle).getVisibility());
        assertEquals(View.GONE, view(s, R.id.jqTitle).getVisibility());
        edit.setText("");
        Robo.idleFor(200);
        assertFalse(texts(s).contains("刘备殿"));
        assertEquals(View.GONE, view(s, R.id.jdTitle).getVisibility());
        // text cleared while its search is on the way: the late answer does not refill the lists
        edit.setText("殿");
        edit.setText("");
        Robo.idleFor(1500);
        assertFalse(texts(s).contains("刘备殿"));

        cache().remove("id");
        edit.setText("西湖");
        Robo.idleFor(1500);
        assertFalse(texts(s).contains("断桥残雪"));
    }

    /** From the discover tab's search an area opens its home; a locked spot shows its error; a free spot opens its page. */
    @Test
    public void opensSearchResults() {
        login("908");
        SearchActivity s = start(SearchActivity.class, new Intent().putExtra("zhuye", "1")).get();
        EditText edit = (EditText) view(s, R.id.selectEdit);
        edit.setText("殿");
        Robo.idleUntil(() -> texts(s).contains("刘备殿"));
        tap(s, "刘备殿");
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertTrue(Robo.texts(error.getWindow().getDecorView()).contains("此景点暂未解锁\n请购买后查看"));
        assertNull(shadowOf(s).getNextStartedActivity());
        error.dismiss();
        edit.setText("大门");
        Robo.idleUntil(() -> Robo.texts(view(s, R.id.jdRecyclerView)).equals(List.of("大门")));
        tap(s, "大门");
        Intent detail = next(s, DetailActivity.class);
        assertEquals("101", detail.getStringExtra("portId"));
        assertEquals(0, detail.getIntExtra("payType", -1));
        assertEquals(1, detail.getIntExtra("selectScenicId", 0));
        assertEquals("1", cache().getAsString("scenicId"));

        SearchActivity t = start(SearchActivity.class, new Intent().putExtra("zhuye", "1")).get();
        ((EditText) view(t, R.id.selectEdit)).setText("西湖");
        Robo.idleUntil(() -> Robo.texts(view(t, R.id.jqRecyclerView)).equals(List.of("西湖")));
        click(((ViewGroup) view(t, R.id.jqRecyclerView)).getChildAt(0));
        Intent home = next(t, HomeActivity.class);
        assertEquals("2", home.getStringExtra("scenicId"));
        assertEquals("", home.getStringExtra("personcode"));
    }

    /** The banner opens the introduction, which shows the area's texts and audio length and plays the intro. */
    @Test
    public void readsIntroductionAndPlaysIt() {
        HomeActivity a = home("1", "", "刘备殿").get();
        click(view(a, R.id.bannerImage));
        IntroductionActivity i = start(IntroductionActivity.class, next(a, IntroductionActivity.class)).get();
        Robo.idleUntil(() -> texts(i).contains("00:03"));
        assertTrue(texts(i).toString(), texts(i).containsAll(List.of("武侯祠", "景区简介", "门票信息", "开放时间", "交通路线", "温馨提示")));
        click(view(i, R.id.playerButton));
        Robo.idleUntil(() -> service.getIsPlaying());
        assertEquals("武侯祠简介", service.getPlayerName());
        assertEquals("-1", service.getPortId());
    }

    /** A tap on the player before the introduction has loaded leaves the paused track alone; leaving unbinds. */
    @Test
    public void introductionPlayerBeforeItsDetails() {
        HomeActivity a = home("1", "", "刘备殿").get();
        service.playerStart(MEDIA + "p101.wav", "大门", "101");
        Robo.idleUntil(() -> service.getIsPlaying());
        service.playerPause();
        click(view(a, R.id.bannerImage));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            ActivityController<IntroductionActivity> i = start(IntroductionActivity.class, next(a, IntroductionActivity.class));
            Robo.idleFor(500);
            click(view(i.get(), R.id.playerButton));
            assertFalse(service.getIsPlaying());
            int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
            i.pause().stop().destroy();
            assertEquals(bound - 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /** The back arrow leaves the area; leaving stops the track and the service. */
    @Test
    public void leavesArea() {
        ActivityController<HomeActivity> c = home("1", "", "刘备殿");
        click(view(c.get(), R.id.playButton));
        assertTrue(service.getIsPlaying());
        click(view(c.get(), R.id.locationImage));
        assertTrue(c.get().isFinishing());
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        c.pause().stop().destroy();
        assertFalse(service.getIsPlaying());
        assertEquals(bound - 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    /** Pulling down re-reads the position and reloads the spots (here the user has moved far off). */
    @Test
    public void pullToRefresh() {
        HomeActivity a = home("1", "", "刘备殿").get();
        System.setProperty("xdy.location", "30.257,120.147,杭州市,330106");
        ((SmartRefreshLayout) view(a, R.id.refreshLayout)).autoRefresh();
        Robo.idleUntil(() -> texts(a).contains("刘备殿") && !texts(a).contains("15m"));
    }

    /** sign_out (sent by the account screen) makes the next load prepare the intro again. */
    @Test
    public void signOutReplaysIntro() {
        HomeActivity a = home("1", "", "刘备殿").get();
        service.playerStart(Robo.MEDIA + "p102.wav", "刘备殿", "102");
        Robo.idleUntil(() -> service.getIsPlaying());
        a.sendBroadcast(new Intent("sign_out"));
        tap(a, "距离最近");
        Robo.idleUntil(() -> "武侯祠简介".equals(service.getPlayerName()));
        assertFalse(service.getIsPlaying());
    }

    /** 我的 → 扫描推广码: a scanned promoter code opens its area's home with the staff code. */
    @Test
    public void scansPromoterCode() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robo.idleFor(200);
        tap(m, "我的");
        tap(m, "扫描推广码");
        ScannerActivity s = scan(next(m, ScannerActivity.class), "extensionScenicId=1&personcode=XDY-STAFF-0001");
        Intent home = next(s, HomeActivity.class);
        assertEquals("1", home.getStringExtra("scenicId"));
        assertEquals("XDY-STAFF-0001", home.getStringExtra("personcode"));
        assertTrue(s.isFinishing());
    }

    /** The rules: a code without extensionScenicId and "&" is refused; a cancelled scan just closes. */
    @Test
    public void scanRefusesOtherCodes() {
        ScannerActivity s = scan(new Intent(), "https://example.org/x?personcode=7");
        assertEquals("二维码无效。", latestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(s.isFinishing());
        ScannerActivity t = start(ScannerActivity.class, new Intent()).get();
        Intent scan = shadowOf(t).getNextStartedActivityForResult().intent;
        shadowOf(t).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertTrue(t.isFinishing());
        ScannerActivity e = start(ScannerActivity.class, new Intent()).get();
        scan = shadowOf(e).getNextStartedActivityForResult().intent;
        shadowOf(e).receiveResult(scan, Activity.RESULT_CANCELED, new Intent());
        assertTrue(e.isFinishing());
    }

    /** ScannerActivity with the stand-in scan screen: the code's text is typed there and confirmed. */
    private static ScannerActivity scan(Intent intent, String code) {
        ScannerActivity s = start(ScannerActivity.class, intent).get();
        Robo.scan(s, code);
        return s;
    }
}
