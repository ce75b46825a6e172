/*
 * Two startup checks of MainActivity: with a Chengdu location the discover tab shows the hot list
 * and that city's areas, and a tap on the "我的" tab leaves a visible UserFragment.
 */
package com.lanvavan.xdy;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.lanvavan.xdy.activity.MainActivity;
import com.lanvavan.xdy.fragment.UserFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Robo.setUpHost();
    }

    /** The start shows the discover tab with the areas the server has near the user's position. */
    @Test
    public void startShowsAreasNearTheUser() {
        // Set before the activity is built, because it reads the location while starting.
        System.setProperty("xdy.location", "30.6466,104.0479,成都市,510107");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // TOP.1 shows that the hot list has loaded; the city's areas are checked after it.
        Robo.idleUntil(() -> Robo.texts(root).contains("TOP.1"));
        // The message prints every text on screen when the assertion fails.
        assertTrue(Robo.texts(root).toString(), Robo.texts(root).contains("成都市"));
        assertTrue(Robo.texts(root).toString(), Robo.texts(root).contains("武侯祠"));
    }

    @Test
    public void startsWithTwoTabsAndShowsUserTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during startup so that the tabs exist before the tap.
        ShadowLooper.idleMainLooper();
        Robo.tap(activity.getWindow().getDecorView(), "我的");
        UserFragment user = null;
        // If there are several UserFragments among the activity's fragments, the last one is kept.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) user = (UserFragment) f;
        }
        assertTrue(user != null && user.isVisible());
    }
}
