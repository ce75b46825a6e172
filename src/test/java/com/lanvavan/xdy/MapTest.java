/*
 * Opens MapActivity with intents shaped like HomeFragment's and checks markers, the info window,
 * QR scans, purchase routes, voice-package dialogs and auto-guide, along with the LocationService
 * returned by Robo.setUpHost, whose player and location client the tests also drive directly.
 * Position and nearby beacons come from the xdy.location and xdy.beacons system properties, which
 * tests change mid-run to simulate walking. The ACache carries scenicId, the play history,
 * lastPortId, distance and voicePackageId between activity and service. Every controller opened is
 * added to opened so that tearDown can pause, stop and destroy it before the service's locations
 * stop and the properties are cleared.
 */
package com.lanvavan.xdy;

import static com.lanvavan.xdy.Robo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.huawei.hms.ml.scan.HmsScan;
import com.lanvavan.xdy.activity.DetailActivity;
import com.lanvavan.xdy.activity.LocationService;
import com.lanvavan.xdy.activity.MapActivity;
import com.lanvavan.xdy.activity.UnlockingActivity;
import com.lanvavan.xdy.activity.VoiceAnnounceActivity;
import com.lanvavan.xdy.bean.ScenicSpotAuditionBean;
import com.lanvavan.xdy.bean.ScenicSpotBean;
import com.lanvavan.xdy.utils.ACache;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The area map, and LocationService's player and auto-guide. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * A position that autoGuideRules relies on to trigger no spot by distance; it is the default
     * for every test.
     */
    static final String FAR = "30.7,104.1,成都市,510107";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each controller built here goes into this list so tearDown can destroy it.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    ACache cache;
    LocationService service;

    @Before
    public void setUp() {
        service = Robo.setUpHost();
        System.setProperty("xdy.location", FAR);
        // No beacons unless a test sets them.
        System.clearProperty("xdy.beacons");
        // what MainActivity and HomeFragment leave in the cache before the map opens
        cache = Robo.started();
        // Area 1 is the area every marker and scan check refers to.
        cache.put("scenicId", "1");
        cache.remove("id");
    }

    @After
    public void tearDown() {
        // Pending main-looper tasks run before the activities are torn down.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // The service outlives the activities, so its location updates are stopped on their own.
        service.stopLocations();
        System.clearProperty("xdy.location");
        System.clearProperty("xdy.beacons");
    }

    /**
     * Spot 101 as JSON with applyState '0'; its voice file lies under MEDIA.
     */
    static final String GATE = "{portId:101,attractionsName:'大门',applyState:'0',latitude:'30.6474',longitude:'104.0483',voice:'" + MEDIA + "p101.wav'}";
    /**
     * Spot 102 with applyState filled in by String.format; tests pass '2' for a locked starting
     * spot.
     */
    static final String HALL = "{portId:102,attractionsName:'刘备殿',applyState:'%s',latitude:'30.6467',longitude:'104.0478',voice:'" + MEDIA + "p102.wav'}";

    /** The map as HomeFragment opens it for a spot of the area (Audition "0" audition list, "1" the others; null: auto-guide button). */
    MapActivity map(String audition, String bean, Intent extra) {
        // A caller's intent keeps its extras, such as automaticStartType or voicepack; the class
        // and the area coordinates are always set.
        Intent i = extra != null ? extra : new Intent();
        i.setClass(app, MapActivity.class);
        i.putExtra("lat", "30.6466").putExtra("lng", "104.0479").putExtra("bannerNameText", "武侯祠");
        if (audition != null) {
            // Audition "0" parses the JSON as ScenicSpotAuditionBean, any other value as
            // ScenicSpotBean; Gson's fromJson reads leniently, so single quotes and unquoted keys
            // parse.
            i.putExtra("Audition", audition).putExtra("scenicBean", (java.io.Serializable) new Gson().fromJson(bean, audition.equals("0") ? ScenicSpotAuditionBean.class : ScenicSpotBean.class));
        }
        ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class, i).setup();
        opened.add(c);
        MapActivity a = c.get();
        // The marker of spot 105 showing up is taken as the sign that the markers are drawn.
        Robo.idleUntil(() -> marker(a, "105") != null);
        return a;
    }

    static View marker(Activity a, String portId) {
        return find(a.getWindow().getDecorView(), v -> isMarker(v, portId));
    }

    static boolean isMarker(View v, String portId) {
        // A marker view is recognised by a Marker tag whose extra-info bundle holds this portId as
        // a string.
        return v.getTag() instanceof Marker && ((Marker) v.getTag()).getExtraInfo() != null
                && portId.equals(((Marker) v.getTag()).getExtraInfo().getString("portId"));
    }

    static int icon(View marker) {
        // Gives the resource id that the drawable of the marker's first child ImageView was
        // created from.
        return shadowOf(((ImageView) ((ViewGroup) marker).getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    /** The name in the info window shown on the map. */
    static TextView info(Activity a) {
        // Null when no info window is shown, which autoGuidePlaysTheSpotWalkedTo checks before
        // reading it.
        return (TextView) find(a.findViewById(R.id.bmapView), v -> v.getId() == R.id.scenicSpotText);
    }

    static void tapInfo(Activity a) {
        // Climbs two parents from the name to the window's root, then clicks the image inside it.
        click(((View) info(a).getParent().getParent()).findViewById(R.id.scenicSpotImage));
    }

    void play(MapActivity a, String name) {
        // Waits until the service is playing and its player name is the given spot.
        Robo.idleUntil(() -> service.getIsPlaying() && name.equals(service.getPlayerName()));
    }

    static MapStatus status(MapActivity a) throws Exception {
        BaiduMap m = ((MapView) a.findViewById(R.id.bmapView)).getMap();
        // mapStatus is read by reflection from a field BaiduMap declares itself.
        java.lang.reflect.Field f = BaiduMap.class.getDeclaredField("mapStatus");
        f.setAccessible(true);
        return (MapStatus) f.get(m);
    }

    static void toggle(Switch s) {
        // Pressed during the click, as under a real touch.
        s.setPressed(true);
        s.performClick();
        s.setPressed(false);
    }

    /** The map of the area: every spot, played / not played / locked, the unlock banner; the first voice package is cached. */
    @Test
    public void mapShowsEverySpotWithItsState() {
        com.lanvavan.xdy.bean.MapScenicSpotBean heard = new com.lanvavan.xdy.bean.MapScenicSpotBean();
        heard.setPortId(104);
        // A history holding spot 104 makes its marker draw as already played.
        cache.put("mapScenicSpotBeanList", new ArrayList<>(java.util.Arrays.asList(heard)));
        MapActivity a = map("1", String.format(HALL, "2"), null);
        List<String> texts = Robo.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("解锁后可收听全部5个景点讲解"));
        assertTrue(texts.contains("武侯祠"));
        assertEquals(R.drawable.atplay_4, icon(marker(a, "104")));
        assertEquals(R.drawable.bfplay_1, icon(marker(a, "101")));
        // Spots 102, 103 and 105 are locked while the start is a spot with applyState '2'.
        for (String locked : new String[]{"102", "103", "105"}) assertEquals(R.drawable.home_map_coopoint_lock, icon(marker(a, locked)));
        // The first voice package id reaches the cache after the map loads.
        Robo.idleUntil(() -> "1".equals(cache.getAsString("voicePackageId")));
    }

    /** An audition spot plays at once; a locked starting spot asks to buy: its window leads to that spot's purchase. */
    @Test
    public void startsWithTheChosenSpot() {
        MapActivity a = map("0", GATE, null);
        play(a, "大门");
        assertEquals("大门", info(a).getText().toString());
        TextView time = a.findViewById(R.id.scenicSpotProgressText);
        // Current time over the total of a three-second track; allowing 01 to 03 absorbs timing.
        Robo.idleUntil(() -> time.getText().toString().matches("00:0[1-3]/00:03"));
        login("902");
        MapActivity b = map("1", String.format(HALL, "2"), null);
        assertEquals("点击立即购买", ((TextView) ((View) info(b).getParent()).findViewById(R.id.remarksText)).getText().toString());
        tapInfo(b);
        Intent i = next(b);
        assertEquals(UnlockingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("102", i.getStringExtra("portId"));
        // type 2 here, unlike type 1 from the whole-area banner in unlockBanner.
        assertEquals(2, i.getIntExtra("type", 0));
    }

    /** Tapping a spot plays it and marks it played; its window opens the commentary page. */
    @Test
    public void tappingASpotPlaysIt() {
        MapActivity a = map("0", GATE, null);
        play(a, "大门");
        click(marker(a, "104"));
        play(a, "惠陵");
        assertEquals(R.drawable.atplay_4, icon(marker(a, "104")));
        assertEquals("惠陵", info(a).getText().toString());
        tapInfo(a);
        Intent i = next(a);
        assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("104", i.getStringExtra("portId"));
        assertEquals(1, i.getIntExtra("payType", 0));
    }

    /** A spot's QR code scanned on site plays it and opens its page; wrong codes get their toasts. */
    @Test
    public void scanningASpotCode() {
        MapActivity a = map("0", GATE, null);
        // Each case holds a scanned text and the toast it should give; null means the scan should
        // play spot 104.
        String[][] cases = {{"portId=104&scenicId=1", null}, {"https://x.example/?a=1=2", "无效二维码。"}, {"abc", "无效二维码。"},
                {"portId=204&scenicId=2", "该景点不属于此景区。"}, {"portId=999&scenicId=1", "该景点暂未录入，请浏览其他景点。"}};
        for (String[] c : cases) {
            click(a.findViewById(R.id.scanningButton));
            Intent scan = next(a);
            // The scan comes back as an HmsScan under SCAN_RESULT, as the scanner activity would
            // return it.
            shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(c[0])));
            Robo.idleFor(100);
            if (c[1] == null) {
                play(a, "惠陵");
                // A valid scan also starts the spot's page.
                assertEquals("104", next(a).getStringExtra("portId"));
            } else {
                // On failure the message names the scanned text.
                assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** The unlock banner leads a logged-in user to the whole area's purchase, a guest to the login tip. */
    @Test
    public void unlockBanner() {
        MapActivity a = map("0", GATE, null);
        click(a.findViewById(R.id.mapTipsButton));
        assertTrue(dialog().contains("您还未登录，请先登录"));
        login("902");
        click(a.findViewById(R.id.mapTipsButton));
        Intent i = next(a);
        assertEquals(UnlockingActivity.class.getName(), i.getComponent().getClassName());
        // Type 1 and selectType "1" mark the purchase of the whole area.
        assertEquals(1, i.getIntExtra("type", 0));
        assertEquals("1", i.getStringExtra("selectType"));
    }

    /** A buyer of the whole area switches auto-guide on (the guiding notification shows) and off. */
    @Test
    public void autoGuideSwitch() {
        login("901");
        // No Audition extra: the map as opened from the auto-guide icon.
        MapActivity a = map(null, null, new Intent().putExtra("automaticStartType", 2));
        // A buyer of the whole area sees no unlock banner.
        assertNull(text(a, "解锁后可收听全部5个景点讲解"));
        Switch s = a.findViewById(R.id.autoGuideButton);
        toggle(s);
        assertEquals("自动导览已开启，系统将自动选择距离您最 近的景点播放讲解。", ShadowToast.getTextOfLatestToast());
        assertTrue(service.mClientIsStarted());
        // The guiding notification is posted under id 1.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("云途导览", n.extras.getString(Notification.EXTRA_TITLE));
        // A second map opened afterwards already shows the switch on, so the state is kept outside
        // the first activity.
        assertTrue(((Switch) map(null, null, new Intent()).findViewById(R.id.autoGuideButton)).isChecked());
        toggle(s);
        assertEquals("自动导览已关闭。", ShadowToast.getTextOfLatestToast());
        assertFalse(service.mClientIsStarted());
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
    }

    /** The gate: a guest gets the login tip, a user without the whole area its toast; the switch stays off. */
    @Test
    public void autoGuideNeedsLoginAndTheWholeArea() {
        MapActivity a = map(null, null, new Intent().putExtra("automaticStartType", 2));
        Switch s = a.findViewById(R.id.autoGuideButton);
        toggle(s);
        assertTrue(dialog().contains("您还未登录，请先登录"));
        // The refusal turns the switch back off.
        assertFalse(s.isChecked());
        login("902");
        toggle(s);
        assertEquals("开启自动导览功能需要解锁购买全部景点或解锁当前景区", ShadowToast.getTextOfLatestToast());
        // A refusal must not be reported as a switch-off.
        assertFalse(ShadowToast.showedToast("自动导览已关闭。"));
        assertFalse(s.isChecked());
        assertFalse(service.mClientIsStarted());
    }

    /** The player bar pauses and resumes, and opens the playing spot's page. */
    @Test
    public void playerBar() {
        MapActivity a = map("0", GATE, null);
        play(a, "大门");
        click(a.findViewById(R.id.playButton));
        assertFalse(service.getIsPlaying());
        click(a.findViewById(R.id.playButton));
        play(a, "大门");
        Robo.idleFor(100);
        click(a.findViewById(R.id.playRadioLayout));
        Intent i = next(a);
        assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("101", i.getStringExtra("portId"));
        // payType 2 here, while tapping a played marker in tappingASpotPlaysIt gives 1.
        assertEquals(2, i.getIntExtra("payType", 0));
    }

    /** Zoom in and out, centre on the user's position, back. */
    @Test
    public void mapControls() throws Exception {
        // The user stands near the spots, and centring must move the map to this latitude.
        System.setProperty("xdy.location", "30.6462,104.0474,成都市,510107");
        MapActivity a = map("0", GATE, null);
        float zoom = status(a).zoom;
        click(a.findViewById(R.id.enlargeButton));
        // One zoom level per click; 0.01 allows float rounding.
        assertEquals(zoom + 1, status(a).zoom, 0.01);
        click(a.findViewById(R.id.narrowButton));
        assertEquals(zoom, status(a).zoom, 0.01);
        click(a.findViewById(R.id.locationLayout));
        assertEquals(30.6462, status(a).target.latitude, 1e-6);
        click(a.findViewById(R.id.backButton));
        assertTrue(a.isFinishing());
    }

    /** The voice-package dialog lists the packages and their items; an item plays; a locked start refuses it. */
    @Test
    public void voicePackageDialog() {
        MapActivity a = map("0", GATE, null);
        // The dialog needs the package id in the cache before it can list the package's items.
        Robo.idleUntil(() -> "1".equals(cache.getAsString("voicePackageId")));
        click(a.findViewById(R.id.iv_voice_announcement));
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.texts(d).contains("这是武侯祠风景区景区介绍"));
        assertTrue(Robo.texts(d).toString(), Robo.texts(d).containsAll(java.util.Arrays.asList("标准讲解", "大门", "惠陵")));
        // Clicks the row's play icon, found two parents up from the row's name.
        click(((View) find(d, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("惠陵")).getParent().getParent())
                .findViewById(R.id.iv_pack));
        play(a, "惠陵");
        // the playing marker, moved to the row's spot, answers a tap; a reload (resume) keeps one marker a spot
        click(find(a.getWindow().getDecorView(), v -> v.getTag() instanceof Marker && "playing".equals(((Marker) v.getTag()).getTitle())));
        assertEquals("惠陵", info(a).getText().toString());
        // Pausing and resuming reloads the markers; each spot must still have one marker
        // afterwards.
        opened.get(0).pause().resume();
        Robo.idleFor(1000);
        ViewGroup grid = (ViewGroup) marker(a, "105").getParent();
        int gates = 0;
        // Counts the markers of spot 105 among the siblings; duplicates from the reload would
        // raise the count.
        for (int k = 0; k < grid.getChildCount(); k++) if (isMarker(grid.getChildAt(k), "105")) gates++;
        assertEquals(1, gates);
        MapActivity b = map("1", String.format(HALL, "2"), null);
        click(b.findViewById(R.id.iv_voice_announcement));
        // A map started on a locked spot refuses the dialog.
        assertTrue(dialog().contains("当前景点未解锁\n请购买后尝试"));
    }

    /** The voice-package dialog from the auto-guide icon's map (no starting spot): the area's unlock state decides; an owner gets the dialog, a guest the refusal. */
    @Test
    public void voicePackageDialogWithoutAStartingSpot() {
        MapActivity guest = map(null, null, new Intent().putExtra("automaticStartType", 2));
        click(guest.findViewById(R.id.iv_voice_announcement));
        assertTrue(dialog().contains("当前景点未解锁\n请购买后尝试"));
        login("901");
        // After login as 901 the same map opens the dialog; the area's unlock state decides, not a
        // starting spot.
        MapActivity a = map(null, null, new Intent().putExtra("automaticStartType", 2));
        Robo.idleUntil(() -> "1".equals(cache.getAsString("voicePackageId")));
        click(a.findViewById(R.id.iv_voice_announcement));
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.texts(d).containsAll(java.util.Arrays.asList("标准讲解", "大门", "刘备殿")));
    }

    /** From the map: the store opened from the dialog returns the package chosen there. */
    @Test
    public void packageStoreFromTheDialog() {
        login("901");
        MapActivity a = map("0", GATE, null);
        Robo.idleUntil(() -> "1".equals(cache.getAsString("voicePackageId")));
        click(a.findViewById(R.id.iv_voice_announcement));
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.texts(d).contains("趣味讲解"));
        click(find(d, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("切换语音包")));
        // Opening the store stops playback.
        assertFalse(service.getIsPlaying());
        Intent store = next(a);
        assertEquals(VoiceAnnounceActivity.class.getName(), store.getComponent().getClassName());
        // The started intent is fed to a real VoiceAnnounceActivity, as Robolectric does not start
        // it by itself.
        ActivityController<VoiceAnnounceActivity> vc = Robolectric.buildActivity(VoiceAnnounceActivity.class, store).setup();
        opened.add(vc);
        View root = vc.get().getWindow().getDecorView();
        // The list shows the package in use and at least one other with its use button.
        Robo.idleUntil(() -> Robo.texts(root).contains("使用中") && Robo.texts(root).contains("使用"));
        click(((View) text(vc.get(), "使用").getParent()));
        assertTrue(dialog().contains("确定"));
        // cleanButton in this dialog confirms the choice and the store finishes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cleanButton));
        assertTrue(vc.get().isFinishing());
        Intent result = shadowOf(vc.get()).getResultIntent();
        assertEquals("2", result.getStringExtra("packageId"));
        // Robolectric does not route results between activities, so the store's result is handed
        // back to the map by hand.
        shadowOf(a).receiveResult(store, Activity.RESULT_OK, result);
        Robo.idleFor(200);
        // The dialog still open on the map now shows the texts of package 2.
        assertTrue(Robo.texts(d).contains("走进大门，三国故事就此开场。"));
    }

    /** A purchase result arriving by payState. */
    @Test
    public void purchaseResult() {
        ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class, new Intent().putExtra("lat", "30.6466").putExtra("lng", "104.0479")).setup();
        opened.add(c);
        // Each newIntent carries payState; "ok" and "error" each give their own dialog.
        c.newIntent(new Intent().putExtra("payState", "ok"));
        assertTrue(dialog().contains("购买成功"));
        c.newIntent(new Intent().putExtra("payState", "error"));
        assertTrue(dialog().contains("购买失败，请重新尝试"));
    }

    /** Reopened with another package, the playing spot restarts from that package. */
    @Test
    public void reopenedWithAnotherPackage() {
        login("901");
        // Spot 101 is playing before the map opens with package 2.
        service.playerStart(MEDIA + "p101.wav", "大门", "101");
        Robo.idleUntil(() -> service.getIsPlaying());
        map(null, null, new Intent().putExtra("voicepack", "2"));
        // The playing spot switches to package 2's file for the same spot and keeps playing.
        Robo.idleUntil(() -> (MEDIA + "k2_101.wav").equals(service.getPlayerAddr()) && service.getIsPlaying());
    }

    /** The service's player: prepare only, play, pause, resume, seek, mm:ss, end of track. */
    @Test
    public void servicePlaysAudio() throws Exception {
        // Prepares the area's track without playing it; its length shows once prepared.
        service.playerStartToMain(MEDIA + "a1.wav", "武侯祠");
        Robo.idleUntil(() -> service.getMusicLength().equals("00:03"));
        assertFalse(service.getIsPlaying());
        service.playerStart(MEDIA + "p101.wav", "大门", "101");
        Robo.idleUntil(() -> service.getIsPlaying());
        // Starting a spot stores it as lastPortId.
        assertEquals("101", cache.getAsString("lastPortId"));
        Robo.idleFor(1500);
        service.playerPause();
        assertTrue(service.playerIsPause());
        // Empty arguments resume the paused track rather than loading a new one.
        service.playerStart("", "", "");
        assertTrue(service.getIsPlaying());
        // A seek to 200 ms reads as 00:00.
        service.setSeekBar(200);
        Robo.idleUntil(() -> service.getIsPlaying() && service.getMusicCur().equals("00:00"));
        // A seek to 3000 ms, the end of the three-second track, ends playback.
        service.setSeekBar(3000);
        Robo.idleUntil(() -> service.getIsOver());
        assertFalse(service.getIsPlaying());
    }

    /** A second track started while the first still loads plays alone; no player is driven in a wrong state. */
    @Test
    public void secondStartWhileLoading() {
        // Every new player's shadow asserts on calls made in an invalid state, so driving the
        // first player after the second start fails the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        try {
            service.playerStart(MEDIA + "p101.wav", "大门", "101");
            // Started before the first track has prepared.
            service.playerStart(MEDIA + "p102.wav", "刘备殿", "102");
            Robo.idleUntil(() -> service.getIsPlaying());
            Robo.idleFor(200);
            // Only the second spot ends up recorded as played last.
            assertEquals("102", cache.getAsString("lastPortId"));
        } finally {
            // Reset so the asserting players do not reach other tests.
            ShadowMediaPlayer.setCreateListener(null);
        }
    }

    /** Auto-guide started for a buyer: walking to a spot plays it, the map shows it. */
    @Test
    public void autoGuidePlaysTheSpotWalkedTo() {
        login("901");
        // automaticStartType 3 turns auto-guide on at once and says so in a dialog.
        MapActivity a = map(null, null, new Intent().putExtra("automaticStartType", 3));
        assertTrue(dialog().contains("已为您开启自动导览服务"));
        assertTrue(service.mClientIsStarted());
        // The user walks to a point near 诸葛亮殿.
        System.setProperty("xdy.location", "30.6462,104.0474,成都市,510107");
        play(a, "诸葛亮殿");
        Robo.idleUntil(() -> info(a) != null && info(a).getText().toString().equals("诸葛亮殿"));
        assertEquals("103", cache.getAsString("lastPortId"));
    }

    /** The rules: the trigger distance, the last-played spot not repeated, the beacon threshold. */
    @Test
    public void autoGuideRules() {
        login("901");
        // With a trigger distance of 20 the next position is too far from any spot.
        cache.put("distance", "20");
        MapActivity a = map(null, null, new Intent().putExtra("automaticStartType", 3));
        System.setProperty("xdy.location", "30.6462,104.0486,成都市,510107");
        // Six seconds of looper time give the location client time for several fixes.
        Robo.idleFor(6000);
        assertFalse(service.getPlayerName(), service.getIsPlaying());
        // Raising the distance to 45 brings 惠陵 in range from the same position.
        cache.put("distance", "45");
        play(a, "惠陵");
        click(a.findViewById(R.id.playButton));
        // 惠陵 is still the nearest, but the spot just played is not started again.
        Robo.idleFor(6000);
        assertFalse(service.getIsPlaying());
        System.setProperty("xdy.location", FAR);
        // Back out of range; a beacon reading of -70 plays nothing.
        System.setProperty("xdy.beacons", "XDY-0102:-70");
        Robo.idleFor(3000);
        assertFalse(service.getIsPlaying());
        // A reading of -60 is strong enough to play 刘备殿.
        System.setProperty("xdy.beacons", "XDY-0102:-60");
        play(a, "刘备殿");
    }

    /** Lock states: a guest's locked marker and a locked QR spot ask to log in; logged in they lead to the spot's purchase. */
    @Test
    public void lockedSpotsAskToBuy() {
        MapActivity a = map("0", GATE, null);
        // Spot 103 is locked; a guest's tap gives the login tip and must not play it.
        click(marker(a, "103"));
        assertTrue(dialog().contains("您还未登录，请先登录"));
        assertFalse("诸葛亮殿".equals(service.getPlayerName()));
        login("902");
        click(marker(a, "103"));
        // Logged in, the same tap leads to the purchase of spot 103.
        assertEquals("103", next(a).getStringExtra("portId"));
        click(a.findViewById(R.id.scanningButton));
        // A scan of locked spot 105 leads to its purchase rather than playing it.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan("portId=105&scenicId=1")));
        Intent i = next(a);
        assertEquals(UnlockingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("105", i.getStringExtra("portId"));
    }

    /** The last played spot's marker shows its window again but does not restart it. */
    @Test
    public void tappingTheLastPlayedSpotDoesNotRestartIt() {
        MapActivity a = map("0", GATE, null);
        click(marker(a, "104"));
        play(a, "惠陵");
        Robo.idleFor(1500);
        // Progress and history length are taken before the second tap so that a restart or a
        // duplicate entry would show.
        int at = service.getProgress();
        int history = ((ArrayList) cache.getAsObject("mapScenicSpotBeanList")).size();
        click(marker(a, "104"));
        // Progress must not fall back, which shows the track did not restart.
        assertTrue(service.getProgress() >= at);
        // The history gains no second entry for the same spot.
        assertEquals(history, ((ArrayList) cache.getAsObject("mapScenicSpotBeanList")).size());
        assertEquals("惠陵", info(a).getText().toString());
    }
}
