package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: accounts. The SMS-code URLs (register, forgotten password, phone
 * change), register, login, Alipay login and binding, forgotten/changed password, phone change and
 * log-out, answered in the JSON of BaseBean, CodeBean, DoLoginBean, AlipayloginBean,
 * Alipaylogin1Bean and PrivateKeyBean.
 */
class AccountApi {

    /** Quick sign-up codes (QuickSignActivity's URL). The register screen leaves its code URL blank,
     * which resolves to the API's base, so the same codes are served there too. */
    static final String REGISTER_SMS = "/citycard/ykapp/smscode/ReSmsCode";
    static final String FORGET_SMS = "/cardapp/smscode/FgSmsCode";
    static final String CHANGE_PHONE_SMS = "/citycard/ykapp/smscode/changeSmsCode";

    /** The Alipay profile keys that quick sign-up and binding send (buildFull*Request). */
    private static final String[] ALIPAY_KEYS = {"cert_type", "cert_no", "city", "gender",
            "is_student_certified", "nick_name", "province", "user_id", "user_name", "user_status",
            "user_type", "avatar", "is_certified"};

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route(REGISTER_SMS, true, this::registerCode);
        server.api("", this::registerCode);
        server.route(FORGET_SMS, true, this::forgetCode);
        server.route(CHANGE_PHONE_SMS, true, this::changePhoneCode);
        server.api("user/registerUser", this::registerUser);
        server.api("user/perfectInfo", this::perfectInfo);
        server.api("user/dologin", this::doLogin);
        server.api("user/perfectloginInfo", this::perfectLoginInfo);
        server.api("user/AuthorInfo", this::authorInfo);
        server.api("user/Alipaylogin1", this::alipayAccounts);
        server.api("user/Alipaylogin", this::alipayLogin);
        server.api("user/forgetPwd", this::forgetPwd);
        server.api("user/changePwd", this::changePwd);
        server.api("user/changePhone", this::changePhone);
        server.api("user/cancellation", this::cancellation);
    }

    private Object registerCode(Request request) throws Reply.Refusal {
        String phone = phone(request.conts("phone"));
        if (store.userByPhone(phone) != null) {
            throw Reply.refuse("该手机号已注册");
        }
        String username = request.conts("username");
        if (!username.isEmpty() && store.userByName(username) != null) {
            throw Reply.refuse("该用户名已被注册");
        }
        store.sendSmsCode(phone, request.conts("uuid"));
        return Reply.ok("验证码已发送");
    }

    private Object forgetCode(Request request) throws Reply.Refusal {
        String phone = phone(request.conts("phone"));
        if (store.userByPhone(phone) == null) {
            throw Reply.refuse("该手机号未注册");
        }
        store.sendSmsCode(phone, request.conts("uuid"));
        return Reply.ok("验证码已发送");
    }

    private Object changePhoneCode(Request request) throws Reply.Refusal {
        String phone = phone(request.conts("newphone"));
        if (store.userByPhone(phone) != null) {
            throw Reply.refuse("该手机号已被绑定");
        }
        store.sendSmsCode(phone, request.conts("uuid"));
        return Reply.ok("验证码已发送");
    }

    private Object registerUser(Request request) throws Reply.Refusal {
        newUser(request);
        return Reply.ok("注册成功");
    }

    /** Quick sign-up after Alipay authorisation: a new account linked to the Alipay user, logged in. */
    private Object perfectInfo(Request request) throws Reply.Refusal {
        String alipayId = request.conts("user_id");
        if (alipayId.isEmpty()) {
            throw Reply.refuse("缺少支付宝用户信息");
        }
        Store.User user = newUser(request);
        linkAlipay(user, request);
        return session(user, "注册成功");
    }

    private Object doLogin(Request request) throws Reply.Refusal {
        return session(login(request), "登录成功");
    }

    /** Binding after Alipay authorisation: an existing account's login that also links the Alipay user. */
    private Object perfectLoginInfo(Request request) throws Reply.Refusal {
        if (request.conts("user_id").isEmpty()) {
            throw Reply.refuse("缺少支付宝用户信息");
        }
        Store.User user = login(request);
        linkAlipay(user, request);
        return session(user, "关联成功");
    }

    /** The authorisation string the app hands to the Alipay auth SDK. */
    private Object authorInfo(Request request) {
        return Reply.ok("获取成功").with("info", "apiname=com.alipay.account.auth&app_id=sqsmk-backend"
                + "&auth_type=AUTHACCOUNT&scope=kuaijie&target_id=" + store.randomHex(8));
    }

    /** The accounts linked to an Alipay user (flag false: none yet, so sign up or bind). */
    private Object alipayAccounts(Request request) throws Reply.Refusal {
        String alipayId = request.conts("user_id");
        if (alipayId.isEmpty()) {
            throw Reply.refuse("缺少支付宝用户信息");
        }
        Reply reply = Reply.ok("查询成功");
        for (String key : ALIPAY_KEYS) {
            reply.with(key, "");
        }
        List<Map<String, String>> accounts = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (user.alipayId.equals(alipayId)) {
                reply.putAll(user.alipay);
                Map<String, String> account = new LinkedHashMap<>();
                account.put("userid", user.id);
                account.put("nickname", user.name());
                account.put("phonecode", user.phone());
                accounts.add(account);
            }
        }
        return reply.with("user_id", alipayId).with("flag", !accounts.isEmpty()).with("users", accounts);
    }

    /** Login as one of the accounts an Alipay user has linked (the conts' userid). */
    private Object alipayLogin(Request request) throws Reply.Refusal {
        Store.User user = store.user(request.conts("userid"));
        if (user == null) {
            throw Reply.refuse("用户不存在");
        }
        if (user.alipayId.isEmpty()) {
            throw Reply.refuse("该账号未关联支付宝");
        }
        return session(user, "登录成功");
    }

    private Object forgetPwd(Request request) throws Reply.Refusal {
        String phone = phone(request.conts("phone"));
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            throw Reply.refuse("该手机号未注册");
        }
        String password = password(request.conts("userpwd"));
        store.useSmsCode(phone, request.conts("verifycode"), request.conts("uuid"));
        user.password = password;
        store.closeSessions(user);
        return Reply.ok("密码重置成功，请重新登录");
    }

    private Object changePwd(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String username = request.conts("username");
        if (!username.equals(user.name()) && !username.equals(user.phone())) {
            throw Reply.refuse("用户名不正确");
        }
        if (!user.password.equals(ServerKeys.decryptPassword(request.conts("oldpwd")))) {
            throw Reply.refuse("原密码错误");
        }
        user.password = password(request.conts("newpwd"));
        store.closeSessions(user);
        return Reply.ok("密码修改成功，请重新登录");
    }

    private Object changePhone(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String phone = phone(request.conts("newphone"));
        if (!request.conts("oldphone").equals(user.phone())) {
            throw Reply.refuse("原手机号不正确");
        }
        if (store.userByPhone(phone) != null) {
            throw Reply.refuse("该手机号已被绑定");
        }
        store.useSmsCode(phone, request.conts("verifycode"), request.conts("uuid"));
        user.info.put("phonecode", phone);
        return Reply.ok("手机号更换成功");
    }

    /** Log-out: the token ends. */
    private Object cancellation(Request request) throws Reply.Refusal {
        store.sessionUser(request);
        store.closeSession(request.token());
        return Reply.ok("已退出登录");
    }

    /** A new account from a register form (phone, username, code, password under pwd or userpwd). */
    private Store.User newUser(Request request) throws Reply.Refusal {
        String username = request.conts("username");
        String phone = phone(request.conts("phone"));
        if (username.isEmpty()) {
            throw Reply.refuse("用户名不能为空");
        }
        String password = password(request.conts(request.hasConts("pwd") ? "pwd" : "userpwd"));
        if (store.userByName(username) != null) {
            throw Reply.refuse("该用户名已被注册");
        }
        if (store.userByPhone(phone) != null) {
            throw Reply.refuse("该手机号已注册");
        }
        store.useSmsCode(phone, request.conts("verifycode"), request.conts("uuid"));
        Store.User user = store.addUser(username, phone, password);
        user.info.put("cid", request.conts("cid"));
        return user;
    }

    /** The account that username (or phone) and password name; the login's device fields are kept. */
    private Store.User login(Request request) throws Reply.Refusal {
        String username = request.conts("username");
        String password = ServerKeys.decryptPassword(request.conts("userpwd"));
        if (username.isEmpty() || password == null || password.isEmpty()) {
            throw Reply.refuse("用户名或密码不能为空");
        }
        Store.User user = store.userByName(username);
        if (user == null) {
            user = store.userByPhone(username);
        }
        if (user == null || !user.password.equals(password)) {
            throw Reply.refuse("用户名或密码错误");
        }
        for (String key : new String[]{"cid", "logintype", "latitude", "longitude"}) {
            user.info.put(key, request.conts(key));
        }
        return user;
    }

    private void linkAlipay(Store.User user, Request request) {
        user.alipayId = request.conts("user_id");
        for (String key : ALIPAY_KEYS) {
            user.alipay.put(key, request.conts(key));
        }
        user.info.put("verifytype", request.conts("verifytype"));
    }

    /** DoLoginBean's answer: a new token and the user record. */
    private Reply session(Store.User user, String msg) {
        return Reply.ok(msg).with("token", store.openSession(user)).with("user", new LinkedHashMap<>(user.info));
    }

    /** phone when it has the mobile form, else the refusal. */
    static String phone(String phone) throws Reply.Refusal {
        if (!phone.matches("1\\d{10}")) {
            throw Reply.refuse("手机号格式错误");
        }
        return phone;
    }

    private static String password(String hex) throws Reply.Refusal {
        String password = ServerKeys.decryptPassword(hex);
        if (password == null || password.isEmpty()) {
            throw Reply.refuse("密码不能为空");
        }
        return password;
    }
}
