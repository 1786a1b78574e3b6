/*
 * Robolectric tests of the app's first screens, each starting from a reset database and from the
 * login screen that the AccountJobsTest helpers open. One test checks that a fresh start stores
 * the package's version code in the app config and shows the login controls. The other follows the
 * demo button through DemoActivity into MainActivity, then checks the stored login mode, the order
 * of the home scenes and the zone names.
 */
package com.zenvotor.smartphone.activity;

import static com.zenvotor.smartphone.activity.AccountJobsTest.click;
import static com.zenvotor.smartphone.activity.AccountJobsTest.open;
import static com.zenvotor.smartphone.activity.AccountJobsTest.startAtLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.database.AppConfigBeanDao;
import com.zenvotor.smartphone.utils.MySPUtils;
import com.zenvotor.smartphone.utils.PackageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app as a user starts it: the launcher on a fresh install, and the demo with assets/demo.txt. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndDemoTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
    }

    @Test
    public void freshInstallRecordsTheVersionAndOpensTheLoginScreen() throws Exception {
        LoginActivity login = startAtLogin();
        // The stored version code must equal the installed package's, so the launch itself must
        // have written the config row.
        assertEquals(PackageUtils.getVersionCode(app), new AppConfigBeanDao(app).queryAppConfig().getAppVersionCode());
        for (int id : new int[]{R.id.et_user, R.id.et_pass, R.id.btn_login, R.id.tv_regist, R.id.tv_forget, R.id.tv_demo}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }

    @Test
    public void demoModeOpensTheHomeWithTheScenesAndZonesOfDemoTxt() throws Exception {
        LoginActivity login = startAtLogin();
        click(login, R.id.tv_demo);
        DemoActivity demo = open(login, DemoActivity.class);
        click(demo, R.id.btn_mode);
        MainActivity main = open(demo, MainActivity.class);
        // The "login" preference holds "demoLogin" once the demo has started; the "" default would
        // mean nothing was stored.
        assertEquals("demoLogin", MySPUtils.getParam(app, "login", ""));

        // The global scenes of demo.txt, in the order of their pinyin initials.
        List<String> scenes = new ArrayList<>();
        // Reads the names from the adapter's data rather than from its views, so scenes whose rows
        // are not laid out still count.
        for (Object scene : ((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rv_home)).getAdapter()).getData()) {
            scenes.add(((SystemModel) scene).getName());
        }
        assertEquals(List.of("回家", "会客", "离家", "睡眠"), scenes);

        click(main, R.id.iv_zone);
        assertEquals(List.of("客厅", "卧室"), texts(main.findViewById(R.id.rv_zone), R.id.tv_home));
    }

    /**
     * Depth-first collection in child order: a shown view with the id gives its text and its
     * children are not searched. Any other ViewGroup is searched child by child, so a hidden match
     * inside a shown list adds nothing.
     */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
