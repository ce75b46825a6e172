// Stand-in for the QWeather plugin (not served here); it fetches no weather.
package com.qweather.plugin.view;

public class QWeatherConfig {
    static String location;

    public static void init(String key, String location) {
        QWeatherConfig.location = location;
    }
}
