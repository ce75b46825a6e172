/*
 * Inflates each file under src/main/res/layout with the app theme, so a layout naming a view class
 * that does not exist, or an attribute the theme cannot resolve, fails with that layout's name.
 */
package com.lanvavan.xdy;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /** Every layout inflates with the app's theme: its view classes exist and take their attributes. */
    @Test
    public void everyLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The path is relative to the working directory, so the test must run from the module
        // directory.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // The id comes from R.layout by reflection on the file name; inflating against a
                // fresh FrameLayout without attaching gives the root its layout params.
                assertNotNull(LayoutInflater.from(context).inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(context), false));
            } catch (RuntimeException e) {
                // Rethrown with the layout name so the report names the failing file.
                throw new AssertionError(name, e);
            }
        }
    }
}
