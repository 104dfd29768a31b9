package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in: real-name certification. The certification check
 * (user/jcsmrzAppInter, JcsmrzBean), the name + ID / bank-card four-factor / Alipay auth-code
 * certification (user/smrzByMf), the ID photo upload (user/doSmrzAppInter, multipart), the Zhima face
 * check start (callback/zhimaface, ZhimafaceBean) and the two face real-name flows: the Alipay verify
 * one (user/doFace, DoFaceBean, then user/uploadFaceResult with its biz_no) and the e-social-security
 * card one (user/getFaceToken, a token, then user/uploadFaceResult with the card module's JSON).
 * Nobody's identity can be looked up here: an ID number is checked by its GB 11643 form and check
 * digit, a bank card by its Luhn digit, a photo by being a JPEG; a face session is only accepted for
 * the user, name and ID number that opened it.
 */
class CertificationApi {

    /** A face check opened by doFace or getFaceToken, waiting for its result. */
    private static class FaceSession {
        final String userid;
        final String name;
        final String idcard;
        final String phone;

        FaceSession(String userid, String name, String idcard, String phone) {
            this.userid = userid;
            this.name = name;
            this.idcard = idcard;
            this.phone = phone;
        }
    }

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private final Store store;
    private final Gson gson = new Gson();
    /** doFace's sessions by biz_no, getFaceToken's by token. */
    private final Map<String, FaceSession> faceChecks = new HashMap<>();
    private final Map<String, FaceSession> faceTokens = new HashMap<>();

    CertificationApi(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.api("user/jcsmrzAppInter", this::check);
        server.api("user/smrzByMf", this::certify);
        server.api("user/doSmrzAppInter", this::uploadPhotos);
        server.api("callback/zhimaface", this::zhimaFace);
        server.api("user/doFace", this::doFace);
        server.api("user/getFaceToken", this::faceToken);
        server.api("user/uploadFaceResult", this::faceResult);
    }

    /** JcsmrzBean: success with is_certified "T" and the row when certified; otherwise success false,
     * with the row only when ID photos were sent (verifytype "1"). */
    private Object check(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        Map<String, String> info = user.info;
        Map<String, String> row = new LinkedHashMap<>();
        for (String key : new String[]{"idtype", "verifytype", "cardnumber_", "truename", "is_certified",
                "cardnumber"}) {
            row.put(key, info.get(key));
        }
        row.put("auditremark", "");
        if ("T".equals(info.get("is_certified"))) {
            return Reply.ok("已实名认证").with("is_certified", "T").with("row", row);
        }
        Reply reply = Reply.fail("未实名认证，请先实名认证").with("is_certified", info.get("is_certified"));
        return "1".equals(info.get("verifytype")) ? reply.with("row", row) : reply;
    }

    /** user/smrzByMf: an Alipay auth code (code, type), or name + ID number, with phone and bank card
     * when verifytype is "6". */
    private Object certify(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        if (request.hasConts("code")) {
            if (request.conts("code").isEmpty()) {
                throw Reply.refuse("支付宝授权失败");
            }
            String name = user.alipay.get("user_name");
            String idcard = user.alipay.get("cert_no");
            name = name == null ? user.info.get("truename") : name;
            idcard = idcard == null ? user.info.get("cardnumber") : idcard;
            if (name.isEmpty() || idcard.isEmpty()) {
                throw Reply.refuse("未获取到支付宝实名信息");
            }
            certified(user, name, idcard, request.conts("type"));
            return Reply.ok("支付宝实名认证成功");
        }
        String verifytype = request.conts("verifytype");
        if ("6".equals(verifytype)) {
            AccountApi.phone(request.conts("phone"));
            if (!BankCardApi.luhn(request.conts("bankcard"))) {
                throw Reply.refuse("银联卡号有误");
            }
        }
        String idcard = identity(user, request.conts("name"), request.conts("idcard"));
        certified(user, request.conts("name"), idcard, verifytype);
        return Reply.ok("实名认证成功");
    }

    /** user/doSmrzAppInter: conts (name, idtype, cardnumber), sign, token and the photos sfz_1, sfz_2;
     * the user is then under review (is_certified "0"). */
    private Object uploadPhotos(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        if (!"01".equals(request.conts("idtype"))) {
            throw Reply.refuse("证件类型有误");
        }
        String idcard = identity(user, request.conts("name"), request.conts("cardnumber"));
        if (!jpeg(request.file("sfz_1")) || !jpeg(request.file("sfz_2"))) {
            throw Reply.refuse("请上传身份证正反面照片");
        }
        certified(user, request.conts("name"), idcard, "1");
        user.info.put("is_certified", "0");
        user.info.put("pic1", "sfz_1.jpg");
        user.info.put("pic2", "sfz_2.jpg");
        return Reply.ok("身份证照片上传成功");
    }

    /** ZhimafaceBean: a Zhima face check of the certified user. */
    private Object zhimaFace(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        if (!"T".equals(user.info.get("is_certified"))) {
            throw Reply.refuse("请先实名认证");
        }
        String bizNo = "ZM" + store.randomHex(8);
        faceChecks.put(bizNo, new FaceSession(user.id, user.info.get("truename"), user.info.get("cardnumber"), ""));
        return Reply.ok("获取成功").with("biz_no", bizNo).with("pid", "sqsmk-backend");
    }

    /** DoFaceBean: the Alipay verify page and its business number for this name and ID number. */
    private Object doFace(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String idcard = identity(user, request.conts("name"), request.conts("idcard"));
        String bizNo = "FD" + store.randomHex(8);
        faceChecks.put(bizNo, new FaceSession(user.id, request.conts("name"), idcard, ""));
        return Reply.ok("获取成功").with("bizno", bizNo)
                .with("url", "alipays://platformapi/startapp?appId=20000067&certifyId=" + bizNo);
    }

    /** The card module's token for this name, ID number and phone. */
    private Object faceToken(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String phone = AccountApi.phone(request.conts("phone"));
        String idcard = identity(user, request.conts("name"), request.conts("idcard"));
        String token = store.randomHex(16);
        faceTokens.put(token, new FaceSession(user.id, request.conts("name"), idcard, phone));
        return Reply.ok("获取成功").with("token", token);
    }

    /** The result of a passed face check: biz_no of doFace (verify SDK) or json of the card module. */
    private Object faceResult(Request request) throws Reply.Refusal {
        Store.User user = store.sessionUser(request);
        String name = request.conts("name");
        String idcard = request.conts("idcard").toUpperCase(Locale.ROOT);
        if (request.hasConts("biz_no")) {
            FaceSession check = faceChecks.get(request.conts("biz_no"));
            if (check == null || !check.userid.equals(user.id) || !check.name.equals(name)
                    || !check.idcard.equals(idcard)) {
                throw Reply.refuse("认证业务号无效");
            }
            faceChecks.remove(request.conts("biz_no"));
            certified(user, name, idcard, user.info.get("verifytype"));
            user.info.put("faceverifytype", "7");
            return Reply.ok("认证通过");
        }
        JsonObject result = json(request.field("conts"));
        String actionType = result.has("actionType") ? result.get("actionType").getAsString() : "";
        if (actionType.isEmpty() || "111".equals(actionType)) {
            throw Reply.refuse("人脸认证未完成");
        }
        if (result.has("aac002") && !result.get("aac002").getAsString().equalsIgnoreCase(idcard)) {
            throw Reply.refuse("认证人与提交信息不一致");
        }
        FaceSession session = null;
        for (FaceSession s : faceTokens.values()) {
            if (s.userid.equals(user.id) && s.name.equals(name) && s.idcard.equals(idcard)
                    && s.phone.equals(request.conts("phone"))) {
                session = s;
            }
        }
        if (session == null) {
            throw Reply.refuse("请先获取人脸认证token");
        }
        faceTokens.values().remove(session);
        certified(user, name, idcard, user.info.get("verifytype"));
        user.info.put("phonecode", session.phone);
        user.info.put("faceverifytype", "8");
        user.info.put("sign_no", "003".equals(actionType) || !result.has("signNo") ? ""
                : result.get("signNo").getAsString());
        return Reply.ok("实人认证成功");
    }

    /** The card module's JSON: the rest of conts after "json=" (it may hold '&' and '='), less the
     * builder's trailing '&'. */
    private JsonObject json(String conts) throws Reply.Refusal {
        int at = conts.indexOf("&json=");
        if (at < 0) {
            throw Reply.refuse("缺少认证结果");
        }
        String text = conts.substring(at + 6);
        text = text.endsWith("&") ? text.substring(0, text.length() - 1) : text;
        try {
            return gson.fromJson(text, JsonObject.class);
        } catch (RuntimeException e) {
            throw Reply.refuse("认证结果格式错误");
        }
    }

    /** Checks name and ID number and that no other account is certified with that number; the
     * number, upper-cased. */
    private String identity(Store.User user, String name, String idcard) throws Reply.Refusal {
        if (name.trim().isEmpty()) {
            throw Reply.refuse("姓名不能为空");
        }
        idcard = idcard.toUpperCase(Locale.ROOT);
        if (!validId(idcard)) {
            throw Reply.refuse("身份证号码有误");
        }
        for (Store.User other : store.users()) {
            if (other != user && "T".equals(other.info.get("is_certified"))
                    && idcard.equals(other.info.get("cardnumber"))) {
                throw Reply.refuse("该身份证号已被其他账号认证");
            }
        }
        return idcard;
    }

    private static void certified(Store.User user, String name, String idcard, String verifytype) {
        user.info.put("is_certified", "T");
        user.info.put("truename", name);
        user.info.put("cardnumber", idcard);
        user.info.put("cardnumber_", idcard.length() == 18
                ? idcard.substring(0, 6) + "********" + idcard.substring(14) : idcard);
        user.info.put("idtype", "01");
        user.info.put("verifytype", verifytype);
    }

    /** 18 characters: 17 digits whose birth date (7-14) is a real past date, then the check digit. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            if (format.parse(id.substring(6, 14)).getTime() > System.currentTimeMillis()) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean jpeg(byte[] file) {
        return file != null && file.length > 3 && (file[0] & 0xff) == 0xFF && (file[1] & 0xff) == 0xD8;
    }
}
