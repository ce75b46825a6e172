package com.lanvavan.xdy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import com.lanvavan.xdy.activity.LocationService;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test host helpers for audio. Robolectric's MediaPlayer plays nothing and must be told each track's length:
 * register() gives it the real length of every WAV file the replacement server serves (read from the files'
 * headers), and lets the clock move only as the test idles (an endless animation, such as a player's turning disc,
 * would otherwise run the clock on, and with it the track, whenever the looper idles). service() creates the app's LocationService and hands its binder to every bindService for it, as
 * Android does (Robolectric binds services to nothing by itself). Call both before the activity starts.
 */
public final class Media {
    public static final String URL = "https://api.guide-app.example/media/";

    private Media() {
    }

    public static void register() {
        ShadowChoreographer.setPaused(true);
        for (File f : new File("stubs/server/files/media").listFiles((d, n) -> n.endsWith(".wav"))) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL + f.getName()), new ShadowMediaPlayer.MediaInfo(lengthMs(f), 0));
        }
    }

    /** A PCM WAV file's length in ms: its data chunk's size over the byte rate of its fmt chunk. */
    public static int lengthMs(File wav) {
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

    public static LocationService service() {
        Application app = RuntimeEnvironment.getApplication();
        LocationService service = Robolectric.setupService(LocationService.class);
        Intent intent = new Intent(app, LocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        return service;
    }
}
