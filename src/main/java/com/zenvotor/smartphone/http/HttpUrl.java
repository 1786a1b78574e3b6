package com.zenvotor.smartphone.http;

import com.zenvotor.smartphone.bean.ServersBean;

import java.util.List;

/**
 * The cloud addresses. The base is the url of the first stored server; with no server stored yet
 * (first start) it is the system property "smartphone.server", by default a server on this
 * machine. The API paths are appended to the base, the web pages carry their cmd in the query.
 */
public class HttpUrl {

    public static final String SERVER_PROPERTY = "smartphone.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    /** The camera cloud's base: the system property "smartphone.ezcloud", by default the address the app was written with. */
    public static String getEzCloud() {
        return System.getProperty("smartphone.ezcloud", "https://open.ys7.com");
    }

    public String SERVER_URL2;
    public String URL1 = "/api/app.aspx";
    public String URL2 = "/api/weather.aspx";
    public String URL3 = "/api/cloud.aspx";
    public String pay;
    public String orderSystem;
    public String more;
    public String cloudTest;
    public String forget;
    public String note_cn;
    public String note_en;

    public HttpUrl(List<ServersBean> servers) {
        String base = null;
        if (servers != null && !servers.isEmpty()) {
            base = servers.get(0).getUrl();
        }
        if (base == null || base.isEmpty()) {
            base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        SERVER_URL2 = base;
        pay = base + "/app/pay.aspx?cmd=pay";
        orderSystem = base + "/app/workorders.aspx?cmd=workorders";
        more = base + "/app/myaccount.aspx?cmd=myaccount";
        cloudTest = base + "/app/debug.aspx?cmd=debug";
        forget = base + "/app/forget.aspx";
        note_cn = base + "/app/note_cn.html";
        note_en = base + "/app/note_en.html";
    }
}
