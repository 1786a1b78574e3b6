package com.zenvotor.smartphone.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenvotor.smartphone.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Language switch: the chosen language is saved and every screen attached afterwards shows in it. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreUtilsTest {

    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void selectedLanguageIsAppliedNowAndToLaterScreens() {
        Context app = RuntimeEnvironment.getApplication();
        // Nothing saved yet: a screen shows in the app's default language, Chinese.
        assertEquals("使用中", SharedPreUtils.updateLanguage(app).getString(R.string.using));

        SharedPreUtils.selectLanguage(app, "en");
        assertEquals("In use", app.getString(R.string.using));
        assertEquals("In use", SharedPreUtils.updateLanguage(app).getString(R.string.using));

        SharedPreUtils.selectLanguage(app, "cn");
        assertEquals("使用中", app.getString(R.string.using));
        assertEquals("使用中", SharedPreUtils.updateLanguage(app).getString(R.string.using));
        // LanguageInfoActivity's "zh" is Chinese as well.
        SharedPreUtils.switchLanguage(app, "en");
        SharedPreUtils.switchLanguage(app, "zh");
        assertEquals("zh", app.getResources().getConfiguration().locale.getLanguage());
    }
}
