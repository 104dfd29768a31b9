package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in: its whole state, in memory, new for each server. Users (passwords
 * in clear, as decrypted from the app's DES), session tokens, the SMS codes sent, the content lists
 * and the offered app version. Endpoints run one at a time under this object's lock.
 */
public class Store {

    /** One account. info holds the user record the replies carry, under DoLoginBean.UserBean's names. */
    public static class User {
        public final String id;
        public String password;
        /** Alipay user id linked to the account ("" when none) and the Alipay profile sent with it. */
        public String alipayId = "";
        public final Map<String, String> alipay = new LinkedHashMap<>();
        public final Map<String, String> info = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }

        public String name() {
            return info.get("nickname");
        }

        public String phone() {
            return info.get("phonecode");
        }
    }

    private static class SmsCode {
        final String code;
        final String uuid;
        boolean used;

        SmsCode(String code, String uuid) {
            this.code = code;
            this.uuid = uuid;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private int lastUserId;

    /** Content rows in the JSON names of their beans (NewsBean, HomeBannerBean, LoadingImgBean, ...). */
    public final List<Map<String, Object>> news = new ArrayList<>();
    public final List<Map<String, Object>> notices = new ArrayList<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final List<Map<String, Object>> loadingImages = new ArrayList<>();
    public final List<Map<String, Object>> enumerations = new ArrayList<>();
    /** Feedback rows (FeedBackBean.TableBean's names plus userid and the submitted texts). */
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Cards area (CardsApi): the cards issued (aliascardno, kind DES or CPU, holder idcard and name,
     * cardclass, validterm), the cards users bound (SelectCardBindinterBean.RowBean's names plus
     * userid), recharge reservations (SelectCardYuYueBean.RowBean's names), account top-up orders,
     * the goods they buy, and credit points by ID number. */
    public final List<Map<String, Object>> issuedCards = new ArrayList<>();
    public final List<Map<String, Object>> boundCards = new ArrayList<>();
    public final List<Map<String, Object>> reservations = new ArrayList<>();
    public final List<Map<String, Object>> orders = new ArrayList<>();
    public final List<Map<String, Object>> goods = new ArrayList<>();
    public final Map<String, Integer> creditPoints = new HashMap<>();

    private int latestVersion = 1;
    private boolean forcedUpdate;

    public User addUser(String username, String phone, String password) {
        User user = new User(String.valueOf(++lastUserId));
        user.password = password;
        String[] empty = {"truename", "cardnumber", "cardnumber_", "cupid", "sex", "headimgurl",
                "birthday", "idtype", "cid", "logintype", "latitude", "longitude", "verifytype"};
        for (String key : empty) {
            user.info.put(key, "");
        }
        user.info.put("userid", user.id);
        user.info.put("nickname", username);
        user.info.put("phonecode", phone);
        user.info.put("is_certified", "0");
        user.info.put("user_status", "1");
        user.info.put("sum", "0");
        user.info.put("createtime", ContentApi.now());
        users.put(user.id, user);
        return user;
    }

    public User user(String id) {
        return users.get(id);
    }

    public List<User> users() {
        return new ArrayList<>(users.values());
    }

    public User userByName(String username) {
        for (User user : users.values()) {
            if (user.name().equals(username)) {
                return user;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** A new session token for user. */
    public String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    public void closeSession(String token) {
        tokens.remove(token);
    }

    public boolean hasSession(String token) {
        return tokens.containsKey(token);
    }

    /** Ends every session of user (after a password change or reset). */
    public void closeSessions(User user) {
        for (Iterator<String> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next().equals(user.id)) {
                it.remove();
            }
        }
    }

    /** The user whose session the request's token is; refused with token:false when it is unknown or
     * belongs to another user than the conts' userid. */
    public User sessionUser(Request request) throws Reply.Refusal {
        String id = tokens.get(request.token());
        String userid = request.conts("userid");
        if (id == null || (!userid.isEmpty() && !userid.equals(id))) {
            throw Reply.tokenExpired();
        }
        return users.get(id);
    }

    /** Makes and keeps a 6-digit code for phone (replacing an earlier one). */
    public String sendSmsCode(String phone, String uuid) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new SmsCode(code, uuid));
        return code;
    }

    /** Checks code (and the request id it was sent under) against the last one sent to phone, and
     * uses it up. */
    public void useSmsCode(String phone, String code, String uuid) throws Reply.Refusal {
        SmsCode sent = smsCodes.get(phone);
        if (sent == null || sent.used) {
            throw Reply.refuse("请先获取验证码");
        }
        if (!sent.code.equals(code) || !sent.uuid.equals(uuid)) {
            throw Reply.refuse("验证码错误");
        }
        sent.used = true;
    }

    public synchronized String lastSmsCode(String phone) {
        SmsCode sent = smsCodes.get(phone);
        return sent == null ? null : sent.code;
    }

    public synchronized void setLatestVersion(int versionCode, boolean forced) {
        latestVersion = versionCode;
        forcedUpdate = forced;
    }

    public int latestVersion() {
        return latestVersion;
    }

    public boolean forcedUpdate() {
        return forcedUpdate;
    }

    public String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02X", random.nextInt(256)));
        }
        return hex.toString();
    }

    /** A row of a content or card list from keys and values in turn. */
    public static Map<String, Object> row(String... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
