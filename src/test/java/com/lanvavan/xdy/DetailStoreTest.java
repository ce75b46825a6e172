/*
 * Robolectric tests that drive the spot commentary page (DetailActivity) and the voice-package
 * store (VoiceAnnounceActivity) through their real layouts. Each test starts from setUp, which
 * prepares a host through Robo, keeps its LocationService and ACache, and resets the scenic id and
 * package marker. Activities are built only through open, which records each controller so
 * tearDown can drain the main looper and then pause, stop and destroy them. Tests act through
 * Robo's static helpers, such as click, texts, dialog and next, and wait with idleUntil or
 * idleFor. They then check views, the service's playback state, started intents and cache entries.
 */
package com.lanvavan.xdy;

import static com.lanvavan.xdy.Robo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.lanvavan.xdy.activity.DetailActivity;
import com.lanvavan.xdy.activity.LocationService;
import com.lanvavan.xdy.activity.MapActivity;
import com.lanvavan.xdy.activity.UnlockingActivity;
import com.lanvavan.xdy.activity.VoiceAnnounceActivity;
import com.lanvavan.xdy.bean.ScenicSpotAuditionBean;
import com.lanvavan.xdy.fragment.RecommendFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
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

/** A spot's commentary page and the voice-package store. */
@RunWith(RobolectricTestRunner.class)
public class DetailStoreTest {
    /**
     * Used as the context for explicit intents and, through its shadow, to count bound service
     * connections and registered receivers.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in open order; readsASpotsCommentary removes entry 0 to destroy its page early, so
     * tearDown does not destroy that controller a second time.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    ACache cache;
    LocationService service;

    @Before
    public void setUp() {
        // The host is prepared before the cache is fetched, and the puts below come after both, so
        // every test starts with scenic id 1, no "id" entry and package marker "-1".
        service = Robo.setUpHost();
        cache = Robo.started();
        cache.put("scenicId", "1");
        cache.remove("id");
        // storeRules overwrites this with "2", and switchesToAnotherOwnedPackage waits for the map
        // to turn it into "1".
        cache.put("voicePackageId", "-1");
    }

    @After
    public void tearDown() {
        // Posted work runs first, while the activities are still alive, and only then are they
        // torn down.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    <T extends Activity> T open(Class<T> type, Intent i) {
        // setClass changes the passed intent in place, so an intent captured from next keeps its
        // extras but is pointed at type; setup() brings the activity to resumed and visible.
        ActivityController<T> c = Robolectric.buildActivity(type, i.setClass(app, type)).setup();
        opened.add(c);
        return c.get();
    }

    /** The commentary page as the map's info window opens it for the audition spot 大门. */
    DetailActivity detail() {
        // Extras as the map's info window sends them; portId 101 matches p101.wav and the id that
        // attachesToThePlayingSpot passes to playerStart.
        DetailActivity a = open(DetailActivity.class, new Intent().putExtra("portId", "101").putExtra("payType", 1)
                .putExtra("scenicLat", "30.6466").putExtra("scenicLng", "104.0479").putExtra("bannerNameText", "武侯祠")
                .putExtra("Audition", "0").putExtra("scenicBean", new Gson().fromJson(MapTest.GATE, ScenicSpotAuditionBean.class))
                .putExtra("scenicVoiceAddr", MEDIA + "p101.wav").putExtra("scenicVoiceName", "大门"));
        // The spot's commentary text appearing marks the page as loaded.
        Robo.idleUntil(() -> texts(a).contains("红墙竹影"));
        return a;
    }

    /** The grid cell of the spot named s. */
    static View cell(DetailActivity a, String s) {
        RecyclerView grid = a.findViewById(R.id.myRecyclerView);
        // Matches the first TextView whose whole text equals s, then climbs until the view's
        // parent is the grid itself, giving the item view that receives clicks.
        View t = find(grid, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(s));
        while (t.getParent() != grid) t = (View) t.getParent();
        return t;
    }

    /**
     * The text reads "elapsed/total" in mm:ss.
     */
    static String progress(Activity a) {
        return ((TextView) a.findViewById(R.id.scenicSpotProgressText)).getText().toString();
    }

    /** The page shows the spot's picture, title, text (expandable), audition badge, the area's spots and the track length. */
    @Test
    public void readsASpotsCommentary() {
        DetailActivity a = detail();
        assertTrue(texts(a).contains("大门"));
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("刘备殿", "诸葛亮殿", "惠陵")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.image1).getVisibility());
        assertEquals(View.VISIBLE, cell(a, "惠陵").findViewById(R.id.auditionImage).getVisibility());
        assertEquals(View.VISIBLE, cell(a, "刘备殿").findViewById(R.id.lockImage).getVisibility());
        // The total of 00:03 comes from the 3067 ms track shown by the seek bar's max in listens.
        assertEquals("00:00/00:03", progress(a));
        TextView text = a.findViewById(R.id.detailText);
        assertTrue(text.getText().length() > 0);
        click(a.findViewById(R.id.expandAllImage));
        // 99 lines is the expanded state, and the mask over the text is hidden with it.
        assertEquals(99, text.getMaxLines());
        assertEquals(View.GONE, a.findViewById(R.id.maskView).getVisibility());
        // leaving the page lets go of its receiver and its service connection
        int bound = shadowOf(app).getBoundServiceConnections().size();
        // The count is taken before the page is destroyed, so exactly one connection must
        // disappear with it.
        opened.remove(0).pause().stop().destroy();
        assertEquals(bound - 1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("audio_play")).isEmpty());
    }

    /** Play, pause, resume; the seek bar and the time follow the track and move it. */
    @Test
    public void listens() {
        DetailActivity a = detail();
        View play = a.findViewById(R.id.playerButton);
        click(play);
        // Waits until playback has moved past 00:00, not just started.
        Robo.idleUntil(() -> service.getIsPlaying() && progress(a).endsWith("/00:03") && !progress(a).startsWith("00:00"));
        click(play);
        assertFalse(service.getIsPlaying());
        click(play);
        assertTrue(service.getIsPlaying());
        SeekBar bar = a.findViewById(R.id.seekBar);
        assertEquals(3067, bar.getMax()); // p101.wav's length
        // The listener is taken from the shadow so a drag can be simulated; the seek is expected
        // only on onStopTrackingTouch.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(200);
        l.onStopTrackingTouch(bar);
        // Seeking to 200 ms keeps the elapsed time at 00:00 and the bar below 1000.
        Robo.idleUntil(() -> service.getIsPlaying() && progress(a).startsWith("00:00"));
        assertTrue(bar.getProgress() < 1000);
        l.onStartTrackingTouch(bar);
        // 3000 of 3067 ms leaves about 67 ms, so the track ends quickly; the button then shows the
        // pause drawable resource.
        bar.setProgress(3000);
        l.onStopTrackingTouch(bar);
        Robo.idleUntil(() -> service.getIsOver() && !service.getIsPlaying()
                && shadowOf(((android.widget.ImageView) play).getDrawable()).getCreatedFromResId() == R.drawable.home_explain_btn_pause);
    }

    /** A spot of the grid loads and plays; a locked one is refused. */
    @Test
    public void jumpsToAnotherSpot() {
        DetailActivity a = detail();
        click(cell(a, "惠陵"));
        // 惠陵 carries the audition badge, so tapping it plays at once and retitles the page.
        Robo.idleUntil(() -> service.getIsPlaying() && "惠陵".equals(service.getPlayerName()));
        assertEquals("惠陵", ((TextView) a.findViewById(R.id.titleName)).getText().toString());
        // The tapped spot's port id is written to the cache.
        assertEquals("104", cache.getAsString("detailPortId"));
        click(cell(a, "刘备殿"));
        // 刘备殿 shows the lock, so only the dialog appears and the player keeps 惠陵.
        assertTrue(dialog().contains("当前景点未解锁\n请购买后尝试"));
        assertEquals("惠陵", service.getPlayerName());
    }

    /** The page opens the voice packages with the area's data. */
    @Test
    public void opensVoicePackages() {
        DetailActivity a = detail();
        click(a.findViewById(R.id.iv_voice_announcement));
        // The store receives the area's coordinates, audition flag and banner name from the page's
        // own intent.
        Intent i = next(a);
        assertEquals(VoiceAnnounceActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("30.6466", i.getStringExtra("scenicLat"));
        assertEquals("0", i.getStringExtra("Audition"));
        assertEquals("武侯祠", i.getStringExtra("bannerNameText"));
    }

    /** Recommended packages (logged in) lead to the purchase; a guest's list is empty. */
    @Test
    public void recommendedPackages() {
        VoiceAnnounceActivity g = open(VoiceAnnounceActivity.class, new Intent());
        // A guest gets no purchase button once the loads have had 1.5 s.
        Robo.idleFor(1500);
        assertTrue(texts(g).containsAll(java.util.Arrays.asList("语音播报", "为你推荐", "我的购买")));
        assertFalse(texts(g).contains("立即购买"));
        // a guest's pull to refresh ends
        SmartRefreshLayout pull = g.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RecommendFragment)
                .findFirst().get().getView().findViewById(R.id.refreshLayout);
        pull.autoRefresh();
        Robo.idleFor(1500);
        // The state returning to None shows the guest's refresh finished instead of hanging.
        assertEquals(RefreshState.None, pull.getState());
        login("902");
        // A new store is opened after login, so the recommended list loads for user 902.
        VoiceAnnounceActivity a = open(VoiceAnnounceActivity.class, new Intent());
        Robo.idleUntil(() -> texts(a).contains("立即购买"));
        assertTrue(texts(a).contains("趣味讲解"));
        // The title's grandparent is the whole package card.
        click(((View) text(a, "趣味讲解").getParent().getParent()));
        Intent i = null;
        // Drains every started intent and keeps the last, so the check does not depend on how many
        // intents the click starts.
        for (Intent n; (n = next(a)) != null; ) i = n;
        assertEquals(UnlockingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("selectType"));
        assertEquals(1, i.getIntExtra("type", 0));
    }

    /** From the commentary page: my packages, the one in use marked; switching asks, then reopens the map with the package. */
    @Test
    public void switchesToAnotherOwnedPackage() {
        login("901");
        // Opening the map first makes it store package "1" as the one in use.
        open(MapActivity.class, new Intent().putExtra("lat", "30.6466").putExtra("lng", "104.0479"));
        Robo.idleUntil(() -> "1".equals(cache.getAsString("voicePackageId")));
        DetailActivity d = detail();
        click(d.findViewById(R.id.iv_voice_announcement));
        // Opened with the intent the page started, so it carries the page's extras.
        VoiceAnnounceActivity a = open(VoiceAnnounceActivity.class, next(d));
        // "使用中" marks the package in use and "使用" is offered on the other owned one.
        Robo.idleUntil(() -> texts(a).contains("使用中") && texts(a).contains("使用"));
        assertFalse(texts(a).contains("立即购买"));
        click(((View) text(a, "使用").getParent()));
        assertTrue(dialog().contains("确定"));
        // cleanButton confirms the switch.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cleanButton));
        Intent map = next(a);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("2", map.getStringExtra("voicepack"));
        // Exactly one intent, the map with package "2", must be started, and both the store and
        // the page finish.
        assertEquals(null, next(a));
        assertEquals("2", cache.getAsString("voicePackageId"));
        assertTrue(a.isFinishing() && d.isFinishing());
    }

    /** The package in use comes from the cache when the store is opened from the page; cancelling the switch keeps it. */
    @Test
    public void storeRules() {
        login("901");
        // With no extras, the store must take the package in use from this cache entry.
        cache.put("voicePackageId", "2");
        VoiceAnnounceActivity a = open(VoiceAnnounceActivity.class, new Intent());
        Robo.idleUntil(() -> texts(a).contains("使用中"));
        assertEquals("使用中", ((TextView) ((View) text(a, "趣味讲解").getParent().getParent()).findViewById(R.id.tv_use_type)).getText().toString());
        click(((View) text(a, "使用").getParent()));
        // The cancel button closes the dialog without switching or finishing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.loginToastCancelButton));
        assertFalse(a.isFinishing());
        assertEquals("2", cache.getAsString("voicePackageId"));
    }

    /** The page attaches to the track already playing its spot (the button pauses it); tapping that spot in the grid does nothing. */
    @Test
    public void attachesToThePlayingSpot() {
        // The track for spot 101 is already playing before the page opens.
        service.playerStart(MEDIA + "p101.wav", "大门", "101");
        Robo.idleUntil(() -> service.getIsPlaying());
        DetailActivity a = detail();
        click(a.findViewById(R.id.playerButton));
        assertTrue(service.playerIsPause());
        // The size of the history list is taken before tapping the spot that is already loaded; an
        // unchanged size shows the tap added no entry and did not restart playback.
        int history = ((ArrayList) cache.getAsObject("mapScenicSpotBeanList")).size();
        click(cell(a, "大门"));
        Robo.idleFor(500);
        assertFalse(service.getIsPlaying());
        assertEquals(history, ((ArrayList) cache.getAsObject("mapScenicSpotBeanList")).size());
    }
}
