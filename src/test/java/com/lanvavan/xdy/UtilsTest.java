/*
 * Shows that ACache entries written through one handle are read through another for the same
 * Application, and that CommonUtils.isUserLogin follows whether an id is cached: 0 without one, 1
 * with one.
 */
package com.lanvavan.xdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvavan.xdy.bean.MapScenicSpotBean;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /** ACache is the app's only store: login state, the current area and the play history live in it. */
    @Test
    public void cacheKeepsTheLoginAndThePlayHistory() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // No id is cached yet in a fresh test Application, so the user counts as logged out.
        assertEquals(0, CommonUtils.isUserLogin(RuntimeEnvironment.getApplication()));
        cache.put("id", "900");
        ArrayList<MapScenicSpotBean> history = new ArrayList<>();
        history.add(new MapScenicSpotBean());
        cache.put("mapScenicSpotBeanList", history);
        // The second handle is obtained only after the writes, to show they are visible to any
        // handle for this context.
        ACache again = ACache.get(RuntimeEnvironment.getApplication());
        assertEquals(1, CommonUtils.isUserLogin(RuntimeEnvironment.getApplication()));
        assertEquals("900", again.getAsString("id"));
        // The list comes back through getAsObject as a plain Object, so it is cast to read its
        // single entry.
        assertEquals(1, ((List<?>) again.getAsObject("mapScenicSpotBeanList")).size());
        again.remove("id");
        // The removal went through the second handle and is checked through the first.
        assertNull(cache.getAsString("id"));
        assertEquals(0, CommonUtils.isUserLogin(RuntimeEnvironment.getApplication()));
    }
}
