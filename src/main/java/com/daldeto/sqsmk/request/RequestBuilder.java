/*
 * Builds the signed parameter sets the app sends to its server, plus a few fixed lists for screens
 * and one payment JSON string. Nearly every builder starts from buildBaseParams, appends its own
 * key=value& pairs in a fixed order, signs the text with RsaSigner.sign, and returns a new HashMap
 * holding the text as conts, the signature as sign and the caller's token. Password fields are
 * first encrypted with DesEncryptor under the shared AppState.desKey, so the signature covers
 * ciphertext. buildSignedUrl and buildAuthUrl sign the same way but return a query-string URL
 * instead of a map. All members are static and keep no state of their own.
 */
package com.daldeto.sqsmk.request;

import android.net.Uri;
import com.orhanobut.logger.Logger;
import com.ixvivo.wlcookies.app.AppState;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.crypto.DesEncryptor;
import com.daldeto.sqsmk.crypto.RsaSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求构建器 - Request Builder
 * 统一管理所有API请求的构建逻辑
 */
public class RequestBuilder {
    
    // ==================== 基础参数构建 ====================
    
    /**
     * 构建基础请求参数
     */
    private static StringBuilder buildBaseParams(String userId, String appId, String time) {
        // Every signed string starts with these four pairs in this exact order, each ending in
        // '&', so a caller can append its next key directly. With userId "7", appId "a" and time
        // "t" the result is "userid=7&appid=a&time=t&ftype=ANDROID&". A null argument is appended
        // by StringBuilder as the text null, so it still builds and signs, as "userid=null&".
        return new StringBuilder()
                .append("userid=").append(userId).append("&")
                .append("appid=").append(appId).append("&")
                .append("time=").append(time).append("&")
                .append("ftype=").append("ANDROID").append("&");
    }
    
    /**
     * 构建分页请求参数
     */
    private static StringBuilder buildPagedParams(String userId, String appId, String time, String page, String pageSize) {
        // Adds pagesize before page, the reverse of the argument order (page, pageSize). The
        // signed text depends on this order, so swapping the two appends changes every paged
        // signature. The builder still ends in '&', ready for more pairs.
        return buildBaseParams(userId, appId, time)
                .append("pagesize=").append(pageSize).append("&")
                .append("page=").append(page).append("&");
    }
    
    // ==================== 通用请求构建 ====================
    
    /**
     * 构建签名请求基础返回
     */
    public static Map<String, String> buildSignedRequest(String userId, String token, String appId, String time) {
        // Signs only the base pairs. buildPlainRequest, buildEmptyRequest, buildTokenRequest,
        // buildQueryRequest, buildSimpleRequest, buildStatusRequest and buildInfoRequest have the
        // same body and return equal maps for the same arguments.
        Map<String, String> params = new HashMap<>();
        String conts = buildBaseParams(userId, appId, time).toString();
        // The signature is computed over conts exactly as it is stored below, so conts must not be
        // altered after this call or the pair no longer matches.
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        // token is sent beside conts rather than inside it, so it is not covered by the signature.
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建通用的ID请求参数返回
     */
    public static Map<String, String> buildIdRequest(String userId, String token, String appId, String time, String id) {
        Map<String, String> params = new HashMap<>();
        // id is appended after the base pairs, giving for example
        // "userid=7&appid=a&time=t&ftype=ANDROID&id=42&".
        String conts = buildBaseParams(userId, appId, time)
                .append("id=").append(id).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建银行卡相关请求参数返回
     */
    public static Map<String, String> buildBankCardRequest(String userId, String token, String appId, String time, 
            String name, String bankNum, String idCard, String bankPhone) {
        Map<String, String> params = new HashMap<>();
        // The card fields are appended in the order name, banknum, idcard, bankphone, and that
        // order is what the signature covers. Values go in raw, without URL encoding, so an '&' or
        // '=' inside a value becomes part of the signed text unchanged.
        String conts = buildBaseParams(userId, appId, time)
                .append("name=").append(name).append("&")
                .append("banknum=").append(bankNum).append("&")
                .append("idcard=").append(idCard).append("&")
                .append("bankphone=").append(bankPhone).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建更改手机号请求参数返回
     */
    public static Map<String, String> buildPhoneChangeRequest(String userId, String token, String appId, String time, 
            String newPhone, String oldPhone, String verifyCode, String uuid, String bizNo) {
        Map<String, String> params = new HashMap<>();
        // Both the new and old numbers go into the signed text along with the verification code,
        // the uuid and biz_no, each followed by '&'.
        String conts = buildBaseParams(userId, appId, time)
                .append("newphone=").append(newPhone).append("&")
                .append("oldphone=").append(oldPhone).append("&")
                .append("verifycode=").append(verifyCode).append("&")
                .append("uuid=").append(uuid).append("&")
                .append("biz_no=").append(bizNo).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建实名认证获取验证码
     */
    public static Map<String, String> buildRealNameRequest(String userId, String token, String appId, String time, 
            String name, String idCard, String verifyType) {
        Map<String, String> params = new HashMap<>();
        // Carries only name, idcard and verifytype. buildVerifyRequest sends the same fields plus
        // phone and bankcard placed between idcard and verifytype.
        String conts = buildBaseParams(userId, appId, time)
                .append("name=").append(name).append("&")
                .append("idcard=").append(idCard).append("&")
                .append("verifytype=").append(verifyType).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建实名认证
     */
    public static Map<String, String> buildVerifyRequest(String userId, String token, String appId, String time, 
            String name, String idCard, String phone, String bankCard, String verifyType) {
        Map<String, String> params = new HashMap<>();
        // Appends name, idcard, phone, bankcard, then verifytype, which stays last here just as in
        // buildRealNameRequest.
        String conts = buildBaseParams(userId, appId, time)
                .append("name=").append(name).append("&")
                .append("idcard=").append(idCard).append("&")
                .append("phone=").append(phone).append("&")
                .append("bankcard=").append(bankCard).append("&")
                .append("verifytype=").append(verifyType).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建公用请求参数返回
     */
    public static Map<String, String> buildPlainRequest(String userId, String token, String appId, String time) {
        Map<String, String> params = new HashMap<>();
        // Same output as buildSignedRequest for the same arguments.
        String conts = buildBaseParams(userId, appId, time).toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建H5地址
     */
    public static String buildSignedUrl(String userId, String token, String appId, String time, String baseUrl) {
        // Builds and signs the base pairs, but conts itself is not put in the URL; the URL carries
        // time, sign, token, userid, appid and ftype as separate query parameters, in a different
        // order from the signed text.
        String conts = buildBaseParams(userId, appId, time).toString();
        // Logs the signed text and then the signature so the two can be compared in debug output.
        Logger.d("conts: " + conts);
        
        String sign = RsaSigner.sign(conts);
        Logger.d("sign: " + sign);
        
        // Only sign goes through Uri.encode, which percent-escapes characters such as '+', '/' and
        // '=' that carry meaning in a query; time, token, userId and appId are inserted as given.
        String url = baseUrl + "?time=" + time + 
                "&sign=" + Uri.encode(sign) + 
                "&token=" + token + 
                "&userid=" + userId + 
                "&appid=" + appId + 
                "&ftype=" + "ANDROID";
        // 日志中不输出令牌
        Logger.d("地址： " + baseUrl + "?time=" + time + 
                "&sign=" + sign + 
                "&token=***" + 
                "&userid=" + userId + 
                "&appid=" + appId + 
                "&ftype=" + "ANDROID");
        // The returned URL differs from the logged one in two places: it holds the real token and
        // the encoded signature.
        return url;
    }
    
    /**
     * 构建验证码获取请求
     */
    public static Map<String, String> buildCodeRequest(String userId, String token, String appId, String time, String phone) {
        Map<String, String> params = new HashMap<>();
        // The phone argument is sent under the key code, not phone, giving for example
        // "...ftype=ANDROID&code=123&".
        String conts = buildBaseParams(userId, appId, time)
                .append("code=").append(phone).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建带type参数的验证码获取请求
     */
    public static Map<String, String> buildCodeTypeRequest(String userId, String token, String appId, String time, String phone, String type) {
        Map<String, String> params = new HashMap<>();
        // Same layout as buildCodeRequest with type appended after code; the phone argument again
        // goes under code.
        String conts = buildBaseParams(userId, appId, time)
                .append("code=").append(phone).append("&")
                .append("type=").append(type).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建空参数请求
     */
    public static Map<String, String> buildEmptyRequest(String userId, String token, String appId, String time) {
        Map<String, String> params = new HashMap<>();
        // Same output as buildSignedRequest for the same arguments.
        String conts = buildBaseParams(userId, appId, time).toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建基础参数签名请求
     */
    public static Map<String, String> buildTokenRequest(String userId, String token, String appId, String time) {
        Map<String, String> params = new HashMap<>();
        // Same output as buildSignedRequest for the same arguments.
        String conts = buildBaseParams(userId, appId, time).toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建查调请求
     */
    public static Map<String, String> buildQueryRequest(String userId, String token, String appId, String time) {
        Map<String, String> params = new HashMap<>();
        // Same output as buildSignedRequest for the same arguments.
        String conts = buildBaseParams(userId, appId, time).toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建交易请求
     */
    public static Map<String, String> buildTransactionRequest(String userId, String token, String appId, String time, 
                                                            String id, String result, String transamt) {
        Map<String, String> params = new HashMap<>();
        // The fields follow the base pairs in the order id, result, transamt. transamt is appended
        // as the string passed in, so its formatting, such as "10" versus "10.00", changes the
        // signed text.
        String conts = buildBaseParams(userId, appId, time)
                .append("id=").append(id).append("&")
                .append("result=").append(result).append("&")
                .append("transamt=").append(transamt).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建别名卡请求
     */
    public static Map<String, String> buildAliasCardRequest(String userId, String token, String appId, String time, String aliasCard) {
        // Logs the alias card value before building the request.
        Logger.d("卡面号： ---- " + aliasCard);
        Map<String, String> params = new HashMap<>();
        // Signs the base pairs plus a single aliascardno pair.
        String conts = buildBaseParams(userId, appId, time)
                .append("aliascardno=").append(aliasCard).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建别名卡交易请求
     */
    public static Map<String, String> buildAliasTransAmtRequest(String userId, String token, String appId, String time, 
                                                              String transamt, String aliasCode) {
        Map<String, String> params = new HashMap<>();
        // transamt comes first, and the alias argument is sent under aliascode, while
        // buildAliasCardRequest and the passenger builders use aliascardno; the two keys are
        // distinct in the signed text.
        String conts = buildBaseParams(userId, appId, time)
                .append("transamt=").append(transamt).append("&")
                .append("aliascode=").append(aliasCode).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建乘客信息请求
     */
    public static Map<String, String> buildPassengerRequest(String userId, String token, String appId, String time, 
                                                          String aliasCode, String custname, String passengercardno) {
        Map<String, String> params = new HashMap<>();
        // The aliasCode argument is sent under aliascardno, the same key buildAliasCardRequest
        // uses, followed by custname and passengercardno.
        String conts = buildBaseParams(userId, appId, time)
                .append("aliascardno=").append(aliasCode).append("&")
                .append("custname=").append(custname).append("&")
                .append("passengercardno=").append(passengercardno).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建简单请求
     */
    public static Map<String, String> buildSimpleRequest(String userId, String token, String appId, String time) {
        Map<String, String> params = new HashMap<>();
        // Same output as buildSignedRequest for the same arguments.
        String conts = buildBaseParams(userId, appId, time).toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建分页请求
     */
    public static Map<String, String> buildTokenLogRequest(String userId, String appId, String time, String page, String pagesize, String token) {
        // Takes token as the last argument, unlike most builders here where it is second. The
        // paged base puts pagesize before page, for example
        // "...ftype=ANDROID&pagesize=10&page=1&". Output equals buildPagedRequest for the same
        // arguments.
        Map<String, String> params = new HashMap<>();
        String conts = buildPagedParams(userId, appId, time, page, pagesize).toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建别名客户请求
     */
    public static Map<String, String> buildAliasCustRequest(String userId, String token, String appId, String time, 
                                                          String aliasCard, String name) {
        Map<String, String> params = new HashMap<>();
        // Appends aliascardno then custname, each followed by '&'.
        String conts = buildBaseParams(userId, appId, time)
                .append("aliascardno=").append(aliasCard).append("&")
                .append("custname=").append(name).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建别名客户卡请求
     */
    public static Map<String, String> buildAliasCustCardRequest(String userId, String token, String appId, String time, 
                                                              String aliasCard, String custname, String cardnumber, String idtype) {
        Map<String, String> params = new HashMap<>();
        // Four fields follow the base pairs: aliascardno, custname, cardnumber, idtype.
        String conts = buildBaseParams(userId, appId, time)
                .append("aliascardno=").append(aliasCard).append("&")
                .append("custname=").append(custname).append("&")
                .append("cardnumber=").append(cardnumber).append("&")
                .append("idtype=").append(idtype).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建订单结果请求
     */
    public static Map<String, String> buildOrderResultRequest(String userId, String token, String appId, String time, 
                                                            String resultInfo, String resultStatus, String memo, 
                                                            String id, String orderid) {
        Map<String, String> params = new HashMap<>();
        // Keys are written exactly as shown, so resultInfo and resultStatus keep their capital
        // letters while id and orderid are lowercase; the signed text is case sensitive.
        String conts = buildBaseParams(userId, appId, time)
                .append("resultInfo=").append(resultInfo).append("&")
                .append("resultStatus=").append(resultStatus).append("&")
                .append("memo=").append(memo).append("&")
                .append("id=").append(id).append("&")
                .append("orderid=").append(orderid).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建商品信息请求
     */
    public static Map<String, String> buildGoodsRequest(String userId, String token, String appId, String time, 
                                                      String iscustom, String type, String goodsId, String goodsname, 
                                                      String marketPrice, String body, String outTradeNo, String price) {
        Map<String, String> params = new HashMap<>();
        // Six goods fields are signed; body and outTradeNo are not in conts and only reach the
        // server inside biz_content.
        String conts = buildBaseParams(userId, appId, time)
                .append("iscustom=").append(iscustom).append("&")
                .append("type=").append(type).append("&")
                .append("goodsid=").append(goodsId).append("&")
                .append("goodsname=").append(goodsname).append("&")
                .append("marketprice=").append(marketPrice).append("&")
                .append("price=").append(price).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        
        // 构建biz_content参数
        String bizContent = buildPayJson(marketPrice, goodsname, body, outTradeNo);
        // biz_content is added after signing, so it lies outside the signature. Its total_amount
        // comes from marketPrice, while price appears only in conts.
        params.put("biz_content", bizContent);
        return params;
    }
    
    /**
     * 构建状态请求
     */
    public static Map<String, String> buildStatusRequest(String userId, String token, String appId, String time) {
        Map<String, String> params = new HashMap<>();
        // Same output as buildSignedRequest for the same arguments.
        String conts = buildBaseParams(userId, appId, time).toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建获取信息请求
     */
    public static Map<String, String> buildInfoRequest(String userId, String token, String appId, String time) {
        Map<String, String> params = new HashMap<>();
        // Same output as buildSignedRequest for the same arguments.
        String conts = buildBaseParams(userId, appId, time).toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建登录请求
     */
    public static Map<String, String> buildLoginRequest(String userId, String token, String appId, String time, 
                                                      String username, String password, String logintype, 
                                                      String cid, String brand, String model, String version, 
                                                      String nfc, String nfcmodel, String longitude, String latitude) {
        // Logs appId before building the request.
        Logger.d(appId);
        Map<String, String> params = new HashMap<>();
        // Order is username, encrypted userpwd, logintype, then device and location fields. The
        // password is encrypted with DesEncryptor under AppState.desKey before it is appended, so
        // the plain password never enters conts; the key is read at call time.
        String conts = buildBaseParams(userId, appId, time)
                .append("username=").append(username).append("&")
                .append("userpwd=").append(DesEncryptor.encrypt(AppState.desKey, password)).append("&")
                .append("logintype=").append(logintype).append("&")
                .append("cid=").append(cid).append("&")
                .append("brand=").append(brand).append("&")
                .append("model=").append(model).append("&")
                .append("version=").append(version).append("&")
                .append("nfc=").append(nfc).append("&")
                .append("nfcmodel=").append(nfcmodel).append("&")
                .append("longitude=").append(longitude).append("&")
                .append("latitude=").append(latitude).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建完整登录请求（包含实名认证参数）
     */
    public static Map<String, String> buildFullLoginRequest(
            // 基础用户参数
            String userId, String token, String appId, String time, 
            String username, String password, String loginType, String cid, 
            String brand, String model, String version, 
            String nfc, String nfcModel, String longitude, String latitude,
            // 实名认证参数
            String certType, String certNo, String city, String gender, 
            String isStudentCertified, String nickName, String province, 
            String h5Userid, String h5Username, String h5UserStatus, 
            String h5UserType, String avatar, String isCertified, String verifyType) {
        // Logs appId before building the request.
        Logger.d(appId);
        Map<String, String> params = new HashMap<>();
        // Starts with the same eleven pairs as buildLoginRequest, then appends the certification
        // fields; h5Userid and h5Username are sent under user_id and user_name.
        String conts = buildBaseParams(userId, appId, time)
                .append("username=").append(username).append("&")
                .append("userpwd=").append(DesEncryptor.encrypt(AppState.desKey, password)).append("&")
                .append("logintype=").append(loginType).append("&")
                .append("cid=").append(cid).append("&")
                .append("brand=").append(brand).append("&")
                .append("model=").append(model).append("&")
                .append("version=").append(version).append("&")
                .append("nfc=").append(nfc).append("&")
                .append("nfcmodel=").append(nfcModel).append("&")
                .append("longitude=").append(longitude).append("&")
                .append("latitude=").append(latitude).append("&")
                // 实名认证参数
                .append("cert_type=").append(certType).append("&")
                .append("cert_no=").append(certNo).append("&")
                .append("city=").append(city).append("&")
                .append("gender=").append(gender).append("&")
                .append("is_student_certified=").append(isStudentCertified).append("&")
                .append("nick_name=").append(nickName).append("&")
                .append("province=").append(province).append("&")
                .append("user_id=").append(h5Userid).append("&")
                .append("user_name=").append(h5Username).append("&")
                .append("user_status=").append(h5UserStatus).append("&")
                .append("user_type=").append(h5UserType).append("&")
                .append("avatar=").append(avatar).append("&")
                .append("is_certified=").append(isCertified).append("&")
                .append("verifytype=").append(verifyType).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建注册请求
     */
    public static Map<String, String> buildRegisterRequest(String userId, String appId, String time, 
                                                         String username, String userpwd, String newphone, 
                                                         String verifycode, String uuid, String token) {
        Map<String, String> params = new HashMap<>();
        // The phone comes from newphone, userpwd follows verifycode, and conts ends with the uuid
        // value without a trailing '&'. Because the signature covers the exact bytes, adding a
        // final '&' would change the signed text. token is the last argument here.
        String conts = buildBaseParams(userId, appId, time)
                .append("username=").append(username).append("&")
                .append("phone=").append(newphone).append("&")
                .append("verifycode=").append(verifycode).append("&")
                .append("userpwd=").append(DesEncryptor.encrypt(AppState.desKey, userpwd)).append("&")
                .append("uuid=").append(uuid)
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建分页请求
     */
    public static Map<String, String> buildPagedRequest(String userId, String appId, String time, 
                                                      String page, String pagesize, String token) {
        Map<String, String> params = new HashMap<>();
        // Takes token last; conts is only the paged base, for example
        // "userid=7&appid=a&time=t&ftype=ANDROID&pagesize=20&page=2&".
        String conts = buildPagedParams(userId, appId, time, page, pagesize).toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建反馈问题请求
     */
    public static Map<String, String> buildFeedbackRequest(String userId, String appId, String time, 
                                                         String header, String content, String feedbackType, 
                                                         String contact, String phone, String token) {
        Map<String, String> params = new HashMap<>();
        // contact is sent under reportername and phone under tel; type comes before tel, and conts
        // ends with the tel value without '&'.
        String conts = buildBaseParams(userId, appId, time)
                .append("header=").append(header).append("&")
                .append("content=").append(content).append("&")
                .append("reportername=").append(contact).append("&")
                .append("type=").append(feedbackType).append("&")
                .append("tel=").append(phone)
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建分页类型请求
     */
    public static Map<String, String> buildPagedTypeRequest(String userId, String appId, String time, 
                                                          String page, String pagesize, String token, String type) {
        Map<String, String> params = new HashMap<>();
        // type is appended after page with no trailing '&', for example
        // "...pagesize=20&page=1&type=3".
        String conts = buildPagedParams(userId, appId, time, page, pagesize)
                .append("type=").append(type)
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建密码修改请求
     */
    public static Map<String, String> buildPasswordChangeRequest(String userId, String appId, String time, 
                                                                String username, String oldpwd, String newpwd, String token) {
        Map<String, String> params = new HashMap<>();
        // Both passwords are encrypted with the same AppState.desKey; conts ends with the newpwd
        // ciphertext and no trailing '&'.
        String conts = buildBaseParams(userId, appId, time)
                .append("username=").append(username).append("&")
                .append("oldpwd=").append(DesEncryptor.encrypt(AppState.desKey, oldpwd)).append("&")
                .append("newpwd=").append(DesEncryptor.encrypt(AppState.desKey, newpwd))
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建手机注册请求
     */
    public static Map<String, String> buildRegisterByPhone(String userId, String appId, String time, 
                                                         String phone, String uuid, String code, 
                                                         String verifyCode, String password, String cid, String token) {
        Map<String, String> params = new HashMap<>();
        // The code argument is sent as username and the password as pwd, not userpwd as in
        // buildRegisterRequest; conts ends with the cid value.
        String conts = buildBaseParams(userId, appId, time)
                .append("phone=").append(phone).append("&")
                .append("uuid=").append(uuid).append("&")
                .append("username=").append(code).append("&")
                .append("verifycode=").append(verifyCode).append("&")
                .append("pwd=").append(DesEncryptor.encrypt(AppState.desKey, password)).append("&")
                .append("cid=").append(cid)
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建完整手机注册请求
     */
    public static Map<String, String> buildFullRegisterRequest(String userId, String appId, String time, 
                                                              String phone, String uuid, String code, 
                                                              String verifyCode, String password, String cid, String token,
                                                              // 实名认证参数
                                                              String certType, String certNo, String city, String gender, 
                                                              String isStudentCertified, String nickName, String province, 
                                                              String h5Userid, String h5Username, String h5UserStatus, 
                                                              String h5UserType, String avatar, String isCertified, String verifyType) {
        Map<String, String> params = new HashMap<>();
        // Same six fields as buildRegisterByPhone but with '&' after cid, followed by the
        // certification fields in the same order as buildFullLoginRequest.
        String conts = buildBaseParams(userId, appId, time)
                .append("phone=").append(phone).append("&")
                .append("uuid=").append(uuid).append("&")
                .append("username=").append(code).append("&")
                .append("verifycode=").append(verifyCode).append("&")
                .append("pwd=").append(DesEncryptor.encrypt(AppState.desKey, password)).append("&")
                .append("cid=").append(cid).append("&")
                // 实名认证参数
                .append("cert_type=").append(certType).append("&")
                .append("cert_no=").append(certNo).append("&")
                .append("city=").append(city).append("&")
                .append("gender=").append(gender).append("&")
                .append("is_student_certified=").append(isStudentCertified).append("&")
                .append("nick_name=").append(nickName).append("&")
                .append("province=").append(province).append("&")
                .append("user_id=").append(h5Userid).append("&")
                .append("user_name=").append(h5Username).append("&")
                .append("user_status=").append(h5UserStatus).append("&")
                .append("user_type=").append(h5UserType).append("&")
                .append("avatar=").append(avatar).append("&")
                .append("is_certified=").append(isCertified).append("&")
                .append("verifytype=").append(verifyType).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建手机UUID请求
     */
    public static Map<String, String> buildPhoneUuidRequest(String userId, String appId, String time, 
                                                          String phone, String uuid, String token) {
        Map<String, String> params = new HashMap<>();
        // The phone argument is sent under newphone, and conts ends with the uuid value without
        // '&'.
        String conts = buildBaseParams(userId, appId, time)
                .append("newphone=").append(phone).append("&")
                .append("uuid=").append(uuid)
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建用户手机请求
     */
    public static Map<String, String> buildUserPhoneRequest(String userId, String appId, String time, 
                                                          String phone, String username, String uuid, String token) {
        Map<String, String> params = new HashMap<>();
        // Appends phone, username and uuid, ending with the uuid value without '&'.
        String conts = buildBaseParams(userId, appId, time)
                .append("phone=").append(phone).append("&")
                .append("username=").append(username).append("&")
                .append("uuid=").append(uuid)
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 获取功能菜单
     */
    public static List<Map<String, Integer>> getFunctionMenu() {
        // Each entry maps id, ic (a drawable resource) and name (a string resource) to ints. List
        // order is not id order: ids run 0, 3, 2, 1, 4, 5, 6, 7, so looking up by list position
        // and by id picks different entries for the second and fourth items.
        List<Map<String, Integer>> data = new ArrayList<>();
        Map<String, Integer> map1 = new HashMap<>();
        map1.put("id", 0);
        map1.put("ic", R.drawable.ic_zhzr);
        map1.put("name", R.string.f_name_2);
        data.add(map1);
        
        Map<String, Integer> map2 = new HashMap<>();
        map2.put("id", 3);
        map2.put("ic", R.drawable.ic_nfc);
        map2.put("name", R.string.f_name_3);
        data.add(map2);
        
        Map<String, Integer> map3 = new HashMap<>();
        map3.put("id", 2);
        map3.put("ic", R.drawable.ic_czyy);
        map3.put("name", R.string.f_name_4);
        data.add(map3);
        
        Map<String, Integer> map4 = new HashMap<>();
        map4.put("id", 1);
        map4.put("ic", R.drawable.ic_cgl);
        map4.put("name", R.string.f_name_1);
        data.add(map4);
        
        Map<String, Integer> map5 = new HashMap<>();
        map5.put("id", 4);
        map5.put("ic", R.drawable.ic_smcc);
        map5.put("name", R.string.f_name_5);
        data.add(map5);
        
        Map<String, Integer> map6 = new HashMap<>();
        map6.put("id", 5);
        map6.put("ic", R.drawable.ic_gjcx);
        map6.put("name", R.string.f_name_6);
        data.add(map6);
        
        Map<String, Integer> map7 = new HashMap<>();
        map7.put("id", 6);
        map7.put("ic", R.drawable.ic_jjwd);
        map7.put("name", R.string.f_name_7);
        data.add(map7);
        
        Map<String, Integer> map8 = new HashMap<>();
        map8.put("id", 7);
        map8.put("ic", R.drawable.ic_xcxy);
        map8.put("name", R.string.f_name_8);
        data.add(map8);
        
        return data;
    }
    
    /**
     * 获取支付方式配置
     */
    public static List<Map<String, Integer>> getPaymentTypes() {
        // Each entry carries id (0 to 3, matching its list position), type, an icon, a title
        // string and a b_iv drawable that is the same for all four. type is 1 for the first entry
        // and 4 for the other three, so type alone cannot tell those three apart; id can.
        List<Map<String, Integer>> data = new ArrayList<>();
        
        // 支付宝充值 - type 1
        Map<String, Integer> zfb = new HashMap<>();
        zfb.put("id", 0);
        zfb.put("type", 1);
        zfb.put("ic", R.drawable.ic_zfb);
        zfb.put("title", R.string.zrfs_zfb);
        zfb.put("b_iv", R.drawable.ic_xg);
        data.add(zfb);
        
        // 京东支付 - type 4
        Map<String, Integer> jd = new HashMap<>();
        jd.put("id", 1);
        jd.put("type", 4);
        jd.put("ic", R.drawable.ic_jd);
        jd.put("title", R.string.zrfs_jd);
        jd.put("b_iv", R.drawable.ic_xg);
        data.add(jd);
        
        // 微信充值 - type 4
        Map<String, Integer> wx = new HashMap<>();
        wx.put("id", 2);
        wx.put("type", 4);
        wx.put("ic", R.drawable.ic_wx);
        wx.put("title", R.string.zrfs_wx);
        wx.put("b_iv", R.drawable.ic_xg);
        data.add(wx);
        
        // 银联充值 - type 4
        Map<String, Integer> yl = new HashMap<>();
        yl.put("id", 3);
        yl.put("type", 4);
        yl.put("ic", R.drawable.ic_yl);
        yl.put("title", R.string.zrfs_yl);
        yl.put("b_iv", R.drawable.ic_xg);
        data.add(yl);
        
        return data;
    }
    
    /**
     * 获取充值金额配置
     */
    public static List<Map<String, String>> getAmountOptions() {
        // The first five entries have type "0" and a fixed amount as title (10, 30, 50, 100, 200);
        // the last has type "1" and a non-numeric title, so parsing title as a number only works
        // where type is "0".
        List<Map<String, String>> data = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        
        map = new HashMap<>();
        map.put("type", "0");
        map.put("title", "10");
        data.add(map);
        
        map = new HashMap<>();
        map.put("type", "0");
        map.put("title", "30");
        data.add(map);
        
        map = new HashMap<>();
        map.put("type", "0");
        map.put("title", "50");
        data.add(map);
        
        map = new HashMap<>();
        map.put("type", "0");
        map.put("title", "100");
        data.add(map);
        
        map = new HashMap<>();
        map.put("type", "0");
        map.put("title", "200");
        data.add(map);
        
        map = new HashMap<>();
        map.put("type", "1");
        map.put("title", "自定义");
        data.add(map);
        
        return data;
    }
    
    /**
     * 构建pay参数 - 用于充值功能
     */
    public static String buildPayJson(String amount, String subject, String body, String orderId) {
        // Only subject and body are escaped; amount and orderId are inserted unescaped. For amount
        // "10.00", subject "Top up", body "x" and orderId "A1" the result is
        // {"timeout_express":"30m","product_code":"QUICK_MSECURITY_PAY","total_amount":"10.00","subject":"Top
        // up","body":"x","out_trade_no":"A1"}. A null subject or body becomes the text null inside
        // the quotes.
        String SUBJECT = jsonEscape(subject);
        String BODY = jsonEscape(body);
        String TOTAL_AMOUNT = amount;
        return "{"
                + "\"timeout_express\":\"30m\","
                + "\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":\"" + TOTAL_AMOUNT + "\","
                + "\"subject\":\"" + SUBJECT + "\","
                + "\"body\":\"" + BODY + "\","
                + "\"out_trade_no\":\"" + orderId + "\""
                + "}";
    }

    private static String jsonEscape(String s) {
        // Null is passed through unchanged instead of being escaped.
        if (s == null) return null;
        // Backslashes are doubled before quotes are escaped; in the other order the backslash
        // added in front of a quote would itself be doubled. For a"b\ the result is a\"b\\.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 构建卡面号请求
     */
    public static Map<String, String> buildCardAliasRequest(String userId, String token, String appId, String time,
                                                           String name, String sfz, String aliascardno, String passengercardno) {
        Map<String, String> params = new HashMap<>();
        // The sfz argument is sent under idcard; four fields follow the base pairs, each ending
        // with '&'.
        String conts = buildBaseParams(userId, appId, time)
                .append("name=").append(name).append("&")
                .append("idcard=").append(sfz).append("&")
                .append("aliascardno=").append(aliascardno).append("&")
                .append("passengercardno=").append(passengercardno).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建折扣请求
     */
    public static Map<String, String> buildDiscountRequest(String userId, String token, String appId, String time,
                                                          String transamt, String transamt_discount, String aliascode,
                                                          String discount_rate, String integral, String surplus_amount,
                                                          String cardnumber, String xydj) {
        Map<String, String> params = new HashMap<>();
        // Eight fields follow the base pairs in the order shown, each with '&'; amounts and rates
        // are strings passed through as given, so their formatting becomes part of the signed
        // text.
        String conts = buildBaseParams(userId, appId, time)
                .append("transamt=").append(transamt).append("&")
                .append("transamt_discount=").append(transamt_discount).append("&")
                .append("aliascode=").append(aliascode).append("&")
                .append("discount_rate=").append(discount_rate).append("&")
                .append("integral=").append(integral).append("&")
                .append("surplus_amount=").append(surplus_amount).append("&")
                .append("cardnumber=").append(cardnumber).append("&")
                .append("xydj=").append(xydj).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建ID、别名卡、姓名请求
     */
    public static Map<String, String> buildIdAliasNameRequest(String userId, String token, String appId, String time,
                                                             String sfz, String aliascardno, String name) {
        Map<String, String> params = new HashMap<>();
        // Appends idcard, aliascardno, name, the reverse of the name-first order in
        // buildCardAliasRequest.
        String conts = buildBaseParams(userId, appId, time)
                .append("idcard=").append(sfz).append("&")
                .append("aliascardno=").append(aliascardno).append("&")
                .append("name=").append(name).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建扇区请求
     */
    public static Map<String, String> buildVectorRequest(String userId, String token, String appId, String time,
                                                        String aliasCard, String passengercardno, String vectors, String code) {
        Map<String, String> params = new HashMap<>();
        // passengercardno comes before aliascardno here, and the code argument is sent under
        // dictate.
        String conts = buildBaseParams(userId, appId, time)
                .append("passengercardno=").append(passengercardno).append("&")
                .append("aliascardno=").append(aliasCard).append("&")
                .append("vectors=").append(vectors).append("&")
                .append("dictate=").append(code).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建唯一码请求
     */
    public static Map<String, String> buildUnicodeRequest(String userId, String token, String appId, String time,
                                                         String aliascardno, String unicode, String issueSeq,
                                                         String cardAuthCode, String random) {
        Map<String, String> params = new HashMap<>();
        // Five card fields follow the base pairs in the order aliascardno, unicode, issueseq,
        // cardauthcode, random.
        String conts = buildBaseParams(userId, appId, time)
                .append("aliascardno=").append(aliascardno).append("&")
                .append("unicode=").append(unicode).append("&")
                .append("issueseq=").append(issueSeq).append("&")
                .append("cardauthcode=").append(cardAuthCode).append("&")
                .append("random=").append(random).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建卡种请求
     */
    public static Map<String, String> buildCardClassRequest(String userId, String token, String appId, String time,
                                                           String idcard, String name, String aliascardno,
                                                           String cardclass, String validterm) {
        Map<String, String> params = new HashMap<>();
        // The signed order is aliascardno, idcard, name, cardclass, validterm, which differs from
        // the argument order idcard, name, aliascardno.
        String conts = buildBaseParams(userId, appId, time)
                .append("aliascardno=").append(aliascardno).append("&")
                .append("idcard=").append(idcard).append("&")
                .append("name=").append(name).append("&")
                .append("cardclass=").append(cardclass).append("&")
                .append("validterm=").append(validterm).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建别名卡ID请求
     */
    public static Map<String, String> buildCardAliasIdRequest(String userId, String token, String appId, String time,
                                                            String aliascardno, String idcard) {
        // Logs the alias card value before building the request.
        Logger.d("卡面号： ---- " + aliascardno);
        Map<String, String> params = new HashMap<>();
        String conts = buildBaseParams(userId, appId, time)
                .append("aliascardno=").append(aliascardno).append("&")
                .append("idcard=").append(idcard).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建乘客请求
     */
    public static Map<String, String> buildPsgnRequest(String userId, String token, String appId, String time,
                                                       String aliasCardNo, String custid, String cardClass, String validTerm,
                                                       String name, String idCardNo) {
        Map<String, String> params = new HashMap<>();
        // custid is sent under psgncode, and idCardNo under idcardno rather than the idcard key
        // the other builders use.
        String conts = buildBaseParams(userId, appId, time)
                .append("aliascardno=").append(aliasCardNo).append("&")
                .append("psgncode=").append(custid).append("&")
                .append("cardclass=").append(cardClass).append("&")
                .append("validterm=").append(validTerm).append("&")
                .append("name=").append(name).append("&")
                .append("idcardno=").append(idCardNo).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建授权地址
     */
    public static String buildAuthUrl(String userId, String token, String appId, String time, String baseUrl,
                                      String userName, String idCard) {
        // The signed text ends with the raw idcard value and no '&'. In the URL below, name and
        // idcard are passed through Uri.encode, while the signature was computed over their raw
        // forms.
        String conts = buildBaseParams(userId, appId, time)
                .append("name=").append(userName).append("&")
                .append("idcard=").append(idCard)
                .toString();
        String sign = RsaSigner.sign(conts);
        
        // Like buildSignedUrl, conts is not sent; sign, name and idcard are encoded and the other
        // values are inserted as given. Nothing is logged here.
        String url = baseUrl + "?time=" + time +
                "&sign=" + Uri.encode(sign) +
                "&token=" + token +
                "&userid=" + userId +
                "&appid=" + appId +
                "&ftype=" + "ANDROID" + "&name=" + Uri.encode(userName) + "&idcard=" + Uri.encode(idCard);
        return url;
    }
    
    /**
     * 构建人脸识别认证请求(支付宝)
     */
    public static Map<String, String> doFaceParams(String userId, String token, String appId, String time,
                                                   String name, String idCard) {
        Map<String, String> params = new HashMap<>();
        // Appends name and idcard, the same fields and order that open getFaceTokenParams.
        String conts = buildBaseParams(userId, appId, time)
                .append("name=").append(name).append("&")
                .append("idcard=").append(idCard).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建人脸识别结果请求(支付宝)
     */
    public static Map<String, String> faceResultParams(String userId, String token, String appId, String time,
                                                       String bizNo, String name, String idCard) {
        Map<String, String> params = new HashMap<>();
        // biz_no comes before name and idcard in the signed text.
        String conts = buildBaseParams(userId, appId, time)
                .append("biz_no=").append(bizNo).append("&")
                .append("name=").append(name).append("&")
                .append("idcard=").append(idCard).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建电子社保卡人脸认证token请求
     */
    public static Map<String, String> getFaceTokenParams(String userId, String token, String appId, String time,
                                                         String name, String idCard, String phone) {
        Map<String, String> params = new HashMap<>();
        // Appends name, idcard and phone, each followed by '&'.
        String conts = buildBaseParams(userId, appId, time)
                .append("name=").append(name).append("&")
                .append("idcard=").append(idCard).append("&")
                .append("phone=").append(phone).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
    
    /**
     * 构建电子社保卡人脸认证结果请求(json为SDK返回的结果，放在最后)
     */
    public static Map<String, String> uploadFaceResultParams(String userId, String token, String appId, String time,
                                                             String name, String idCard, String phone, String json) {
        Map<String, String> params = new HashMap<>();
        // json is appended last and raw, so any '&' or '=' inside it becomes part of conts
        // unchanged.
        String conts = buildBaseParams(userId, appId, time)
                .append("name=").append(name).append("&")
                .append("idcard=").append(idCard).append("&")
                .append("phone=").append(phone).append("&")
                .append("json=").append(json).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }

    /**
     * 构建支付宝账号请求
     */
    public static Map<String, String> buildAlipayParams(String userId, String token, String appId, String time, String alipayUserId) {
        Map<String, String> params = new HashMap<>();
        // The argument is sent under user_id, the same key the full login and register builders
        // use for h5Userid.
        String conts = buildBaseParams(userId, appId, time)
                .append("user_id=").append(alipayUserId).append("&")
                .toString();
        String sign = RsaSigner.sign(conts);
        
        params.put("conts", conts);
        params.put("sign", sign);
        params.put("token", token);
        return params;
    }
}
