package com.zenvotor.smartphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.zenvotor.smartphone.database.ZonesBeanDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * The home page, device status, rooms and device pages in demo mode, through
 * MainActivity as Login → Demo opens it with assets/demo.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.resetDatabase();
    }

    /** Login → Demo → demo mode → MainActivity with assets/demo.txt. */
    static MainActivity openDemo() throws Exception {
        LoginActivity login = AccountJobsTest.startAtLogin();
        AccountJobsTest.click(login, R.id.tv_demo);
        DemoActivity demo = AccountJobsTest.open(login, DemoActivity.class);
        AccountJobsTest.click(demo, R.id.btn_mode);
        MainActivity main = AccountJobsTest.open(demo, MainActivity.class);
        settle(2000);
        return main;
    }

    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock too, so page animations and delayed refreshes run.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Presses the view that shows the text (the row of a list, or the clickable view around it) as a user can. */
    static void clickText(View root, String text) {
        View v = shownText(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.support.v7.widget.RecyclerView) break;
            v = (View) v.getParent();
        }
        AccountJobsTest.press(v);
    }

    /** The view under root that shows the text once the screen has settled; a list's rows are scrolled to in turn. */
    static View shownText(View root, String text) {
        AccountJobsTest.settle(root);
        View v = find(root, text);
        if (root instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) root;
            for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {
                v = find(AccountJobsTest.shownRow(list, i), text);
            }
        }
        assertNotNull("no view shows " + text, v);
        return v;
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The texts a RecyclerView's rows show, once it has laid them out; the list is shown on its page. */
    static String rows(Activity a, int id) {
        View list = a.findViewById(id);
        AccountJobsTest.assertPressable(list);
        SceneJobsTest.layOut(list);
        StringBuilder out = new StringBuilder();
        texts(list, out);
        return out.toString();
    }

    static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The stored room of that name loses its picture. */
    static void withoutPicture(Activity a, String room) {
        ZonesBeanDao zones = new ZonesBeanDao(a);
        for (ZonesBean zone : zones.queryForAll()) {
            if (zone.getName().equals(room)) {
                zone.setPic(null);
                zones.update(zone);
            }
        }
    }

    @Test
    public void demoHomeRoomsAndDeviceStatus() throws Exception {
        MainActivity main = openDemo();
        // The system's name, the function tiles and the global scene row.
        assertEquals(main.getString(R.string.demo_login), text(main, R.id.tv_welcome));
        String tiles = rows(main, R.id.rv_sub);
        assertTrue(tiles, tiles.contains(main.getString(R.string.tv_cozy)) && tiles.contains(main.getString(R.string.features_dings)));
        assertTrue(rows(main, R.id.rv_home).contains("回家"));
        // The device-status page from the home page, with its tabs; back to the home page.
        AccountJobsTest.click(main, R.id.int_state);
        settle(500);
        assertEquals(main.getString(R.string.device_status), text(main, R.id.tv_system_name));
        String tabs = rows(main, R.id.rv_decive);
        assertTrue(tabs, tabs.contains(main.getString(R.string.tv_light)) && tabs.contains(main.getString(R.string.tv_sensor)));
        AccountJobsTest.click(main, R.id.iv_back);
        settle(500);
        // The room list, then a room's page with its scene row and its classes; a room may have no picture.
        withoutPicture(main, "客厅");
        AccountJobsTest.click(main, R.id.iv_zone);
        settle(500);
        String rooms = rows(main, R.id.rv_zone);
        assertTrue(rooms, rooms.contains("客厅") && rooms.contains("卧室"));
        clickText(main.findViewById(R.id.rv_zone), "客厅");
        settle(500);
        assertEquals("客厅", text(main, R.id.tv_system_name));
        assertTrue(rows(main, R.id.rv_scene).contains("观影"));
        clickText(main.findViewById(R.id.rv_class), "灯光");
        settle(500);
        String lights = rows(main, R.id.rv_view);
        assertTrue(lights, lights.contains("吊灯") && lights.contains("筒灯"));
    }

    @Test
    public void demoSecuritySensorsFromTheHomeTile() throws Exception {
        MainActivity main = openDemo();
        // The Security tile lists the sensors of every room.
        rows(main, R.id.rv_sub);
        clickText(main.findViewById(R.id.rv_sub), main.getString(R.string.features_anq));
        settle(500);
        String sensors = rows(main, R.id.rv_model);
        assertTrue(sensors, sensors.contains("门磁") && sensors.contains("人体感应"));
    }
}
