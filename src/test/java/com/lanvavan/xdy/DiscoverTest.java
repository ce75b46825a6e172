/*
 * Drives MainActivity under Robolectric to check the discover tab: the location read from the
 * xdy.location system property, the hot, national and local scenic lists, the city picker, the
 * search buttons, back-to-exit and the cache reset at start. Each test builds the activity through
 * start or startWithLists, which set the property first, so the first location the activity reads
 * is the one given. Helpers then read visible texts from the decor view, or from a fragment found
 * by tab. Tests that route HTTPS through a local proxy to make loads fail leave cleanup of those
 * properties to tearDown, so later tests load normally.
 */
package com.lanvavan.xdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.lanvavan.xdy.activity.HomeActivity;
import com.lanvavan.xdy.activity.MainActivity;
import com.lanvavan.xdy.activity.SearchActivity;
import com.lanvavan.xdy.fragment.LocalScenicFragment;
import com.lanvavan.xdy.fragment.NationalScenicFragment;
import com.lanvavan.xdy.utils.ACache;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the discover tab, its city picker and the national/local lists. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /**
     * Location string in the form latitude, longitude, city name and a code; tests that need the
     * lists start with this one.
     */
    private static final String CHENGDU = "30.6466,104.0479,成都市,510107";
    /**
     * Text of a card on the national list; seeing it tells that the first national page has
     * loaded, and nationalCardOpensArea taps it.
     */
    private static final String XIHU = "湖光山色，四季皆景";
    private MainActivity activity;
    private View root;

    @Before
    public void setUp() {
        Robo.setUpHost();
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so a proxy set by one test would otherwise make the
        // loads of every later test in the JVM fail.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private void start(String location) {
        // Set before the activity is built so its first location read sees this value;
        // locationErrorsThenFix changes the property mid-test and expects later reads to pick up
        // the new value.
        System.setProperty("xdy.location", location);
        // setup() takes the activity through create, start and resume before the test touches it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
    }

    private void startWithLists() {
        start(CHENGDU);
        // Both lists must show before any test acts on them: TOP.1 marks the hot list and XIHU the
        // national list.
        Robo.idleUntil(() -> texts().contains("TOP.1") && national().contains(XIHU));
        Robo.idleFor(1000); // the pull-to-refresh header closes 500 ms after a load; till then it starts no new load
    }

    private List<String> national() {
        Fragment f = tab(NationalScenicFragment.class);
        // An empty list while the national fragment has no view lets idleUntil conditions call
        // this before the fragment exists without a NullPointerException.
        return f == null ? new ArrayList<>() : Robo.texts(f.getView());
    }

    private List<String> texts() {
        return Robo.texts(root);
    }

    /**
     * Searches the activity's fragments and one level of their child fragments; only a fragment
     * whose view is created counts, so a pager page not yet built yields null.
     */
    private Fragment tab(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
            // Child managers are read only from added fragments, because getChildFragmentManager
            // throws on a fragment not attached to a host.
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (type.isInstance(c) && c.getView() != null) return c;
            }
        }
        return null;
    }


    /** Opens the city picker from the location label and picks this province and city. */
    private void pickCity(String province, String city) {
        Robo.click(activity.findViewById(R.id.tv_location));
        // The picker is taken as the latest dialog shown after the label click; its title is
        // checked before its columns are read.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("城市选择", shadowOf(picker).getTitle().toString());
        List<ListView> columns = new ArrayList<>();
        // Gathers the dialog's list views depth-first in layout order; the first found is used as
        // the province column and the second as the city column.
        collect(picker.getWindow().getDecorView(), columns);
        choose(columns.get(0), province);
        choose(columns.get(1), city);
        Robo.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void choose(ListView column, String name) {
        for (int i = 0; i < column.getAdapter().getCount(); i++) {
            // Clicks every row whose item equals the name, so a missing name clicks nothing; the
            // position is passed as both position and id, with no row view.
            if (name.equals(column.getAdapter().getItem(i))) column.performItemClick(null, i, i);
        }
    }

    private static void collect(View v, List<ListView> out) {
        // A ListView is a ViewGroup too, so after it is added its children are still walked.
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Back once warns, back again within two seconds leaves the app; a later second press only warns again. */
    @Test
    public void backTwiceExits() throws InterruptedException {
        start(CHENGDU);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals(activity.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        // Real time is slept, not looper time: the second press must come more than two seconds
        // after the first, so it only warns again.
        Thread.sleep(2100);
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        // Pressed right after the second one, inside the two-second window, so the activity
        // finishes.
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    /** A hot-list card and a "mine" card open that area's home. */
    @Test
    public void listCardOpensArea() {
        startWithLists();
        Robo.tap(root, "TOP.1");
        Intent hot = Robo.next(activity);
        assertEquals(HomeActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("2", hot.getStringExtra("scenicId"));
        assertEquals("", hot.getStringExtra("personcode"));
        // A card of the located city's own list, found by its grade label, opens area 1.
        Robo.tap(root, "4A景区");
        assertEquals("1", Robo.next(activity).getStringExtra("scenicId"));
    }

    /** Pulling to refresh after a load-more reloads the lists from their first page. */
    @Test
    public void pullToRefreshReloadsFirstPages() {
        startWithLists();
        ((SmartRefreshLayout) tab(NationalScenicFragment.class).getView().findViewById(R.id.refreshlayout)).autoLoadMore();
        Robo.idleUntil(() -> texts().contains("暂无数据~"));
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // The footer must disappear and the first national page return, which shows the refresh
        // restarted paging from the first page.
        Robo.idleUntil(() -> !texts().contains("暂无数据~") && national().contains(XIHU));
        assertTrue(texts().contains("TOP.1"));
    }

    /** The picker changes the city: label, weather city and the "mine" list follow; later fixes keep it. */
    @Test
    public void pickerChangesCity() {
        startWithLists();
        pickCity("四川省", "乐山市");
        // Leshan's list is recognised by its 5A card.
        Robo.idleUntil(() -> texts().contains("5A景区"));
        TextView label = activity.findViewById(R.id.tv_location);
        assertEquals("乐山市", label.getText().toString());
        assertTrue(Robo.texts(activity.findViewById(R.id.horizon_view)).contains("乐山市"));
        // Five and a half seconds of looper time let more location fixes arrive, still Chengdu by
        // the property; the label must keep the picked city.
        Robo.idleFor(5500);
        assertEquals("乐山市", label.getText().toString());
        Robo.idleUntil(() -> Robo.texts(tab(LocalScenicFragment.class).getView()).contains("乐山大佛"));
        // The Chengdu spot must be gone from the local tab.
        assertFalse(Robo.texts(tab(LocalScenicFragment.class).getView()).contains("武侯祠"));
    }

    /** Both search buttons open the search screen from the home tab. */
    @Test
    public void searchButtonsOpenSearch() {
        start(CHENGDU);
        for (int id : new int[]{R.id.ivSearch, R.id.fab_search}) {
            Robo.click(activity.findViewById(id));
            // Search is started for a result, so it is read from the for-result queue and not the
            // plain started-activity queue.
            Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
            assertEquals("1", search.getStringExtra("zhuye"));
        }
    }

    /** The local tab shows the areas of the located city only. */
    @Test
    public void localTabShowsTheCity() {
        startWithLists();
        Robo.tap(activity.findViewById(R.id.magic_indicator), "本地景区");
        // Tapping the local-areas tab in the indicator must move the pager to its second page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_oo)).getCurrentItem());
        // The local fragment's view exists only once the pager has built that page, so the null
        // check comes first.
        Robo.idleUntil(() -> tab(LocalScenicFragment.class) != null && Robo.texts(tab(LocalScenicFragment.class).getView()).contains("武侯祠"));
        List<String> local = Robo.texts(tab(LocalScenicFragment.class).getView());
        assertTrue(local.toString(), local.contains("三国遗迹，君臣合祀祠庙") && local.contains("4A"));
        // West Lake, an area of another city, must not appear.
        assertFalse(local.contains("西湖"));
    }

    /** The national list loads more on pull-up; an empty next page shows the footer. */
    @Test
    public void nationalLoadMoreShowsFooter() {
        startWithLists();
        assertTrue(national().containsAll(Arrays.asList("西湖", "5A", "武侯祠", "4A")));
        SmartRefreshLayout more = tab(NationalScenicFragment.class).getView().findViewById(R.id.refreshlayout);
        // a failed load-more leaves the page to be asked for again
        int page = NationalScenicFragment.getPage();
        // Routes HTTPS through a local proxy that these tests expect to fail, so the next
        // load-more fails.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        more.autoLoadMore();
        // A return of the footer to idle marks the end of the failed load.
        Robo.idleUntil(() -> more.getState() == RefreshState.None);
        assertEquals(page, NationalScenicFragment.getPage());
        // Only the host is cleared: the JDK uses an HTTPS proxy only when https.proxyHost is set,
        // so the leftover port is ignored.
        System.clearProperty("https.proxyHost");
        more.autoLoadMore();
        // The retry asks for the same page again, which is the empty next page; its footer shows
        // while the earlier cards stay.
        Robo.idleUntil(() -> national().contains("暂无数据~"));
        assertTrue(national().contains(XIHU));
    }

    /** A card of the national list opens its area. */
    @Test
    public void nationalCardOpensArea() {
        startWithLists();
        Robo.tap(tab(NationalScenicFragment.class).getView(), XIHU);
        Intent home = Robo.next(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("scenicId"));
    }

    /** The start keeps a chosen trigger distance but clears the play history and last spot. */
    @Test
    public void startKeepsDistanceClearsHistory() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // Seeded before start, so the reset done while the activity starts can be checked.
        cache.put("distance", "30");
        cache.put("lastPortId", "101");
        ArrayList<String> played = new ArrayList<>();
        played.add("101");
        cache.put("mapScenicSpotBeanList", played);
        // A location value that is not a coordinate string is enough here, since only the cache is
        // checked.
        start("62");
        assertEquals("30", cache.getAsString("distance"));
        // lastPortId is reset to an empty string rather than removed.
        assertEquals("", cache.getAsString("lastPortId"));
        // The play history is replaced by an empty list rather than removed, so getAsObject still
        // returns a list.
        assertTrue(((List<?>) cache.getAsObject("mapScenicSpotBeanList")).isEmpty());
    }

    /** Location off, then offline, then a fix: each error keeps the first-fix path open; no picker before the city list. */
    @Test
    public void locationErrorsThenFix() {
        start("62");
        // A short idle lets the first location result post its toast.
        Robo.idleFor(100);
        assertEquals("请在设置中开启定位", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.horizon_view).getVisibility());
        // With no city list loaded yet, the label click gives a toast and opens no dialog.
        Robo.click(activity.findViewById(R.id.tv_location));
        assertTrue(ShadowToast.showedToast("城市列表拉取失败"));
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // The next fixes return another error value; the activity must show the offline toast and
        // still wait for a first fix.
        System.setProperty("xdy.location", "66");
        Robo.idleFor(5000);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        // Now a real fix: the lists load as they would on a first fix at start.
        System.setProperty("xdy.location", CHENGDU);
        Robo.idleUntil(() -> texts().contains("TOP.1"));
        assertEquals("成都市", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizon_view).getVisibility());
    }

    /** With the network gone, the receiver tells the user and both list calls report their failure. */
    @Test
    public void noNetwork() {
        // The proxy is set before start so that the first loads of the city list and the scenic
        // data already fail.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        start(CHENGDU);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the connectivity broadcast read as disconnected.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Robo.idleUntil(() -> ShadowToast.showedToast("城市列表拉取失败"));
        assertTrue(ShadowToast.showedToast("网络连接已断开，请检查网络"));
        assertTrue(ShadowToast.showedToast("景区数据拉取失败"));
        // The hot list never appears.
        assertFalse(texts().contains("TOP.1"));
    }

    /** A city without areas shows the "mine" placeholder and a dark label (no header picture). */
    @Test
    public void cityWithoutAreasShowsPlaceholder() {
        startWithLists();
        // Beijing as both province and city, a city with no areas on the test server.
        pickCity("北京市", "北京市");
        // lay_rt2 becoming visible shows the placeholder for the empty "mine" list.
        Robo.idleUntil(() -> activity.findViewById(R.id.lay_rt2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.hgv2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hgv).getVisibility());
        TextView label = activity.findViewById(R.id.tv_location);
        assertEquals("北京市", label.getText().toString());
        // With no header picture behind it, the label is drawn in the pinfang color.
        assertEquals(activity.getResources().getColor(R.color.pinfang), label.getCurrentTextColor());
    }
}
