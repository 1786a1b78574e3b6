package com.zenvotor.smartphone.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The app language: "en" is English, "cn" (stored) or "zh" is Chinese. The choice is kept as
 * "home_language_mode" (through MySPUtils, default "cn"), which the screens read for their requests.
 */
public class SharedPreUtils {

    private static final String KEY = "home_language_mode";

    /** Saves the language and applies it to the application. */
    public static void selectLanguage(Context context, String language) {
        MySPUtils.setParam(context, KEY, language);
        switchLanguage(context, language);
    }

    /**
     * Applies the language to the resources of the application. A screen's resources are shared with
     * every later screen attached in the same language (updateLanguage), so they stay as they are;
     * screens take the language as they are attached again.
     */
    public static void switchLanguage(Context context, String language) {
        Locale locale = getLocale(language);
        Locale.setDefault(locale);
        apply(context.getApplicationContext().getResources(), locale);
    }

    /** The context to attach to an activity, in the saved language; unchanged when none is saved. */
    public static Context updateLanguage(Context context) {
        String language = (String) MySPUtils.getParam(context, KEY, "cn");
        Locale locale = getLocale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
            return context.createConfigurationContext(configuration);
        }
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context;
    }

    private static Locale getLocale(String language) {
        return "en".equals(language) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }

    @SuppressWarnings("deprecation")
    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
