package com.lanvavan.xdy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, its host here (build/start.sh; not part of the test run), set up as for the
 * tests (the served tracks' real lengths, the bound LocationService: Robo.setUpHost()): launches the
 * launcher activity as a home screen would, prints the texts that show once they settle, taps the text -Dxdy.tap names (if any)
 * and prints again; withPicture also writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void textsOnly() throws Exception {
        run(false);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withPicture() throws Exception {
        run(true);
    }

    /** Idles until the screen's texts have stayed the same for 5 s of real time (the server's answers are in), 60 s at most. */
    private static void settle(View root) {
        long end = System.currentTimeMillis() + 60_000, since = System.currentTimeMillis();
        String last = "";
        while (System.currentTimeMillis() < end && (last.equals("[]") || System.currentTimeMillis() - since < 5000)) {
            Robo.idleFor(100);
            String now = Robo.texts(root).toString();
            if (!now.equals(last)) {
                last = now;
                since = System.currentTimeMillis();
            }
        }
    }

    private void run(boolean picture) throws Exception {
        Robo.setUpHost();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanvavan.xdy");
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        settle(root);
        System.out.println("screen: " + Robo.texts(root));
        String tap = System.getProperty("xdy.tap");
        if (tap != null) {
            Robo.tap(root, tap);
            settle(root);
            System.out.println("after tapping " + tap + ": " + Robo.texts(root));
        }
        if (picture) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote target/screen.png");
        }
    }
}
