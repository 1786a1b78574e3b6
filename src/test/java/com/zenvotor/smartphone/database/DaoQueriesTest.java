/*
 * Fills the app's tables through its DAOs and checks what each lookup returns. Each test writes
 * beans built by the small factory methods, which set only the fields the queries filter or sort
 * on. It then reads them back by serial number, client id, controller id, server sid or ip, zone,
 * page, key or checked flag. Lookups that match nothing return null, while queryForAll returns an
 * empty list. closeDatabase closes and drops the DBHelper singleton after every test.
 */
package com.zenvotor.smartphone.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The lookups that start, login and the home pages make in the app's database (iZenvotor.db). */
@RunWith(RobolectricTestRunner.class)
public class DaoQueriesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() throws Exception {
        // DBHelper is a process-wide singleton; each test gets a fresh database.
        DBHelper.getInstance(context).close();
        // Closing comes first, so clearing the static field below does not leave the old helper's
        // database open.
        Field instance = DBHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void startFindsTheSavedSystemAndOnlyItsControllersInSidOrder() {
        // As login saves them: two systems, each with its own client id and controllers.
        SystemBeanDao systemBeanDao = new SystemBeanDao(context);
        // System A1 owns client id 11 and B2 owns 12; the controllers below point to them through
        // that id.
        systemBeanDao.addList(Arrays.asList(system("A1", "11"), system("B2", "12")));
        ControllersBeanDao controllersBeanDao = new ControllersBeanDao(context);
        // Controllers 900 and 901 belong to client 11, with sids 2 and 1, so insertion order and
        // sid order differ. 902 belongs to client 12.
        List<ControllersBean> controllers = Arrays.asList(
                controller("900", "2", "11"), controller("901", "1", "11"), controller("902", "1", "12"));
        controllersBeanDao.addList(controllers);
        // The UI file brings the same controllers again; they replace the saved rows.
        controllersBeanDao.addList(controllers);

        SystemBean systemBean = systemBeanDao.queryForsn("A1");
        List<ControllersBean> own = controllersBeanDao.queryForid(systemBean.getClientsid());
        // Two rows, not four: both 900 and 901 were added twice, so the second addList must not
        // add duplicates. 902 is excluded by its client id.
        assertEquals(2, own.size());
        // 901 (sid 1) comes before 900 (sid 2) although it was added second, so the list is
        // ordered by sid.
        assertEquals("901", own.get(0).getControllersid());
        assertEquals("900", own.get(1).getControllersid());
        // queryFordata finds a controller by its controller id, here 902 and its client 12.
        assertEquals("12", controllersBeanDao.queryFordata("902").getClientsid());

        // An unknown serial number, client id or controller id yields null rather than an empty
        // result.
        assertNull(systemBeanDao.queryForsn("C3"));
        assertNull(controllersBeanDao.queryForid("13"));
        assertNull(controllersBeanDao.queryFordata("903"));
    }

    @Test
    public void serversAreFoundBySidAndIpUntilTheTableIsEmptied() {
        ServersBeanDao serversBeanDao = new ServersBeanDao(context);
        serversBeanDao.addList(Arrays.asList(server("1", "203.0.113.1"), server("2", "203.0.113.2")));

        assertEquals("203.0.113.2", serversBeanDao.queryForid("2").getIp());
        assertEquals("1", serversBeanDao.queryForip("203.0.113.1").getSid());
        assertNull(serversBeanDao.queryForid("3"));

        serversBeanDao.deleteAll();
        // After deleteAll the list lookup gives size 0, while the single-row lookup below gives
        // null.
        assertEquals(0, serversBeanDao.queryForAll().size());
        assertNull(serversBeanDao.queryForip("203.0.113.1"));
    }

    @Test
    public void modelsAreFoundBySystemZoneAndModelOnly() {
        SystemModelDao systemModelDao = new SystemModelDao(context);
        // Three A1 Light rows (two in zone 1, one in zone 2), an A1 Blind row in zone 1, and a B2
        // Light row in zone 1.
        systemModelDao.addList(Arrays.asList(
                model("A1", "Light", "1", "s1", "b"),
                model("A1", "Light", "1", "s1", "a"),
                model("A1", "Light", "2", "s2", "c"),
                model("A1", "Blind", "1", "s3", "d"),
                model("B2", "Light", "1", "s1", "e")));

        // All three A1 Light rows across zones; the Blind row and the B2 row are excluded.
        assertEquals(3, systemModelDao.queryFormodel("A1", "Light").size());
        List<SystemModel> zone = systemModelDao.queryForzone("A1", "1", "Light");
        // Only b and a: zone 2's Light row and zone 1's Blind row do not match.
        assertEquals(2, zone.size());
        // Room pages list their channels by name.
        List<SystemModel> page = systemModelDao.queryForzoneid("A1", "1", "s1");
        // a comes first even though b was added first, which shows the page query sorts by name.
        // Row e shares zone and page s1 but belongs to B2.
        assertEquals("a", page.get(0).getName());
        assertEquals("b", page.get(1).getName());
        // No Light row in zone 3, so the list query returns null instead of an empty list.
        assertNull(systemModelDao.queryForzone("A1", "3", "Light"));
        assertNull(systemModelDao.queryFormodel("C3", "Light"));
    }

    @Test
    public void aModelIsFoundAgainByItsKeyAsTextAndCheckedModelsByTheFlag() {
        SystemModelDao systemModelDao = new SystemModelDao(context);
        SystemModel linkage = model("A1", "Linkage", "1", "s1", "door");
        SystemModel sensor = model("A1", "Security", "1", "s2", "pir");
        sensor.setChecked(true);
        systemModelDao.add(linkage);
        systemModelDao.add(sensor);

        // The linkage pages hand the key on as text ("" + getKey()).
        assertEquals("door", systemModelDao.queryForKey("A1", "" + linkage.getKey(), "Linkage").getName());
        // The sensor's key with model Linkage matches no row, because that row's model is
        // Security.
        assertNull(systemModelDao.queryForKey("A1", "" + sensor.getKey(), "Linkage"));
        // Only the sensor had setChecked(true), so the flag query for A1 returns it alone.
        List<SystemModel> checked = systemModelDao.queryForsign("A1", true);
        assertEquals(1, checked.size());
        assertEquals("pir", checked.get(0).getName());
    }

    private static SystemBean system(String sn, String clientsid) {
        SystemBean bean = new SystemBean();
        bean.setSn(sn);
        bean.setClientsid(clientsid);
        return bean;
    }

    private static ControllersBean controller(String controllersid, String sid, String clientsid) {
        ControllersBean bean = new ControllersBean();
        bean.setControllersid(controllersid);
        bean.setSid(sid);
        bean.setClientsid(clientsid);
        return bean;
    }

    private static ServersBean server(String sid, String ip) {
        ServersBean bean = new ServersBean();
        bean.setSid(sid);
        bean.setIp(ip);
        return bean;
    }

    private static SystemModel model(String sn, String model, String zoneid, String subpageid, String name) {
        SystemModel bean = new SystemModel();
        bean.setSn(sn);
        bean.setModel(model);
        bean.setZoneid(zoneid);
        bean.setSubpageid(subpageid);
        bean.setName(name);
        return bean;
    }
}
