/*
 * Drives real presenters against a local HttpServer that records every request and answers each
 * one with a status-0 envelope. The envelope's data is the current value of the data field, and
 * its HTTP code is httpStatus. Before each test the server takes a free port, RxNet's base URL is
 * pointed at it and a token is stored, so requests carry it. A test sets data or httpStatus, calls
 * a presenter built on a recording proxy view and waits on the main looper for the expected view
 * callback. It then checks the callback's arguments and the captured requests.
 */
package cn.velrovo.rxnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.bean.VersionVO;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.db.UserStore;
import com.common.module.ui.account.LoginActivity;
import com.common.module.ui.base.contact.UpdateContact;
import com.common.module.ui.base.presenter.UpdatePresenter;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.contact.DevicesLifeContact;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.ui.devices.presenter.DevicesLifePresenter;
import com.common.module.ui.mine.contact.FeedbackContact;
import com.common.module.ui.mine.contact.InspectionReportOptContact;
import com.common.module.ui.mine.contact.UploadPhotoContact;
import com.common.module.ui.mine.presenter.FeedbackPresenter;
import com.common.module.ui.mine.presenter.InspectionReportOptPresenter;
import com.common.module.ui.mine.presenter.UploadPhotoPresenter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The request pipeline (presenter → BasePresenter → RxNet → server → envelope → view) against a recording server. */
@RunWith(AppTestRunner.class)
public class RxNetTest {
    /**
     * One captured request. headers is the exchange's Headers map, whose keys the JDK server
     * normalizes to one capital letter then lower case, hence lookups such as Content-type and
     * X-zg-platform below.
     */
    record Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
        /**
         * Decodes the body as UTF-8, the encoding the JSON and form bodies below are checked in.
         */
        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /**
     * Filled on server threads and read on the test thread, so these collections are concurrent
     * and the two settings below are volatile.
     */
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    /**
     * Keeps only the last arguments per view method name; a repeated call overwrites the earlier
     * one, so counting repeats needs called.
     */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    private final List<String> called = new CopyOnWriteArrayList<>();
    /**
     * Read by the handler for every answer; a test changes them before starting the request they
     * should apply to.
     */
    private volatile int httpStatus = 200;
    private volatile String data = "null";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(),
                    exchange.getRequestBody().readAllBytes()));
            // String.valueOf turns a missing query into "null" instead of failing; any query
            // holding "=slow" is answered only after 500 ms.
            if (String.valueOf(exchange.getRequestURI().getRawQuery()).contains("=slow")) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // data is spliced in as raw JSON text, so it must itself be valid JSON: a quoted
            // string, an object, an array or null.
            byte[] answer = ("{\"status\":0,\"statusText\":\"\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 answer, which differs from the char count
            // when data holds Chinese text.
            exchange.sendResponseHeaders(httpStatus, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        // Without an executor the server handles exchanges one after another on its own thread, so
        // a slow answer would hold back every later one.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        RxNet.getInstance().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        UserStore.getInstances().setTokenValue("token-1");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** A view that records the last call of each of its methods, and the names of all calls in order. */
    private <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call without arguments arrives with null args; storing an empty array keeps
            // waitForCall's result non-null.
            calls.put(method.getName(), args == null ? new Object[0] : args);
            called.add(method.getName());
            // Every call returns null, which fits the void view callbacks these tests wait on.
            return null;
        }));
    }

    /**
     * Pumps the main looper through Jobs.waitUntil until the method has been called, fails after
     * its 15 s limit, and returns that call's arguments.
     */
    private Object[] waitForCall(String method) {
        Jobs.waitUntil(() -> calls.containsKey(method));
        return calls.get(method);
    }

    @Test
    public void getSendsParamsAndHeadersAndHandsTheEnvelopeDataToTheView() {
        // A Chinese name checks that the UTF-8 answer survives parsing into DevicesInfo.
        data = "{\"id\":\"1001\",\"name\":\"1号机组\"}";
        new DevicesInfoPresenter(view(DevicesInfoContact.View.class)).getDevicesInfo("1001");

        DevicesInfo info = (DevicesInfo) waitForCall("getDevicesInfoView")[0];
        assertEquals("1号机组", info.getName());
        // Index 0 is this test's first request, since JUnit gives each test a new instance with an
        // empty list.
        Request request = requests.get(0);
        assertEquals("GET", request.method());
        assertEquals("/kttcy/device/v1/devices/1001", request.path());
        assertTrue(request.query(), request.query().contains("deviceId=1001"));
        assertTrue(request.query(), request.query().contains("platform=kttcy_app"));
        // The presenter does not pass language; it must come from parameters RxNet merges into
        // every request.
        assertTrue("common params are merged", request.query().contains("language=Chinese"));
        assertEquals("Bearer token-1", request.headers().get("Authorization").get(0));
        assertEquals("kttcy_app", request.headers().get("X-zg-platform").get(0));
    }

    /**
     * With "slow" as the id, the second request can match the server's 500 ms delay. The test
     * passes only once queryDevicesLifeView has run twice, that is, once the first answer has not
     * ended the other request.
     */
    @Test
    public void anEarlierAnswerLeavesTheOtherRequestsOfThePresenterRunning() {
        data = "[]";
        DevicesLifePresenter presenter = new DevicesLifePresenter(view(DevicesLifeContact.View.class));
        presenter.queryDevicesLife("1001");
        presenter.queryDevicesLife("slow");

        Jobs.waitUntil(() -> called.stream().filter("queryDevicesLifeView"::equals).count() == 2);
    }

    @Test
    public void postSendsItsParamsAsJsonExceptOnFormUrls() {
        // Quoted, so the envelope's data is a JSON string and the view receives "9".
        data = "\"9\"";
        new FeedbackPresenter(view(FeedbackContact.View.class)).commitFeedback("机组异响", List.of("a.png", "b.png"), "u1");

        assertEquals("9", waitForCall("commitFeedbackView")[0]);
        Request request = requests.get(0);
        assertEquals("POST", request.method());
        assertTrue(request.headers().get("Content-type").get(0).startsWith("application/json"));
        JsonObject body = JsonParser.parseString(request.text()).getAsJsonObject();
        assertEquals("机组异响", body.get("content").getAsString());
        // The presenter joins the photo list with ';' into one field: [a.png, b.png] becomes
        // "a.png;b.png".
        assertEquals("a.png;b.png", body.get("photo").getAsString());
        assertEquals("kttcy_app", body.get("platform").getAsString());

        data = "{\"versionCode\":2,\"version\":\"1.1.0\"}";
        // The same server and list are still in use, so this update is requests.get(1). It must go
        // out form-encoded rather than as JSON.
        new UpdatePresenter(view(UpdateContact.View.class)).updateApk("engine", 1);

        assertEquals(2, ((VersionVO) waitForCall("onUpdateApkDataView")[0]).getVersionCode());
        request = requests.get(1);
        assertTrue(request.headers().get("Content-type").get(0).startsWith("application/x-www-form-urlencoded"));
        assertTrue(request.text(), request.text().contains("id=engine"));
    }

    @Test
    public void deleteIsSentOnce() throws Exception {
        new InspectionReportOptPresenter(view(InspectionReportOptContact.View.class)).reportDelete("77");

        // Waiting for the callback alone would miss a second DELETE sent later; the sleep and one
        // more looper pass give any repeat time to reach the server before the count.
        waitForCall("reportDelete");
        Thread.sleep(300);
        Jobs.waitUntil(() -> true);
        assertEquals(1, requests.size());
        assertEquals("DELETE", requests.get(0).method());
        assertEquals("/kttcy/device/v1/check-reports/77", requests.get(0).path());
    }

    @Test
    public void http401LogsOutToTheLoginScreen() {
        // Every answer in this test carries HTTP 401 while keeping the normal envelope body.
        httpStatus = 401;
        // Set first so that the final check shows the 401 cleared the flag, rather than the flag
        // never having been set.
        UserStore.getInstances().setLogin(true);
        new DevicesInfoPresenter(view(DevicesInfoContact.View.class)).getDevicesInfo("1001");

        waitForCall("errorView");
        // Fails unless a LoginActivity start is queued; screens started before it are skipped.
        Jobs.nextIntent(LoginActivity.class);
        assertTrue(!UserStore.getInstances().isLogin());
    }

    @Test
    public void uploadReportsProgressAndTheAnswer() throws Exception {
        data = "\"http://127.0.0.1/files/a.png\"";
        File file = File.createTempFile("photo", ".png");
        // 64 KiB of zeros; the last progress the callback reports must equal this length.
        Files.write(file.toPath(), new byte[64 * 1024]);
        // One-element arrays, because the lambda cannot assign captured locals; |= keeps done true
        // once any callback reports finished.
        long[] last = new long[2];
        boolean[] done = new boolean[1];
        new UploadPhotoPresenter(view(UploadPhotoContact.View.class)).uploadPhoto(file, 2, (progress, total, finished) -> {
            last[0] = progress;
            last[1] = total;
            done[0] |= finished;
        });

        assertEquals("http://127.0.0.1/files/a.png", waitForCall("uploadPhotoView")[0]);
        assertTrue(done[0]);
        assertEquals(file.length(), last[0]);
        assertTrue(requests.get(0).headers().get("Content-type").get(0).startsWith("multipart/form-data"));
        // The multipart body wraps the file in boundary lines and part headers, so it is longer
        // than the 65,536 file bytes.
        assertTrue(requests.get(0).body().length > file.length());
    }
}
