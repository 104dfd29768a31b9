package backend;

import java.util.LinkedHashMap;

/**
 * Part of the backend stand-in: a JSON answer in the shape of the app's BaseBean (success, msg, and
 * token:false only when the session is unknown; the beans default it to true, and DoLoginBean's token
 * is the session string) plus whatever fields the endpoint adds with {@link #with}.
 */
public class Reply extends LinkedHashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    /** Thrown by an endpoint to answer with a failure. */
    public static class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Refusal(Reply reply) {
            super(String.valueOf(reply.get("msg")));
            this.reply = reply;
        }
    }

    public static Reply ok(String msg) {
        return new Reply().with("success", true).with("msg", msg);
    }

    public static Reply fail(String msg) {
        return new Reply().with("success", false).with("msg", msg);
    }

    /** The failure to throw: success false with msg. */
    public static Refusal refuse(String msg) {
        return new Refusal(fail(msg));
    }

    /** The failure to throw when the request's token is unknown or expired. */
    public static Refusal tokenExpired() {
        return new Refusal(fail("登录已失效，请重新登录").with("token", false));
    }

    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }
}
