/*
 * Saves strings or Serializable objects as raw bytes, one file per key, in an "ACache" folder
 * under the app cache dir. Each key becomes a file whose name is its hashCode. Writing a key
 * replaces its file, and reading a missing key gives null. All reads, writes and removes go
 * through one class-wide lock, so separate ACache instances over the same folder do not
 * interleave.
 */
package com.lanvavan.xdy.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Key-value store kept in files under the app's cache dir, one file per key.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Creates the folder if needed, so the first put on a fresh install can write.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // Builds a new instance on every call, so getting it is cheap and it holds no cached
        // state.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        // Stored as UTF-8; read it back with getAsString.
        write(file(key), value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // If serialisation fails, nothing is written and the earlier value stays.
        write(file(key), bytes.toByteArray());
    }

    public String getAsString(String key) {
        byte[] data = read(file(key));
        // null means the key has no file.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(file(key));
        if (data == null) {
            return null;
        }
        // A key stored with the String put has no object-stream header, so reading it here fails
        // and returns null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        // Same monitor as the static synchronized read and write; returns false when the key had
        // no file.
        synchronized (ACache.class) {
            return file(key).delete();
        }
    }

    private File file(String key) {
        // The key "id" becomes a file named by the decimal text of "id".hashCode().
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Static synchronized locks ACache.class, so writers across all instances are serialised.
     */
    private static synchronized void write(File file, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static synchronized byte[] read(File file) {
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
