package com.daldeto.sqsmk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.CodeBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.testing.BackendRule;
import com.daldeto.sqsmk.utils.DeviceInfoUtil;
import com.daldeto.sqsmk.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** Register and login through AppApi and RequestBuilder as the register and login screens call them. */
@RunWith(RobolectricTestRunner.class)
public class AppApiAccountTest {

    private static final String REGISTER_SMS_URL = "https://api.citycard.example:443/citycard/ykapp/smscode/ReSmsCode";

    @Rule
    public final BackendRule backend = new BackendRule();

    private String appId;

    @Before
    public void setUp() {
        appId = new DeviceInfoUtil(RuntimeEnvironment.getApplication()).getAppId();
    }

    /** The register screen's two calls: the SMS code, then the form with the code the server sent. */
    private BaseBean register(String username, String phone, String password) {
        String uuid = UUID.randomUUID().toString();
        CodeBean sent = backend.await(new AppApi().postToUrl(REGISTER_SMS_URL, RequestBuilder.buildUserPhoneRequest(
                "", appId, DeviceUtils.getCurrentTime(), phone, username, uuid, "")));
        assertTrue(sent.getMsg(), sent.isSuccess());
        String code = backend.server().lastSmsCode(phone);
        return backend.await(new AppApi().registerUser(RequestBuilder.buildRegisterByPhone(
                "", appId, DeviceUtils.getCurrentTime(), phone, uuid, username, code, password, "cid-1", "")));
    }

    private DoLoginBean login(String username, String password) {
        return backend.await(new AppApi().doLogin(RequestBuilder.buildLoginRequest("", "", appId,
                DeviceUtils.getCurrentTime(), username, password, "", "cid-1", "brand", "model", "15", "0", "0",
                "120.15", "30.28")));
    }

    @Test
    public void registeredUserLogsInWithItsPassword() {
        BaseBean registered = register("alice01", "13800000001", "secret12");
        assertTrue(registered.getMsg(), registered.isSuccess());

        DoLoginBean login = login("alice01", "secret12");

        assertTrue(login.getMsg(), login.isSuccess());
        assertFalse(login.getToken().isEmpty());
        assertEquals("13800000001", login.getUser().getPhonecode());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        assertTrue(register("bobby01", "13800000002", "secret12").isSuccess());

        DoLoginBean login = login("bobby01", "secret13");

        assertFalse(login.isSuccess());
        assertEquals("用户名或密码错误", login.getMsg());
        assertNull(login.getToken());
    }
}
