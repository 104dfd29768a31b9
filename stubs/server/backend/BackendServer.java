package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: the API under /service/mobile/ (AppApi), the SMS-code URLs and the
 * update host (/down/...), all on one port of 127.0.0.1. The app reaches it when the system property
 * sqsmk.server names {@link #url()}, since ApiClient then sends every request here, path kept.
 * <p>
 * Each area registers its paths with {@link #api} or {@link #route}. Signed routes answer
 * success:false when the form's sign is not a signature of its conts. An endpoint returns the reply
 * (a {@link Reply}, a map or bean, written as JSON; byte[] is sent as the file the path names) or throws a
 * {@link Reply.Refusal} for a failure answer. State lives in one {@link Store} per server.
 */
public class BackendServer {

    /** Path of AppApi's base URL: API paths are relative to it. */
    public static final String API = "/service/mobile/";

    /** One path's work: the reply to one request. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    private static class Route {
        final boolean signed;
        final Endpoint endpoint;

        Route(boolean signed, Endpoint endpoint) {
            this.signed = signed;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store = new Store();
    private final int requestedPort;
    private HttpServer http;

    /** A server for the given port; 0 picks a free one. */
    public BackendServer(int port) {
        this.requestedPort = port;
        new AccountApi(store).register(this);
        new ContentApi(store).register(this);
        new CardsApi(store).register(this);
        new CertificationApi(store).register(this);
        new BankCardApi(store).register(this);
        new TopUpApi(store).register(this);
    }

    /** Serves path (the whole URL path); signed routes check the form's sign over its conts. */
    public void route(String path, boolean signed, Endpoint endpoint) {
        routes.put(path, new Route(signed, endpoint));
    }

    /** Serves a signed form post at an AppService path, e.g. "user/dologin". */
    public void api(String path, Endpoint endpoint) {
        route(API + path, true, endpoint);
    }

    public synchronized BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the sqsmk.server property, e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** The SMS code last sent to phone (the message a user would read), or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** The versionCode that version.txt offers; forced makes it a forced update (type 1). */
    public void setLatestVersion(int versionCode, boolean forced) {
        store.setLatestVersion(versionCode, forced);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                answer = Reply.fail("接口不存在");
            } else {
                Request request = Request.read(exchange);
                if (route.signed && request.field("sign").isEmpty()) {
                    answer = Reply.fail("缺少签名");
                } else if (route.signed && !ServerKeys.verify(request.field("conts"), request.field("sign"))) {
                    answer = Reply.fail("签名校验失败");
                } else {
                    synchronized (store) {
                        answer = route.endpoint.answer(request);
                    }
                }
            }
        } catch (Reply.Refusal refusal) {
            answer = refusal.reply;
        } catch (Exception e) {
            status = 500;
            answer = Reply.fail("服务器错误：" + e);
        }
        byte[] body;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            String path = exchange.getRequestURI().getPath();
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                    : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        } else {
            body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the stand-in alone: args[0] is the port (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer(port).start();
        System.out.println("Backend stand-in on " + server.url()
                + "; point the app at it with -Dsqsmk.server=" + server.url());
    }
}
