/*
 * Gives a context whose locale is chosen by languageType, for an activity's attachBaseContext.
 */
package com.lanvavan.xdy.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageUtil {

    /**
     * languageType "2" is English, anything else simplified Chinese.
     */
    public static Context attachBaseContext(Context context, String languageType) {
        // Copies the configuration so the incoming context's resources stay unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale("2".equals(languageType) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
        return context.createConfigurationContext(configuration);
    }
}
