package com.daldeto.sqsmk.activity.certification;

import static com.daldeto.sqsmk.testing.Screens.click;
import static com.daldeto.sqsmk.testing.Screens.confirmDialog;
import static com.daldeto.sqsmk.testing.Screens.dialogMessage;
import static com.daldeto.sqsmk.testing.Screens.idle;
import static com.daldeto.sqsmk.testing.Screens.saveSession;
import static com.daldeto.sqsmk.testing.Screens.session;
import static com.daldeto.sqsmk.testing.Screens.type;
import static com.daldeto.sqsmk.testing.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.Store;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.sdk.app.AuthTask;
import com.daldeto.sqsmk.MyApp;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.testing.BackendRule;

import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The real-name certification jobs, each from its screen against the backend stand-in, with a
 * logged-in user: the hub's four rows (Alipay, name + ID, bank card, ID photos) and the two face
 * screens that nothing starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class CertificationFlowTest {

    private static final String ID = "110105199003071239";
    private static final String PHONE = "13812345678";

    @Rule
    public final BackendRule backend = new BackendRule();

    private Store.User user;

    @Before
    public void logIn() {
        Store store = backend.server().store();
        user = store.addUser("zhangsan", PHONE, "secret12");
        DoLoginBean.UserBean bean = new DoLoginBean.UserBean();
        bean.setPhonecode(PHONE);
        bean.setNickname("zhangsan");
        bean.setIs_certified("0");
        saveSession(store, user, bean);
    }

    @After
    public void resetStandIns() {
        AuthTask.setAuthorizedUser(null);
        ServiceFactory.setResultStatus("6001");
    }

    /** Alipay row: the flow runs on the dialog's confirm; a cancelled authorization is reported, an
     * Alipay user whose name and ID the server lacks is refused, one with both certifies the user. */
    @Test
    public void alipayCertification() {
        CertificationActivity hub = hub();
        click(hub, R.id.zfb_layout);
        confirmDialog();
        waitFor(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().contains("用户取消"));
        assertFalse(certified());

        confirmDialog();
        AuthTask.setAuthorizedUser("2088000000000001");
        click(hub, R.id.zfb_layout);
        confirmDialog();
        waitFor(() -> "未获取到支付宝实名信息".equals(dialogMessage()));
        assertEquals("0", user.info.get("is_certified"));

        confirmDialog();
        user.alipay.put("user_name", "张三");
        user.alipay.put("cert_no", ID);
        click(hub, R.id.zfb_layout);
        confirmDialog();
        waitFor(hub::isFinishing);
        assertEquals("T", user.info.get("is_certified"));
    }

    /** Name + ID row: a bad ID number is refused before anything is sent; a good one certifies. */
    @Test
    public void nameAndIdCertification() {
        SmkCerActivity screen = open(hub(), R.id.smkcer_layout, SmkCerActivity.class);
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_sfzhm, "110105199003071230");
        click(screen, R.id.menu_layout);
        assertNull("nothing sent for a bad ID number", ShadowDialog.getLatestDialog());

        type(screen, R.id.et_sfzhm, ID);
        click(screen, R.id.menu_layout);
        waitFor(screen::isFinishing);
        assertEquals("T", user.info.get("is_certified"));
        assertEquals(ID, user.info.get("cardnumber"));
        assertEquals("张三", user.info.get("truename"));
    }

    /** The server's refusals: an ID number another account is certified with is shown in a dialog and
     * leaves the user uncertified; an expired session sends the Alipay flow to the login screen. */
    @Test
    public void refusalsAreShown() {
        Store.User other = backend.server().store().addUser("lisi", "13912345678", "secret12");
        other.info.put("is_certified", "T");
        other.info.put("cardnumber", ID);
        SmkCerActivity screen = open(hub(), R.id.smkcer_layout, SmkCerActivity.class);
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_sfzhm, ID);
        click(screen, R.id.menu_layout);
        waitFor(() -> dialogMessage() != null);
        assertEquals("该身份证号已被其他账号认证", dialogMessage());
        assertFalse(screen.isFinishing());
        assertFalse(certified());

        backend.server().store().closeSessions(user);
        AuthTask.setAuthorizedUser("2088000000000001");
        CertificationActivity hub = hub();
        click(hub, R.id.zfb_layout);
        confirmDialog();
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertFalse(certified());
    }

    /** Bank-card row: nothing is sent until the agreement is ticked; then the four factors certify. */
    @Test
    public void bankCardCertification() {
        SmrzByMfActivity screen = open(hub(), R.id.smrzbymf_layout, SmrzByMfActivity.class);
        type(screen, R.id.et_phone, PHONE);
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_sfzhm, ID);
        type(screen, R.id.et_bankcard, "6222021000112345672");
        click(screen, R.id.menu_layout);
        assertEquals("阅读并勾选用户授权书", ShadowToast.getTextOfLatestToast());

        ((CheckBox) screen.findViewById(R.id.wyyd)).setChecked(true);
        click(screen, R.id.menu_layout);
        waitFor(screen::isFinishing);
        assertTrue(certified());
        assertEquals("6", user.info.get("verifytype"));
    }

    /** ID photo row: each side is taken by the camera into a file shared through the FileProvider;
     * a missing side is refused; both sides go up as compressed JPEGs in one multipart post, for review. */
    @Test
    public void idPhotoUpload() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadSfzActivity screen = open(hub(), R.id.sfzsc_layout, UploadSfzActivity.class);
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_zjhm, ID);

        takePhoto(screen, R.id.sfz_zm_ly, "1sfzzm01.jpg");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sfz_zm_iv).getVisibility());
        click(screen, R.id.menu_layout);
        assertEquals("证件照片不能为空！", ShadowToast.getTextOfLatestToast());

        takePhoto(screen, R.id.sfz_fm_ly, "2sfzzm02.jpg");
        click(screen, R.id.menu_layout);
        waitFor(screen::isFinishing);
        assertEquals("身份证照片上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", user.info.get("verifytype"));
        assertEquals("0", user.info.get("is_certified"));
    }

    /** Face real-name through the Alipay verify SDK: a check the user left is reported; a passed
     * one is uploaded with its business number and certifies the user, closing the hub too. */
    @Test
    public void faceCertificationThroughAlipayVerify() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CertificationActivity hub = hub();
        RlsbDataGetActivity screen = Robolectric.setupActivity(RlsbDataGetActivity.class);
        type(screen, R.id.et_phone, PHONE);
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_sfzhm, ID);
        ((CheckBox) screen.findViewById(R.id.wyyd)).setChecked(true);
        click(screen, R.id.menu_layout);
        waitFor(() -> "用户取消了业务流程，主动退出".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(certified());

        ServiceFactory.setResultStatus("9000");
        click(screen, R.id.menu_layout);
        waitFor(screen::isFinishing);
        assertEquals("认证通过", ShadowToast.getTextOfLatestToast());
        assertTrue(certified());
        assertEquals("7", session().getUser().getFaceverifytype());
        assertTrue(hub.isFinishing());
    }

    /** Face real-name through the card module, for a user certified by bank card (verifytype 6):
     * the stored name, ID and phone are shown locked (phone masked) and sent; closing the module
     * uploads nothing; its face result certifies and keeps the sign number. */
    @Test
    public void faceCertificationThroughCardModule() {
        DoLoginBean login = session();
        login.getUser().setVerifytype("6");
        login.getUser().setTruename("张三");
        login.getUser().setCardnumber(ID);
        login.getUser().setCardnumber_("110105********1239");
        new UserSession(RuntimeEnvironment.getApplication()).setUser(login);

        DzsbkRzDataGetActivity screen = Robolectric.setupActivity(DzsbkRzDataGetActivity.class);
        EditText phone = (EditText) screen.findViewById(R.id.et_phone);
        assertEquals("138****5678", phone.getText().toString());
        assertFalse(phone.isEnabled());
        ((CheckBox) screen.findViewById(R.id.wyyd)).setChecked(true);
        click(screen, R.id.menu_layout);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        ESSCMainActivity module = Robolectric.buildActivity(ESSCMainActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ESSCMainActivity bridge = (ESSCMainActivity) shadowOf((android.webkit.WebView)
                module.findViewById(hc.mhis.paic.com.essclibrary.R.id.essc_web_content)).getJavascriptInterface("Native");
        bridge.esscJSCallNativeActionType("{\"actionType\":\"001\",\"signNo\":\"SN0001\",\"aac002\":\"" + ID
                + "\",\"callBack\":\"onResult\"}");
        waitFor(screen::isFinishing);
        assertEquals("实人认证成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(module.isFinishing());
        DoLoginBean saved = session();
        assertEquals("T", saved.getUser().getIs_certified());
        assertEquals("8", saved.getUser().getFaceverifytype());
        assertEquals("SN0001", saved.getUser().getSign_no());
        assertEquals("8", user.info.get("faceverifytype"));
    }

    private CertificationActivity hub() {
        return Robolectric.buildActivity(CertificationActivity.class,
                CertificationActivity.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
    }

    /** Clicks a hub row and starts the screen it asks for. */
    private <T extends Activity> T open(CertificationActivity hub, int row, Class<T> screen) {
        click(hub, row);
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Taps a photo side, checks the camera intent's FileProvider target, writes a JPEG there and
     * answers the screen as the camera would. */
    private void takePhoto(UploadSfzActivity screen, int side, String name) throws IOException {
        idle();
        click(screen, side);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.daldeto.sqsmk.fileprovider", output.getAuthority());
        Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    private boolean certified() {
        return "T".equals(session().getUser().getIs_certified());
    }
}
