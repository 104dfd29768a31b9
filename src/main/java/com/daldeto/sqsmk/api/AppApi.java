package com.daldeto.sqsmk.api;

import b.f_2;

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
 * Each public method passes its form map or parts to the matching AppService call and hands
 * applyTransformer() to a(...), so every response goes through the same transformer from BaseApi.
 * This class adds no fields of its own; callers build the whole form.
 */
public class AppApi extends BaseApi<AppApi.AppService> {

    //pc端恢复密钥接口(cpu)
    public f_2<BaseBean> updateCpuCardAccount(Map<String, String> map){
        // Keys and values of the map become form fields exactly as given. Retrofit throws
        // IllegalArgumentException for a null key or a null value in a @FieldMap, so callers must
        // fill every entry.
        return getService().updateCardAccountCpu(map).a(applyTransformer());
    }
    //pc端恢复密钥接口(des)
    public f_2<BaseBean> updateDesfireCardAccount(Map<String, String> map){
        return getService().updateCardAccountDes(map).a(applyTransformer());
    }

    //cpu修复mac
    public f_2<CpuTransferRequest> macCpuCard(Map<String,String> map){
        return getService().macCardCpuTwo(map).a(applyTransformer());
    }
    //des)修复mac
    public f_2<DesfireTransferRequest> macDesfireCard(Map<String,String>map){
        return getService().macCardDesTwo(map).a(applyTransformer());
    }

    //查询卡预约(优惠券)
    public f_2<SelectCardYHYuYueBean> queryCardYuYueYh(Map<String,String>map){
        return getService().selectCardYuYueTwo(map).a(applyTransformer());
    }
    //cpu修复信息 第一步
    public f_2<CpuRepairBean> repairCpuCard(Map<String,String>map){
        return getService().cpuRepair(map).a(applyTransformer());
    }
    //des)修复信息 第一步
    public f_2<DesfireRepairBean> repairDesfireCard(Map<String,String>map){
        return getService().desRepair(map).a(applyTransformer());
    }
    //des(优惠券) \锁卡(充值)卡mac
    public f_2<DesfireWriteCard> saleDesfireCardMac(Map<String,String>map){
        return getService().saleCardDesMac(map).a(applyTransformer());
    }
    //des \锁卡(充值)发卡信息
    public f_2<SaleCardMsgBean> saleDesfireCardMsg(Map<String,String>map){
        return getService().saleCardDesMsg(map).a(applyTransformer());
    }
    //des 发卡信息
    public f_2<PersionAndCardInfoDesBean> queryDesfireCardInfo(Map<String,String>map){
        return getService().persionAndCardInfoDes(map).a(applyTransformer());
    }
    //cpu(优惠券) \锁卡(充值)发卡信息
    public f_2<SaleCardMsgBean> saleCpuCardMsg(Map<String,String>map){
        return getService().saleCardCpuMsg(map).a(applyTransformer());
    }
    //cpu 发卡信息
    public f_2<PersionAndCardInfoCpuBean> queryCpuCardInfo(Map<String,String>map){
        return getService().persionAndCardInfoCpu(map).a(applyTransformer());
    }
    //卡充值2
    public f_2<CardCzYuYueBean> cardTopUpTwo(Map<String,String> map){
         return getService().cardCzYuYueTwo(map).a(applyTransformer());
    }
    //卡小业价查询
    public f_2<XyjfBean> queryXyjf(Map<String,String>map){
        return getService().queryXyjf(map).a(applyTransformer());
    }
    //卡小业价查询
    public f_2<XyjfBean> selectXyjf(Map<String,String>map){
        return getService().selectXyjf(map).a(applyTransformer());
    }
    //(优惠券) \锁卡(充值)卡mac
    public f_2<CpuWriteCard> saleCpuCardMac(Map<String,String>map){
        return getService().saleCardCpuMac(map).a(applyTransformer());
    }
    //修改手机号接口(云方)
    public f_2<BaseBean> changePhone(Map<String,String>map){
        return getService().changePhone(map).a(applyTransformer());
    }

    //获取个人资料接口(云方)
    public f_2<BaseBean> getUserMsg(Map<String,String> map){
        return getService().getUserMsg(map).a(applyTransformer());
    }

    //校验实名制接口
    public f_2<BaseBean> verifyRealNameByMf(
            Map<String,String>map
    ){
        return getService().smrzByMf(map).a(applyTransformer());
    }
    public f_2<ZhimafaceBean> zhimaFaceCallback(Map<String, String> map) {
        return getService().zhimaface(map).a(applyTransformer());
    }
    //CPU(通用卡) 补充保险接口
    public f_2<CpuTransferRequest> macCpuCardInter(Map<String,String> map){
        return getService().macCardCpu(map).a(applyTransformer());
    }
    //Desfire(通用卡) 补充保险接口
    public f_2<DesfireTransferRequest> macDesfireCardInter(Map<String,String> map){
        return getService().macCardDes(map).a(applyTransformer());
    }
    //查询卡预约(通用卡)
    public f_2<SelectCardYuYueBean> querySelectCardYuYue(Map<String,String>map){
        return getService().selectCardYuYue(map).a(applyTransformer());
    }
    //充值卡类接口
    public f_2<CardCzYuYueBean> cardTopUp(Map<String,String>map){
        return getService().cardCzYuYue(map).a(applyTransformer());
    }

    //cpu 预处理接口
    public f_2<BaseBean> preprocessCpuCard(Map<String,String>map){
        return getService().yuChuLiCardCpu(map).a(applyTransformer());
    }
    //desfire 预处理接口
    public f_2<BaseBean> preprocessDesfireCard(Map<String,String>map){
        return getService().yuChuLiCardDes(map).a(applyTransformer());
    }

    //查询卡次预约接口
    public f_2<SelectCardCY> queryCardCy(Map<String,String>map){
        return getService().selectCardCY(map).a(applyTransformer());
    }

    //卡挂失接口
    public f_2<BaseBean> reportCardLoss(Map<String,String>map){
        return getService().lossCard(map).a(applyTransformer());
    }

    //删除绑定接口
    public f_2<BaseBean> deleteEntityCard(Map<String,String>map){
        return getService().entityCardDeleteInter(map).a(applyTransformer());
    }

    //查询绑定卡接口
    public f_2<SelectCardBindinterBean> queryBindCardNoLose(Map<String,String>map){
        return getService().selectBindCardNoLose(map).a(applyTransformer());
    }

    //查询绑定卡接口
    public f_2<SelectCardBindinterBean> queryCardBinding(Map<String,String>map){
        return getService().selectCardBindInter(map).a(applyTransformer());
    }

    //绑定卡接口
    public f_2<BaseBean> bindEntityCard(Map<String,String>map){
        return getService().entityCardBindInter(map).a(applyTransformer());
    }

    //支付宝支付后回调
    public f_2<BaseBean> alipayResult(Map<String, String> hashMapParam) {
        return getService().resultAlipay(hashMapParam).a(applyTransformer());
    }

    //余额转账
    public f_2<AccountTransfer> transferAccount(Map<String, String> transfer) {
        return getService().accountTransfer(transfer).a(applyTransformer());
    }

    //认证接口
    public f_2<JcsmrzBean> jcsmrzAppVerify(Map<String, String> map) {
        return getService().jcsmrzAppInter(map).a(applyTransformer());
    }

    //获取商品接口
    public f_2<GoodsBean> getGoods(Map<String, String> map) {
        return getService().getGoods(map).a(applyTransformer());
    }

    public f_2<BaseBean> uploadRealNameImages(@Part MultipartBody.Part zIdCardBack1, @Part MultipartBody.Part zIdCardFace1, @Part MultipartBody.Part zIdCardHand1, @Part MultipartBody.Part file4, @Part MultipartBody.Part file5) {
        // Takes the service from a new AppApi instead of this one, while applyTransformer() still
        // comes from this instance. The same holds for every method below that writes new
        // AppApi().
        return new AppApi().getService().doSmrzAppInter(zIdCardBack1,zIdCardFace1,zIdCardHand1,file4,file5).a(applyTransformer());
    }

    public f_2<PrivateKeyBean> getAuthorInfo(Map<String, String> map) {
        return getService().authorInfo(map).a(applyTransformer());
    }

    /**
     * The body is streamed rather than buffered, so the subscriber must read and close the
     * ResponseBody itself. Leaving it open keeps the connection held.
     */
    public f_2<ResponseBody> streamDownload(String urlStr)   {
        return getService().downloadStream(urlStr).a(applyTransformer());
    }

    public f_2<DownBean> getDownloadInfo(String checkUpdateUrl)  {
        return new AppApi().getService().download(checkUpdateUrl).a(applyTransformer());
    }


    public f_2<CodeBean> postToUrl(String checkUpdateUrl, Map<String, String> stringStringMap) {
        return new AppApi().getService().postUrl(checkUpdateUrl,stringStringMap).a(applyTransformer());
    }

    //验证验证码并设置新密码
    public f_2<BaseBean> forgetPassword(Map<String, String> updatePwd) {
        return new AppApi().getService().forgetPwd(updatePwd).a(applyTransformer());
    }

    //获取系统反馈信息列表
    public f_2<FeedBackBean> listFeedBack(Map<String, String> messageParam) {
        return new AppApi().getService().listFeedBack(messageParam).a(applyTransformer());
    }


    //创建用户意见反馈
    public f_2<BaseBean> createFeedBack(Map<String, String> feedBackParam) {
        return new AppApi().getService().createFeedBack(feedBackParam).a(applyTransformer());
    }

    //服务列表
    public f_2<ListParamsBean> getServiceClass() {
        return new AppApi().getService().listParams().a(applyTransformer());
    }

    //获取通知公告列表
    public f_2<NewsBean> listNotices(Map<String, String> messageParam) {
        return new AppApi().getService().listNotice(messageParam).a(applyTransformer());
    }

    //获取反馈信息列表--System  User
    public f_2<NewsBean> listNews(Map<String, String> messageParam) {
        return new AppApi().getService().listNews(messageParam).a(applyTransformer());
    }

    //修改密码
    public f_2<BaseBean> changePassword(Map<String, String> updatePwd) {
        return new AppApi().getService().changePwd(updatePwd).a(applyTransformer());
    }

    //账户概况
    public f_2<SumBean> selectAccountSum(Map<String, String> account) {
        return new AppApi().getService().selectAccount(account).a(applyTransformer());
    }

    //自动登录验证码
    public f_2<BaseBean> queryReturnDate(Map<String, String> phone) {
        return new AppApi().getService().returnDate(phone).a(applyTransformer());
    }
    //判断支付宝用户是否存在
    public f_2<AlipayloginBean> alipayLogin(Map<String, String> params) {
        return new AppApi().getService().alipayLogin(params).a(applyTransformer());
    }
    //完善支付宝登录的账户信息
    public f_2<Alipaylogin1Bean> alipayLogin1(Map<String, String> params) {
        return new AppApi().getService().alipayLogin1(params).a(applyTransformer());
    }

    //登录
    public f_2<DoLoginBean> doLogin(Map<String, String> phone) {
        return new AppApi().getService().doLogin(phone).a(applyTransformer());
    }

    //注销
    public f_2<BaseBean> cancelAccount(Map<String, String> cancelAccount) {
        return new AppApi().getService().cancellation(cancelAccount).a(applyTransformer());
    }

    //完善登录信息
    public f_2<DoLoginBean> perfectLoginInfo(Map<String, String> perfectLoginInfo) {
        return new AppApi().getService().perfectLoginInfo(perfectLoginInfo).a(applyTransformer());
    }


    //广告栏列表
    public f_2<HomeBannerBean> getHomeBanners() {
        return new AppApi().getService().picManage1().a(applyTransformer());
    }
    //ICON列表
    public f_2<LoadingImgBean> getLoadingImage() {
        return new AppApi().getService().picManage().a(applyTransformer());
    }

    //第一步注册
    public f_2<BaseBean> registerUser(Map<String, String> registerUser1) {
        return new AppApi().getService().registerUser(registerUser1).a(applyTransformer());
    }

    //第二步注册(完善信息)
    public f_2<DoLoginBean> perfectInfo(Map<String, String> perfectUserIno) {
        return new AppApi().getService().perfectInfo(perfectUserIno).a(applyTransformer());
    }

    // 添加银行卡绑定接口
    public f_2<BaseBean> addBankCard(Map<String,String>map){
        return getService().insertBank(map).a(applyTransformer());
    }

    //查询银行卡绑定接口
    public f_2<BankCardRowBean> queryBankCards(Map<String,String>map){
        return getService().selectBankBind(map).a(applyTransformer());
    }

    //银行卡解绑接口
    public f_2<BaseBean> deleteBankCard(Map<String,String>map){
        return getService().deleteBankBind(map).a(applyTransformer());
    }

    /**
     * Retrofit interface reached through getService(). Annotated paths have no leading slash, so
     * they are appended to the base URL's path instead of replacing it.
     */
    public interface AppService{

        @POST("news/picmanage1")
        f_2<HomeBannerBean> picManage1();

        @POST("news/picmanage")
        f_2<LoadingImgBean> picManage();

        @POST("news/listParams")
        f_2<ListParamsBean> listParams();

        @FormUrlEncoded
        @POST("user/registerUser")
        f_2<BaseBean> registerUser(@FieldMap Map<String, String> registerUser1);

        @FormUrlEncoded
        @POST("user/perfectInfo")
        f_2<DoLoginBean> perfectInfo(@FieldMap Map<String, String> stringStringMap2);

        @FormUrlEncoded
        @POST("user/changePwd")
        f_2<BaseBean> changePwd(@FieldMap Map<String, String> stringStringMap2);

        @FormUrlEncoded
        @POST("news/listNews")
        f_2<NewsBean> listNews(@FieldMap Map<String, String> stringStringMap2);

        @FormUrlEncoded
        @POST("news/listNotice")
        f_2<NewsBean> listNotice(@FieldMap Map<String, String> stringStringMap2);

        @FormUrlEncoded
        @POST("news/CreateFeedBack")
        f_2<BaseBean> createFeedBack(@FieldMap Map<String, String> feedBackParam);


        @FormUrlEncoded
        @POST("news/listFeedBack")
        f_2<FeedBackBean> listFeedBack(@FieldMap Map<String, String> feedBackParam);

        @FormUrlEncoded
        @POST("user/forgetPwd")
        f_2<BaseBean> forgetPwd(@FieldMap Map<String, String> forgetPwd);


        @FormUrlEncoded
        @POST("user/AuthorInfo")
        f_2<PrivateKeyBean> authorInfo(@FieldMap Map<String, String> param);

        @FormUrlEncoded
        @POST("appinter/getGoods")
        f_2<GoodsBean> getGoods(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("user/jcsmrzAppInter")
        f_2<JcsmrzBean> jcsmrzAppInter(@FieldMap Map<String, String> param);

        @FormUrlEncoded
        @POST("member/Accounttransfer")
        f_2<AccountTransfer> accountTransfer(@FieldMap Map<String, String> param);

        @FormUrlEncoded
        @POST("callback/resultalipay")
        f_2<BaseBean> resultAlipay(@FieldMap Map<String, String> stringStringMap);

        @FormUrlEncoded
        @POST("appentitycardinter/entityCardBindinter")
        f_2<BaseBean> entityCardBindInter(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("appentitycardinter/selectCardBindinter")
        f_2<SelectCardBindinterBean> selectCardBindInter(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("appentitycardinter/selectBindCardNoLose")
        f_2<SelectCardBindinterBean> selectBindCardNoLose(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("appentitycardinter/entityCardDeleteinter")
        f_2<BaseBean> entityCardDeleteInter(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/lossCard")
        f_2<BaseBean> lossCard(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/selectCardCY")
        f_2<SelectCardCY> selectCardCY(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/cardCzYuYue")
        f_2<CardCzYuYueBean> cardCzYuYue(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/selectCardYuYue")
        f_2<SelectCardYuYueBean> selectCardYuYue(@FieldMap Map<String, String> paramtersMap);
        /**
         * The path ends in uppercase CPU while the Java name ends in Cpu. Retrofit sends the
         * literal unchanged, so its case must stay as written.
         */
        @FormUrlEncoded
        @POST("appentitycardinter/yuChuLiCardCPU")
        f_2<BaseBean> yuChuLiCardCpu(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/yuChuLiCardDes")
        f_2<BaseBean> yuChuLiCardDes(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("appentitycardinter/macCardCpu")
        f_2<CpuTransferRequest> macCardCpu(@FieldMap Map<String, String> paramtersMap);
        /**
         * The Java name macCardDes maps to the path macCardDes1. Renaming the method leaves the
         * request unchanged, but editing the literal does not.
         */
        @FormUrlEncoded
        @POST("appentitycardinter/macCardDes1")
        f_2<DesfireTransferRequest> macCardDes(@FieldMap Map<String, String> paramtersMap);
        @FormUrlEncoded
        @POST("callback/zhimaface")
        f_2<ZhimafaceBean> zhimaface(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("user/smrzByMf")
        f_2<BaseBean> smrzByMf(@FieldMap Map<String, String> zhimaface);

        @FormUrlEncoded
        @POST("user/getUserMsg")
        f_2<BaseBean> getUserMsg(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("user/changePhone")
        f_2<BaseBean> changePhone(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/SaleCardCpuMac")
        f_2<CpuWriteCard> saleCardCpuMac(@FieldMap Map<String, String> map);

        /**
         * selectXyjf and queryXyjf use the prefix appentitycardintertwo, without the underscore
         * carried by the neighbouring endpoints. The literal is sent as written.
         */
        @FormUrlEncoded
        @POST("appentitycardintertwo/selectXyjf")
        f_2<XyjfBean> selectXyjf(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardintertwo/queryXyjf")
        f_2<XyjfBean> queryXyjf(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/cardCzYuYue")
        f_2<CardCzYuYueBean> cardCzYuYueTwo(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/PersionAndCardInfoCpu")
        f_2<PersionAndCardInfoCpuBean> persionAndCardInfoCpu(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/SaleCardCpuMsg")
        f_2<SaleCardMsgBean> saleCardCpuMsg(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/PersionAndCardInfoDes")
        f_2<PersionAndCardInfoDesBean> persionAndCardInfoDes(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/SaleCardDesMsg")
        f_2<SaleCardMsgBean> saleCardDesMsg(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/SaleCardDesMac")
        f_2<DesfireWriteCard> saleCardDesMac(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/selectCardYuYue")
        f_2<SelectCardYHYuYueBean> selectCardYuYueTwo(@FieldMap Map<String, String> map);

        /**
         * Same path tail as macCardCpu above but under the _two prefix. Both return
         * CpuTransferRequest, yet they are separate endpoints.
         */
        @FormUrlEncoded
        @POST("appentitycardinter_two/macCardCpu")
        f_2<CpuTransferRequest> macCardCpuTwo(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/macCardDes1")
        f_2<DesfireTransferRequest> macCardDesTwo(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/UpdateCardAccountDes")
        f_2<BaseBean> updateCardAccountDes(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/UpdateCardAccountCpu")
        f_2<BaseBean> updateCardAccountCpu(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/cpurepair")
        f_2<CpuRepairBean> cpuRepair(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("appentitycardinter_two/desrepair")
        f_2<DesfireRepairBean> desRepair(@FieldMap Map<String, String> map);


        @POST("user/doSmrzAppInter")
        @Multipart
        f_2<BaseBean> doSmrzAppInter(      @Part MultipartBody.Part file1,
                                                       @Part MultipartBody.Part file2,
                                                       @Part MultipartBody.Part file3,
                                                       @Part MultipartBody.Part file4,
                                                       @Part MultipartBody.Part file5);
        @FormUrlEncoded
        @POST("member/selectAccount")
        f_2<SumBean> selectAccount(@FieldMap Map<String, String> phone);

        @GET
        f_2<DownBean> download(@Url String checkUpdateUrl);

        @FormUrlEncoded
        @POST
        f_2<CodeBean> postUrl(@Url String checkUpdateUrl, @FieldMap Map<String, String> stringStringMap);

        @FormUrlEncoded
        @POST("user/returndate")
        f_2<BaseBean> returnDate(@FieldMap Map<String, String> phone);

        @FormUrlEncoded
        @POST("user/Alipaylogin")
        f_2<AlipayloginBean> alipayLogin(@FieldMap Map<String, String> phone);//判断支付宝用户是否存在

        @FormUrlEncoded
        @POST("user/Alipaylogin1")
        f_2<Alipaylogin1Bean> alipayLogin1(@FieldMap Map<String, String> phone);//完善支付宝登录的账户信息


        @FormUrlEncoded
        @POST("user/dologin")
        f_2<DoLoginBean> doLogin(@FieldMap Map<String, String> phone);

        @FormUrlEncoded
        @POST("user/cancellation")
        f_2<BaseBean> cancellation(@FieldMap Map<String, String> accoutcancel);

        @FormUrlEncoded
        @POST("user/perfectloginInfo")
        f_2<DoLoginBean> perfectLoginInfo(@FieldMap Map<String, String> perfectLoginInfo);

        /**
         * Reading this body does network I/O, so it has to happen off the Android main thread, or
         * the platform throws NetworkOnMainThreadException.
         */
        @Streaming/*大文件需要加入这个判断，防止下载过程中写入到内存中*/
        @GET
        f_2<ResponseBody> downloadStream(@Url String url);

        @FormUrlEncoded
        @POST("bankbind/insertBank")
        f_2<BaseBean> insertBank(@FieldMap Map<String, String> addcard1);

        @FormUrlEncoded
        @POST("bankbind/selectBankBind")
        f_2<BankCardRowBean> selectBankBind(@FieldMap Map<String, String> paramtersMap);

        @FormUrlEncoded
        @POST("bankbind/deleteBankBind")
        f_2<BaseBean> deleteBankBind(@FieldMap Map<String, String> paramtersMap);
    }

}
