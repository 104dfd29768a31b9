/*
 * Defines the app's client for its backend HTTP API. AppService declares each endpoint as a
 * Retrofit method that returns an RxJava 1 Observable. AppApi wraps each endpoint in a public
 * method that gets the service through the inherited getService() and passes the result through
 * the inherited applyTransformer(). Nearly every endpoint posts a map built by the caller as form
 * fields, so the caller, not this class, decides which keys a request carries. Card operations
 * come in parallel CPU and DESFire variants that post to matching paths and parse into
 * card-specific beans.
 */
package com.daldeto.sqsmk.api;

import rx.Observable;

import com.ixvivo.wlcookies.net.api.BaseApi;
import com.daldeto.sqsmk.bean.AccountTransfer;
import com.daldeto.sqsmk.bean.Alipaylogin1Bean;
import com.daldeto.sqsmk.bean.AlipayloginBean;
import com.daldeto.sqsmk.bean.BankCardRowBean;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.CardCzYuYueBean;
import com.daldeto.sqsmk.bean.CodeBean;
import com.daldeto.sqsmk.bean.CpuRepairBean;
import com.daldeto.sqsmk.bean.CpuTransferRequest;
import com.daldeto.sqsmk.bean.CpuWriteCard;
import com.daldeto.sqsmk.bean.DesfireRepairBean;
import com.daldeto.sqsmk.bean.DesfireTransferRequest;
import com.daldeto.sqsmk.bean.DesfireWriteCard;
import com.daldeto.sqsmk.bean.DoFaceBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.DownBean;
import com.daldeto.sqsmk.bean.FeedBackBean;
import com.daldeto.sqsmk.bean.GoodsBean;
import com.daldeto.sqsmk.bean.HomeBannerBean;
import com.daldeto.sqsmk.bean.JcsmrzBean;
import com.daldeto.sqsmk.bean.ListParamsBean;
import com.daldeto.sqsmk.bean.LoadingImgBean;
import com.daldeto.sqsmk.bean.NewsBean;
import com.daldeto.sqsmk.bean.PersionAndCardInfoCpuBean;
import com.daldeto.sqsmk.bean.PersionAndCardInfoDesBean;
import com.daldeto.sqsmk.bean.PrivateKeyBean;
import com.daldeto.sqsmk.bean.SaleCardMsgBean;
import com.daldeto.sqsmk.bean.SelectCardBindinterBean;
import com.daldeto.sqsmk.bean.SelectCardCY;
import com.daldeto.sqsmk.bean.SelectCardYHYuYueBean;
import com.daldeto.sqsmk.bean.SelectCardYuYueBean;
import com.daldeto.sqsmk.bean.SumBean;
import com.daldeto.sqsmk.bean.XyjfBean;
import com.daldeto.sqsmk.bean.ZhimafaceBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The type argument is AppService, so getService() hands back that interface. Each public method
 * delegates to exactly one AppService method and composes applyTransformer() onto it. Behaviour
 * shared by all calls is therefore set in BaseApi, not in any wrapper here.
 */
public class AppApi extends BaseApi<AppApi.AppService> {

    //pc端恢复密钥接口(cpu)
    public Observable<BaseBean> updateCpuCardAccount(Map<String, String> map){
        // Differs from updateDesfireCardAccount only in the endpoint path, UpdateCardAccountCpu
        // against UpdateCardAccountDes. Both are parsed as a plain BaseBean.
        return getService().updateCardAccountCpu(map).compose(applyTransformer());
    }
    //pc端恢复密钥接口(des)
    public Observable<BaseBean> updateDesfireCardAccount(Map<String, String> map){
        // The map is passed through untouched as form fields, so every key name and value must
        // already be in the form the endpoint expects.
        return getService().updateCardAccountDes(map).compose(applyTransformer());
    }

    //cpu修复mac
    public Observable<CpuTransferRequest> macCpuCard(Map<String,String> map){
        // Posts to macCardCpu under appentitycardinter_two, while macCpuCardInter posts to the
        // same endpoint name under appentitycardinter. Both parse into CpuTransferRequest, so
        // choose the wrapper by the card flow, not by the return type.
        return getService().macCardCpuTwo(map).compose(applyTransformer());
    }
    //des)修复mac
    public Observable<DesfireTransferRequest> macDesfireCard(Map<String,String>map){
        // The server path ends in macCardDes1, while the Java methods are named macCardDesTwo and
        // macDesfireCard. Search by path when tracing this call on the server side.
        return getService().macCardDesTwo(map).compose(applyTransformer());
    }

    //查询卡预约(优惠券)
    public Observable<SelectCardYHYuYueBean> queryCardYuYueYh(Map<String,String>map){
        // Uses selectCardYuYue under appentitycardinter_two and parses into SelectCardYHYuYueBean.
        // querySelectCardYuYue hits the same endpoint name without the _two prefix and yields
        // SelectCardYuYueBean instead.
        return getService().selectCardYuYueTwo(map).compose(applyTransformer());
    }
    //cpu修复信息 第一步
    public Observable<CpuRepairBean> repairCpuCard(Map<String,String>map){
        // The CPU side of the repair pair. Its result type, CpuRepairBean, differs from the
        // DesfireRepairBean returned by repairDesfireCard, so callers cannot share handling code
        // between the two.
        return getService().cpuRepair(map).compose(applyTransformer());
    }
    //des)修复信息 第一步
    public Observable<DesfireRepairBean> repairDesfireCard(Map<String,String>map){
        // Posts to desrepair under appentitycardinter_two. It is the DESFire counterpart of
        // repairCpuCard.
        return getService().desRepair(map).compose(applyTransformer());
    }
    //des(优惠券) \锁卡(充值)卡mac
    public Observable<DesfireWriteCard> saleDesfireCardMac(Map<String,String>map){
        // Returns DesfireWriteCard, the DESFire counterpart of the CpuWriteCard that
        // saleCpuCardMac returns. Both post to SaleCard…Mac paths under appentitycardinter_two.
        return getService().saleCardDesMac(map).compose(applyTransformer());
    }
    //des \锁卡(充值)发卡信息
    public Observable<SaleCardMsgBean> saleDesfireCardMsg(Map<String,String>map){
        // Shares SaleCardMsgBean with saleCpuCardMsg. Code that consumes the sale message can
        // handle both card types with one type, even though the endpoints differ.
        return getService().saleCardDesMsg(map).compose(applyTransformer());
    }
    //des 发卡信息
    public Observable<PersionAndCardInfoDesBean> queryDesfireCardInfo(Map<String,String>map){
        // Parses person and card data for a DESFire card into PersionAndCardInfoDesBean.
        // queryCpuCardInfo is the CPU twin, with its own bean.
        return getService().persionAndCardInfoDes(map).compose(applyTransformer());
    }
    //cpu(优惠券) \锁卡(充值)发卡信息
    public Observable<SaleCardMsgBean> saleCpuCardMsg(Map<String,String>map){
        return getService().saleCardCpuMsg(map).compose(applyTransformer());
    }
    //cpu 发卡信息
    public Observable<PersionAndCardInfoCpuBean> queryCpuCardInfo(Map<String,String>map){
        return getService().persionAndCardInfoCpu(map).compose(applyTransformer());
    }
    //卡充值2
    public Observable<CardCzYuYueBean> cardTopUpTwo(Map<String,String> map){
         // Hits the same endpoint name, cardCzYuYue, as cardTopUp but under
         // appentitycardinter_two. Both parse into CardCzYuYueBean.
         return getService().cardCzYuYueTwo(map).compose(applyTransformer());
    }
    //卡小业价查询
    public Observable<XyjfBean> queryXyjf(Map<String,String>map){
        // queryXyjf and selectXyjf both return XyjfBean but post to distinct endpoints of those
        // names. They are not interchangeable, despite sharing a label.
        return getService().queryXyjf(map).compose(applyTransformer());
    }
    //卡小业价查询
    public Observable<XyjfBean> selectXyjf(Map<String,String>map){
        return getService().selectXyjf(map).compose(applyTransformer());
    }
    //(优惠券) \锁卡(充值)卡mac
    public Observable<CpuWriteCard> saleCpuCardMac(Map<String,String>map){
        // The CPU counterpart of saleDesfireCardMac. It parses into CpuWriteCard.
        return getService().saleCardCpuMac(map).compose(applyTransformer());
    }
    //修改手机号接口(云方)
    public Observable<BaseBean> changePhone(Map<String,String>map){
        return getService().changePhone(map).compose(applyTransformer());
    }

    //获取个人资料接口(云方)
    public Observable<BaseBean> getUserMsg(Map<String,String> map){
        return getService().getUserMsg(map).compose(applyTransformer());
    }

    //校验实名制接口
    public Observable<BaseBean> verifyRealNameByMf(
            Map<String,String>map
    ){
        // Posts to user/smrzByMf. This is one of several verification calls, next to
        // jcsmrzAppVerify, uploadRealNameImages and the face calls, and each one hits its own
        // endpoint.
        return getService().smrzByMf(map).compose(applyTransformer());
    }
    /**
     * Forwards the map to callback/zhimaface and parses the reply into ZhimafaceBean.
     */
    public Observable<ZhimafaceBean> zhimaFaceCallback(Map<String, String> map) {
        return getService().zhimaface(map).compose(applyTransformer());
    }
    //CPU(通用卡) 补充保险接口
    public Observable<CpuTransferRequest> macCpuCardInter(Map<String,String> map){
        // Posts to macCardCpu under the appentitycardinter prefix, not the _two prefix that
        // macCpuCard uses.
        return getService().macCardCpu(map).compose(applyTransformer());
    }
    //Desfire(通用卡) 补充保险接口
    public Observable<DesfireTransferRequest> macDesfireCardInter(Map<String,String> map){
        // The Java name says macCardDes, but the service method posts to macCardDes1 under
        // appentitycardinter.
        return getService().macCardDes(map).compose(applyTransformer());
    }
    //查询卡预约(通用卡)
    public Observable<SelectCardYuYueBean> querySelectCardYuYue(Map<String,String>map){
        return getService().selectCardYuYue(map).compose(applyTransformer());
    }
    //充值卡类接口
    public Observable<CardCzYuYueBean> cardTopUp(Map<String,String>map){
        // Top-up under appentitycardinter. cardTopUpTwo is the appentitycardinter_two variant and
        // returns the same bean.
        return getService().cardCzYuYue(map).compose(applyTransformer());
    }

    //cpu 预处理接口
    public Observable<BaseBean> preprocessCpuCard(Map<String,String>map){
        // The server path is spelled yuChuLiCardCPU with capitals, while the Java names use Cpu.
        // Path matching is case-sensitive on most servers, so keep the spelling as it is.
        return getService().yuChuLiCardCpu(map).compose(applyTransformer());
    }
    //desfire 预处理接口
    public Observable<BaseBean> preprocessDesfireCard(Map<String,String>map){
        return getService().yuChuLiCardDes(map).compose(applyTransformer());
    }

    //查询卡次预约接口
    public Observable<SelectCardCY> queryCardCy(Map<String,String>map){
        // Parses into SelectCardCY rather than a Bean-suffixed type. Look for it under that exact
        // name.
        return getService().selectCardCY(map).compose(applyTransformer());
    }

    //卡挂失接口
    public Observable<BaseBean> reportCardLoss(Map<String,String>map){
        return getService().lossCard(map).compose(applyTransformer());
    }

    //删除绑定接口
    public Observable<BaseBean> deleteEntityCard(Map<String,String>map){
        return getService().entityCardDeleteInter(map).compose(applyTransformer());
    }

    //查询绑定卡接口
    public Observable<SelectCardBindinterBean> queryBindCardNoLose(Map<String,String>map){
        // Both this method and queryCardBinding return SelectCardBindinterBean. They call
        // different endpoints, selectBindCardNoLose and selectCardBindinter, so their results can
        // differ even for the same input.
        return getService().selectBindCardNoLose(map).compose(applyTransformer());
    }

    //查询绑定卡接口
    public Observable<SelectCardBindinterBean> queryCardBinding(Map<String,String>map){
        return getService().selectCardBindInter(map).compose(applyTransformer());
    }

    //绑定卡接口
    public Observable<BaseBean> bindEntityCard(Map<String,String>map){
        return getService().entityCardBindInter(map).compose(applyTransformer());
    }

    //支付宝支付后回调
    public Observable<BaseBean> alipayResult(Map<String, String> hashMapParam) {
        // Posts the caller's map to callback/resultalipay. The reply is a bare BaseBean.
        return getService().resultAlipay(hashMapParam).compose(applyTransformer());
    }

    //余额转账
    public Observable<AccountTransfer> transferAccount(Map<String, String> transfer) {
        // Posts to member/Accounttransfer and parses the reply into AccountTransfer. The path
        // keeps its capital A.
        return getService().accountTransfer(transfer).compose(applyTransformer());
    }

    //认证接口
    public Observable<JcsmrzBean> jcsmrzAppVerify(Map<String, String> map) {
        return getService().jcsmrzAppInter(map).compose(applyTransformer());
    }

    //获取商品接口
    public Observable<GoodsBean> getGoods(Map<String, String> map) {
        return getService().getGoods(map).compose(applyTransformer());
    }

    public Observable<BaseBean> uploadRealNameImages(@Part MultipartBody.Part zIdCardBack1, @Part MultipartBody.Part zIdCardFace1, @Part MultipartBody.Part zIdCardHand1, @Part MultipartBody.Part file4, @Part MultipartBody.Part file5) {
        // Takes the service from a newly built AppApi rather than from this instance, while
        // applyTransformer() still comes from this one. The later wrappers that call new AppApi()
        // follow the same pattern.
        return new AppApi().getService().doSmrzAppInter(zIdCardBack1,zIdCardFace1,zIdCardHand1,file4,file5).compose(applyTransformer());
    }

    /**
     * Posts to user/AuthorInfo and parses the reply into PrivateKeyBean.
     */
    public Observable<PrivateKeyBean> getAuthorInfo(Map<String, String> map) {
        return getService().authorInfo(map).compose(applyTransformer());
    }

    public Observable<ResponseBody> streamDownload(String urlStr)   {
        return getService().downloadStream(urlStr).compose(applyTransformer());
    }

    public Observable<DownBean> getDownloadInfo(String checkUpdateUrl)  {
        return new AppApi().getService().download(checkUpdateUrl).compose(applyTransformer());
    }


    public Observable<CodeBean> postToUrl(String checkUpdateUrl, Map<String, String> stringStringMap) {
        return new AppApi().getService().postUrl(checkUpdateUrl,stringStringMap).compose(applyTransformer());
    }

    //验证验证码并设置新密码
    public Observable<BaseBean> forgetPassword(Map<String, String> updatePwd) {
        // Posts to user/forgetPwd. The single map must hold everything that endpoint needs in one
        // request.
        return new AppApi().getService().forgetPwd(updatePwd).compose(applyTransformer());
    }

    //获取系统反馈信息列表
    public Observable<FeedBackBean> listFeedBack(Map<String, String> messageParam) {
        return new AppApi().getService().listFeedBack(messageParam).compose(applyTransformer());
    }


    //创建用户意见反馈
    public Observable<BaseBean> createFeedBack(Map<String, String> feedBackParam) {
        return new AppApi().getService().createFeedBack(feedBackParam).compose(applyTransformer());
    }

    //服务列表
    public Observable<ListParamsBean> getServiceClass() {
        // Takes no arguments. The matching endpoint is a POST with no form fields, and the reply
        // is parsed into ListParamsBean.
        return new AppApi().getService().listParams().compose(applyTransformer());
    }

    //获取通知公告列表
    public Observable<NewsBean> listNotices(Map<String, String> messageParam) {
        // listNotices and listNews both parse into NewsBean but post to news/listNotice and
        // news/listNews respectively.
        return new AppApi().getService().listNotice(messageParam).compose(applyTransformer());
    }

    //获取反馈信息列表--System  User
    public Observable<NewsBean> listNews(Map<String, String> messageParam) {
        return new AppApi().getService().listNews(messageParam).compose(applyTransformer());
    }

    //修改密码
    public Observable<BaseBean> changePassword(Map<String, String> updatePwd) {
        return new AppApi().getService().changePwd(updatePwd).compose(applyTransformer());
    }

    //账户概况
    public Observable<SumBean> selectAccountSum(Map<String, String> account) {
        // Posts to member/selectAccount and parses the totals into SumBean.
        return new AppApi().getService().selectAccount(account).compose(applyTransformer());
    }

    //自动登录验证码
    public Observable<BaseBean> queryReturnDate(Map<String, String> phone) {
        return new AppApi().getService().returnDate(phone).compose(applyTransformer());
    }
    //判断支付宝用户是否存在
    public Observable<AlipayloginBean> alipayLogin(Map<String, String> params) {
        // The first call of the two-step Alipay login. alipayLogin1 follows it and returns a
        // different bean, Alipaylogin1Bean.
        return new AppApi().getService().alipayLogin(params).compose(applyTransformer());
    }
    //完善支付宝登录的账户信息
    public Observable<Alipaylogin1Bean> alipayLogin1(Map<String, String> params) {
        return new AppApi().getService().alipayLogin1(params).compose(applyTransformer());
    }

    //登录
    public Observable<DoLoginBean> doLogin(Map<String, String> phone) {
        // Parses into DoLoginBean, the same type that perfectLoginInfo, perfectInfo and
        // getFaceToken return. Code that reads a login result can be reused for all four.
        return new AppApi().getService().doLogin(phone).compose(applyTransformer());
    }

    //注销
    public Observable<BaseBean> cancelAccount(Map<String, String> cancelAccount) {
        return new AppApi().getService().cancellation(cancelAccount).compose(applyTransformer());
    }

    //完善登录信息
    public Observable<DoLoginBean> perfectLoginInfo(Map<String, String> perfectLoginInfo) {
        return new AppApi().getService().perfectLoginInfo(perfectLoginInfo).compose(applyTransformer());
    }


    //广告栏列表
    public Observable<HomeBannerBean> getHomeBanners() {
        // No parameters. Posts to news/picmanage1, while getLoadingImage posts to news/picmanage;
        // the two paths differ only by the trailing 1.
        return new AppApi().getService().picManage1().compose(applyTransformer());
    }
    //ICON列表
    public Observable<LoadingImgBean> getLoadingImage() {
        return new AppApi().getService().picManage().compose(applyTransformer());
    }

    //第一步注册
    public Observable<BaseBean> registerUser(Map<String, String> registerUser1) {
        // The first registration step returns only a BaseBean. The second step, perfectInfo,
        // returns DoLoginBean.
        return new AppApi().getService().registerUser(registerUser1).compose(applyTransformer());
    }

    //第二步注册(完善信息)
    public Observable<DoLoginBean> perfectInfo(Map<String, String> perfectUserIno) {
        return new AppApi().getService().perfectInfo(perfectUserIno).compose(applyTransformer());
    }

    // 添加银行卡绑定接口
    public Observable<BaseBean> addBankCard(Map<String,String>map){
        // Bank-card binding calls post to bankbind paths. Add, query and delete each use their own
        // endpoint.
        return getService().insertBank(map).compose(applyTransformer());
    }

    //查询银行卡绑定接口
    public Observable<BankCardRowBean> queryBankCards(Map<String,String>map){
        // Parses the bound-card list into BankCardRowBean.
        return getService().selectBankBind(map).compose(applyTransformer());
    }

    //银行卡解绑接口
    public Observable<BaseBean> deleteBankCard(Map<String,String>map){
        return getService().deleteBankBind(map).compose(applyTransformer());
    }

    //人脸识别认证(支付宝): 获取认证地址和业务号
    public Observable<DoFaceBean> doFace(Map<String,String>map){
        // Parses into DoFaceBean.
        return getService().doFace(map).compose(applyTransformer());
    }

    //电子社保卡人脸认证: 获取token
    public Observable<DoLoginBean> getFaceToken(Map<String,String>map){
        // Returns DoLoginBean rather than a face-specific bean, so the token is read from fields
        // of that type.
        return getService().getFaceToken(map).compose(applyTransformer());
    }

    //上传人脸认证结果
    public Observable<BaseBean> uploadFaceResult(Map<String,String>map){
        return getService().uploadFaceResult(map).compose(applyTransformer());
    }

    //cpu 充值结果上传接口
    public Observable<BaseBean> uploadCpuTransfer(Map<String,String>map){
        // Posts to uploadTransferCpu under appentitycardinter. uploadDesfireTransfer posts to the
        // DESFire path and likewise returns a bare BaseBean.
        return getService().uploadTransferCpu(map).compose(applyTransformer());
    }

    //desfire 充值结果上传接口
    public Observable<BaseBean> uploadDesfireTransfer(Map<String,String>map){
        return getService().uploadTransferDes(map).compose(applyTransformer());
    }

    public interface AppService{

        @POST("news/picmanage1")
        Observable<HomeBannerBean> picManage1();

        @POST("news/picmanage")
        Observable<LoadingImgBean> picManage();

        @POST("news/listParams")
        Observable<ListParamsBean> listParams();

        @FormUrlEncoded
        @POST("user/registerUser")
        Observable<BaseBean> registerUser(@FieldMap Map<String, String> registerUser1);

        @FormUrlEncoded
        @POST("user/perfectInfo")
        Observable<DoLoginBean> perfectInfo(@FieldMap Map<String, String> stringStringMap2);

        @FormUrlEncoded
        @POST("user/changePwd")
        Observable<BaseBean> changePwd(@FieldMap Map<String, String> stringStringMap2);

        @FormUrlEncoded
        @POST("news/listNews")
        Observable<NewsBean> listNews(@FieldMap Map<String, String> stringStringMap2);

        @FormUrlEncoded
        @POST("news/listNotice")
        Observable<NewsBean> listNotice(@FieldMap Map<String, String> stringStringMap2);

        @FormUrlEncoded
        @POST("news/CreateFeedBack")
        Observable<BaseBean> createFeedBack(@FieldMap Map<String, String> feedBackParam);


        @FormUrlEncoded
        @POST("news/listFeedBack")
        Observable<FeedBackBean> listFeedBack(@FieldMap Map<String, String> feedBackParam);

        @FormUrlEncoded
        @POST("user/forgetPwd")
        Observable<BaseBean> forgetPwd(@FieldMap Map<String, String> forgetPwd);


        /**
         * The path AuthorInfo starts with a capital, unlike most user/ paths. Keep the case when
         * editing.
         */
        @FormUrlEncoded
        @POST("user/AuthorInfo")
        Observable<PrivateKeyBean> authorInfo(@FieldMap Map<String, String> param);

        @FormUrlEncoded
        @POST("appinter/getGoods")
        Observable<GoodsBean> getGoods(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("user/jcsmrzAppInter")
        Observable<JcsmrzBean> jcsmrzAppInter(@FieldMap Map<String, String> param);

        @FormUrlEncoded
        @POST("member/Accounttransfer")
        Observable<AccountTransfer> accountTransfer(@FieldMap Map<String, String> param);

        @FormUrlEncoded
        @POST("callback/resultalipay")
        Observable<BaseBean> resultAlipay(@FieldMap Map<String, String> stringStringMap);

        @FormUrlEncoded
        @POST("appentitycardinter/entityCardBindinter")
        Observable<BaseBean> entityCardBindInter(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("appentitycardinter/selectCardBindinter")
        Observable<SelectCardBindinterBean> selectCardBindInter(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("appentitycardinter/selectBindCardNoLose")
        Observable<SelectCardBindinterBean> selectBindCardNoLose(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("appentitycardinter/entityCardDeleteinter")
        Observable<BaseBean> entityCardDeleteInter(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/lossCard")
        Observable<BaseBean> lossCard(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/selectCardCY")
        Observable<SelectCardCY> selectCardCY(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/cardCzYuYue")
        Observable<CardCzYuYueBean> cardCzYuYue(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/selectCardYuYue")
        Observable<SelectCardYuYueBean> selectCardYuYue(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/yuChuLiCardCPU")
        Observable<BaseBean> yuChuLiCardCpu(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/yuChuLiCardDes")
        Observable<BaseBean> yuChuLiCardDes(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/macCardCpu")
        Observable<CpuTransferRequest> macCardCpu(@FieldMap Map<String, String> paramtersMap);
        /**
         * The path ends in macCardDes1, while the method is named macCardDes.
         */
        @FormUrlEncoded
        @POST("appentitycardinter/macCardDes1")
        Observable<DesfireTransferRequest> macCardDes(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("callback/zhimaface")
        Observable<ZhimafaceBean> zhimaface(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("user/smrzByMf")
        Observable<BaseBean> smrzByMf(@FieldMap Map<String, String> zhimaface);

        @FormUrlEncoded
        @POST("user/getUserMsg")
        Observable<BaseBean> getUserMsg(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("user/changePhone")
        Observable<BaseBean> changePhone(@FieldMap Map<String, String> map);

        /**
         * Paths under appentitycardinter_two are separate endpoints from same-named ones under
         * appentitycardinter, for example cardCzYuYue and macCardCpu.
         */
        @FormUrlEncoded
        @POST("appentitycardinter_two/SaleCardCpuMac")
        Observable<CpuWriteCard> saleCardCpuMac(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardintertwo/selectXyjf")
        Observable<XyjfBean> selectXyjf(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardintertwo/queryXyjf")
        Observable<XyjfBean> queryXyjf(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/cardCzYuYue")
        Observable<CardCzYuYueBean> cardCzYuYueTwo(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/PersionAndCardInfoCpu")
        Observable<PersionAndCardInfoCpuBean> persionAndCardInfoCpu(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/SaleCardCpuMsg")
        Observable<SaleCardMsgBean> saleCardCpuMsg(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/PersionAndCardInfoDes")
        Observable<PersionAndCardInfoDesBean> persionAndCardInfoDes(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/SaleCardDesMsg")
        Observable<SaleCardMsgBean> saleCardDesMsg(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/SaleCardDesMac")
        Observable<DesfireWriteCard> saleCardDesMac(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/selectCardYuYue")
        Observable<SelectCardYHYuYueBean> selectCardYuYueTwo(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/macCardCpu")
        Observable<CpuTransferRequest> macCardCpuTwo(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/macCardDes1")
        Observable<DesfireTransferRequest> macCardDesTwo(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/UpdateCardAccountDes")
        Observable<BaseBean> updateCardAccountDes(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/UpdateCardAccountCpu")
        Observable<BaseBean> updateCardAccountCpu(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/cpurepair")
        Observable<CpuRepairBean> cpuRepair(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/desrepair")
        Observable<DesfireRepairBean> desRepair(@FieldMap Map<String, String> map);


        /**
         * A multipart request. Each MultipartBody.Part brings its own name and headers, and
         * Retrofit appends the five parts in parameter order.
         */
        @POST("user/doSmrzAppInter")
        @Multipart
        Observable<BaseBean> doSmrzAppInter(      @Part MultipartBody.Part file1,
                                                       @Part MultipartBody.Part file2,
                                                       @Part MultipartBody.Part file3,
                                                       @Part MultipartBody.Part file4,
                                                       @Part MultipartBody.Part file5);
        @FormUrlEncoded
        @POST("member/selectAccount")
        Observable<SumBean> selectAccount(@FieldMap Map<String, String> phone);

        @GET
        Observable<DownBean> download(@Url String checkUpdateUrl);

        @FormUrlEncoded
        @POST
        Observable<CodeBean> postUrl(@Url String checkUpdateUrl, @FieldMap Map<String, String> stringStringMap);

        @FormUrlEncoded
        @POST("user/returndate")
        Observable<BaseBean> returnDate(@FieldMap Map<String, String> phone);

        @FormUrlEncoded
        @POST("user/Alipaylogin")
        Observable<AlipayloginBean> alipayLogin(@FieldMap Map<String, String> phone);//判断支付宝用户是否存在

        @FormUrlEncoded
        @POST("user/Alipaylogin1")
        Observable<Alipaylogin1Bean> alipayLogin1(@FieldMap Map<String, String> phone);//完善支付宝登录的账户信息


        @FormUrlEncoded
        @POST("user/dologin")
        Observable<DoLoginBean> doLogin(@FieldMap Map<String, String> phone);

        @FormUrlEncoded
        @POST("user/cancellation")
        Observable<BaseBean> cancellation(@FieldMap Map<String, String> accoutcancel);

        @FormUrlEncoded
        @POST("user/perfectloginInfo")
        Observable<DoLoginBean> perfectLoginInfo(@FieldMap Map<String, String> perfectLoginInfo);

        /**
         * Retrofit's built-in handling returns a ResponseBody as-is, so no converter parses this
         * download.
         */
        @Streaming/*大文件需要加入这个判断，防止下载过程中写入到内存中*/
        @GET
        Observable<ResponseBody> downloadStream(@Url String url);

        /**
         * Posts to bankbind/insertBank. The map supplies the card details as form fields.
         */
        @FormUrlEncoded
        @POST("bankbind/insertBank")
        Observable<BaseBean> insertBank(@FieldMap Map<String, String> addcard1);

        @FormUrlEncoded
        @POST("bankbind/selectBankBind")
        Observable<BankCardRowBean> selectBankBind(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("bankbind/deleteBankBind")
        Observable<BaseBean> deleteBankBind(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("user/doFace")
        Observable<DoFaceBean> doFace(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("user/getFaceToken")
        Observable<DoLoginBean> getFaceToken(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("user/uploadFaceResult")
        Observable<BaseBean> uploadFaceResult(@FieldMap Map<String, String> paramtersMap);

        /**
         * Both upload endpoints sit under appentitycardinter, not appentitycardinter_two, even
         * though the sale and repair flows use the _two paths.
         */
        @FormUrlEncoded
        @POST("appentitycardinter/uploadTransferCpu")
        Observable<BaseBean> uploadTransferCpu(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("appentitycardinter/uploadTransferDes")
        Observable<BaseBean> uploadTransferDes(@FieldMap Map<String, String> paramtersMap);
    }

}
