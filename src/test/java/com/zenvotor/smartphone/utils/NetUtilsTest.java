/*
 * Before each test a loopback HttpServer starts on a free port, and after each test it is stopped.
 * Its handler drains each request body, writes one line of method, path, content type and body to
 * a queue, and answers with a fixed JSON reply. The tests point HttpUrl at a server through a
 * system property that must be set before HttpUrl is constructed. That property is cleared after
 * every test, so one test's address never reaches the next.
 */
package com.zenvotor.smartphone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.http.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

/** Cloud requests: HttpUrl's base and NetUtils' form post, against a server of this test on loopback. */
public class NetUtilsTest {

    private HttpServer server;
    /**
     * Filled on the server's handler thread and drained by the test thread. Only the first post in
     * the test that posts ever reaches this server, so four slots are more than needed.
     */
    private final BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS choose a free port, which the tests read back from getAddress. A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // The whole body is read before replying, so a form split across several reads is
            // recorded in full.
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            // The recorded line has the form "POST /path content-type body". The asserts match its
            // start and its end, which keeps the path and the body apart.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8"));
            byte[] reply = "{\"response\":{\"args\":{\"result\":\"pass\"}}}".getBytes(StandardCharsets.UTF_8);
            // The reply is sent with its exact length, and closing the stream completes the
            // exchange.
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(HttpUrl.SERVER_PROPERTY);
    }

    @Test
    public void baseIsTheStoredServerElseTheSetting() {
        ServersBean stored = new ServersBean();
        stored.setUrl("http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9", new HttpUrl(Collections.singletonList(stored)).SERVER_URL2);
        System.setProperty(HttpUrl.SERVER_PROPERTY, "http://127.0.0.1:7");
        // With no stored server, the base comes from the system property instead.
        HttpUrl first = new HttpUrl(Collections.<ServersBean>emptyList());
        assertEquals("http://127.0.0.1:7", first.SERVER_URL2);
        // Web pages get "&sn=..." appended, so they must carry a query already.
        assertTrue(first.pay.startsWith("http://127.0.0.1:7/") && first.pay.contains("?"));
    }

    @Test
    public void formPostReachesTheServerAndTheReplyTheCallback() throws Exception {
        System.setProperty(HttpUrl.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        HttpUrl httpUrl = new HttpUrl(Collections.<ServersBean>emptyList());
        // The map keeps its keys sorted, so it iterates cmd before user, which is the order the
        // expected body assumes.
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "login");
        // This value covers UTF-8 percent-encoding (张三 becomes %E5%BC%A0%E4%B8%89), a space sent
        // as %20 rather than +, and & escaped as %26 so that it cannot split the form.
        params.put("user", "张三 a&b");
        // Holds the outcome of each of the two posts, one success and one failure.
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        NetUtils.MyNetCall callback = new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                results.add("success " + response.body().string());
            }

            @Override
            public void failed(Call call, IOException e) {
                results.add("failed");
            }
        };
        NetUtils.getInstance().postDataAsynToNet(httpUrl.SERVER_URL2 + httpUrl.URL1, params, callback);

        // The post runs asynchronously, so the test waits up to 10 s. A timeout gives null, which
        // the next line reports as a failure instead of the test hanging.
        String request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        // The recorded line is passed as the message, so a failed match prints what the server
        // actually received.
        assertTrue(request, request.startsWith("POST " + httpUrl.URL1 + " application/x-www-form-urlencoded"));
        assertTrue(request, request.endsWith(" cmd=login&user=%E5%BC%A0%E4%B8%89%20a%26b"));
        assertEquals("success {\"response\":{\"args\":{\"result\":\"pass\"}}}", results.poll(10, TimeUnit.SECONDS));

        // Nothing listens on a port just freed: the failure reaches failed().
        int closedPort;
        // Binding to port 0 on loopback obtains a free port number, and the try block closes the
        // socket again. The port is then known and refuses connections.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        NetUtils.getInstance().postDataAsynToNet("http://127.0.0.1:" + closedPort + "/", params, callback);
        // A refused connection is reported through failed(). The longer wait allows for the
        // connect attempt to give up.
        assertEquals("failed", results.poll(20, TimeUnit.SECONDS));
    }
}
