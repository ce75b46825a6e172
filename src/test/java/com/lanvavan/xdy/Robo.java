package com.lanvavan.xdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.huawei.hms.hmsscankit.ScanStandInActivity;
import com.lanvavan.xdy.activity.LocationService;
import com.lanvavan.xdy.utils.ACache;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helpers: the host (Robolectric) set up as a device would be, the main looper run (its clock too) while the
 * app's network calls (real xUtils, local server) come back, and a user's taps and reads.
 */
public final class Robo {
    /** Where the replacement server serves the tracks of stubs/server/files/media. */
    public static final String MEDIA = "https://api.guide-app.example/media/";

    private Robo() {
    }

    /**
     * What the host must be told before each test: ButterKnife's taps enabled (a static flag a previous test may
     * have left off), xUtils and Glide on this test's Application, no last tap; the clock moves only as the test idles
     * (an endless animation, such as a player's turning disc, would run it on, and with it the track); Robolectric's
     * MediaPlayer, which plays nothing, gets the real length of every WAV file the server serves (read from the files'
     * headers); the app's LocationService is created and its binder handed to every bindService for it at once, as to
     * a service that runs already (Robolectric binds services to nothing by itself). Returns that service.
     */
    public static LocationService setUpHost() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(org.xutils.x.Ext.class, "app", app);
        ReflectionHelpers.setStaticField(com.lanvavan.xdy.utils.CommonUtils.class, "lastClickTime", 0L);
        com.bumptech.glide.Glide.tearDown();
        ShadowChoreographer.setPaused(true);
        for (File f : new File("stubs/server/files/media").listFiles((d, n) -> n.endsWith(".wav"))) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + f.getName()), new ShadowMediaPlayer.MediaInfo(lengthMs(f), 0));
        }
        LocationService service = Robolectric.setupService(LocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), service.onBind(null));
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        return service;
    }

    /** A PCM WAV file's length in ms: its data chunk's size over the byte rate of its fmt chunk. */
    static int lengthMs(File wav) {
        try {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            long byteRate = 0;
            for (int i = 12; i + 8 <= b.limit(); i += 8 + ((b.getInt(i + 4) + 1) & ~1)) {
                int id = b.getInt(i);
                if (id == 0x20746d66) byteRate = b.getInt(i + 16); // "fmt "
                if (id == 0x61746164) return (int) (b.getInt(i + 4) * 1000L / byteRate); // "data"
            }
            throw new IllegalArgumentException("no data chunk in " + wav);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ACache cache() {
        return ACache.get(RuntimeEnvironment.getApplication());
    }

    /** What MainActivity's start leaves in the cache: the trigger distance, no map spots yet, no last spot. */
    public static ACache started() {
        ACache c = cache();
        c.put("distance", "45");
        c.put("mapScenicSpotBeanList", new ArrayList<>());
        c.put("lastPortId", "");
        return c;
    }

    /** Logs user id in (null: logs out) as the login screen would: ACache id and phone. */
    public static ACache login(String id) {
        ACache c = cache();
        if (id == null) c.remove("id");
        else c.put("id", id);
        c.put("phone", "13900000" + id);
        return c;
    }

    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        do {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!done.getAsBoolean());
        // the frame that lays out what the last step changed (the clock moves only as the test idles)
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    public static void idleFor(long ms) {
        for (long t = 0; t < ms; t += 50) idleUntil(() -> true);
    }

    /** A user's tap; the looper runs on a little (ButterKnife takes the next tap only after it ran). */
    public static void click(View v) {
        assertTrue(v.performClick());
        idleFor(100);
    }

    /** Taps the last shown view with this text (or content description), or the clickable view holding it. */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View v = found.get(found.size() - 1);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    public static void waitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Types code into the scan stand-in that a started and confirms it; its answer goes back to a as the system would. */
    public static void scan(Activity a, String code) {
        Intent scan = next(a);
        assertEquals(ScanStandInActivity.class.getName(), scan.getComponent().getClassName());
        Activity stand = Robolectric.buildActivity(ScanStandInActivity.class, scan).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) stand.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(code);
        click(layout.getChildAt(1));
        shadowOf(a).receiveResult(scan, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
    }

    /** The texts of every shown TextView under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts of the latest dialog while it shows (none otherwise). */
    public static List<String> dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** The last view under v (depth first) that p accepts. */
    public static View find(View v, Predicate<View> p) {
        View found = p.test(v) ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) found = f;
            }
        }
        return found;
    }

    /** The shown TextView of a reading exactly s. */
    public static View text(Activity a, String s) {
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(s));
    }
}
