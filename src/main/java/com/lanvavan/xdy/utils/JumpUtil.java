package com.lanvavan.xdy.utils;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen that last registered itself as the target of jumps.
 */
public class JumpUtil {
    private static WeakReference<JumpInterface> current;

    public static void init(JumpInterface jumpInterface) {
        current = new WeakReference<>(jumpInterface);
    }

    public interface JumpInterface {
    }
}
