package com.daldeto.sqsmk.bean;

/**
 * Response wrapper. The key list below shows sample values. Of those keys only success, msg and
 * user are fields here, and token is a field the list does not name.
 */
public class DoLoginBean {

    /**
     * success : true
     * msg : 查询到信息
     * user :
     * cid : 2faf00b64674f57e8cb73ba2c0bb0f32
     * userid : 2
     * openid :
     * nick_name :
     * logintype : 0
     * pic1 :
     * pic2 :
     * truename :
     * cardnumber :
     * bank_cardnum :
     * bank_phone :
     * auditremark :  审核失败原因
     * auditdate :2015-11-11
     * applydate :2015-101-11
     * is_certified :  0 未认证 1认证成功 2 学生证成功 3 审核中 4 认证失败 9 有效期过期 10 认
     证证件中 11 认证证件失败
     * user_status : 状态
     * is_student_certified :  学生认证状态
     * sex : 1 男 2 女
     * email : 邮箱
     * jingdongid :  京东账号
     * city : 所在城市
     * yinlianid :  银联openid
     * deviceid : 设备id
     * phonecode : 手机唯一标识码
     * phonetype : 手机类型  android  ios
     * weixinid : 微信id
     * address : 地址
     * faceverifytime : 上次人脸验证时间
     * faceverifytype : 上次人脸验证方式 1读证件验证 2 身份证号码验证  3实名无源验证 4实
     名有源验证   5 直接发送  6 实人实名（人脸）
     * lastverifytime : 上次外部接口验证时间
     * lastverifytype : 上次外部接口验证方式号
     * lastfaceverifytime : 上次实名认证人脸验证时间
     * lastfaceverifytype : 上次实名认证人脸验证方式号
     * user_type : 用户类型 系统内部用
     * idtype :  证件类型
     * sign_no :  签约编号
     * latitude : 纬度
     * longitude : 经度
     * xianxiaid :  线下账号 系统内部用
     * nickname : 微信昵称
     * headimgurl : 微信头像
     * essc_status : 电子保障卡识
     * sum : 假定次数
     * birthday : 出生年月日
     * card_no : 身份证号
     * province : 所在城市省代码
     */

    private boolean success;//是否成功
    /**
     * Session token the server issues at login; null until set.
     */
    private String token;
    private String msg;//异常说明
    /**
     * Null until setUser is called. Nothing here ties it to success, so check it for null before
     * use.
     */
    private UserBean user;//返回用户数据

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Flat user record. Every field is a String, including codes, flags, dates and coordinates.
     * Codes must be compared as text (for example "1", not 1), and any conversion to numbers is
     * left to the caller.
     */
    public static class UserBean {
        /**
         * cid : 2faf00b64674f57e8cb73ba2c0bb0f32
         * userid : 2
         * openid :
         * nick_name :
         * logintype : 0
         * pic1 :
         * pic2 :
         * truename :
         * cardnumber :
         * bank_cardnum :
         * bank_phone :
         * auditremark :  审核失败原因
         * auditdate :2015-11-11
         * applydate :2015-101-11
         * is_certified :  0 未认证 1认证成功 2 学生证成功 3 审核中 4 认证失败 9 有效期过期 10 认证
         *        证件中 11 认证证件失败
         * user_status : 状态
         * is_student_certified :  学生认证状态
         * sex : 1 男 2 女
         * email : 邮箱
         * jingdongid :  京东账号
         * city : 所在城市
         * yinlianid :  银联openid
         * deviceid : 设备id
         * phonecode : 手机唯一标识码
         * phonetype : 手机类型  android  ios
         * weixinid : 微信id
         * address : 地址
         * faceverifytime : 上次人脸验证时间
         * faceverifytype : 上次人脸验证方式 1读证件验证 2 身份证号码验证  3实名无源验证 4实名有源验证
         *        5 直接发送  6 实人实名（人脸）
         * lastverifytime : 上次外部接口验证时间
         * lastverifytype : 上次外部接口验证方式号
         * lastfaceverifytime : 上次实名认证人脸验证时间
         * lastfaceverifytype : 上次实名认证人脸验证方式号
         * user_type : 用户类型 系统内部用
         * idtype :  证件类型
         * sign_no :  签约编号
         * latitude : 纬度
         * longitude : 经度
         * xianxiaid :  线下账号 系统内部用
         * nickname : 微信昵称
         * headimgurl : 微信头像
         * essc_status : 电子保障卡识
         * sum : 假定次数
         * birthday : 出生年月日
         * card_no : 身份证号
         * province : 所在城市省代码
         */

        private String cid;// 手机uuid
        /**
         * Identifier held as text. The sample list shows "2", so compare it as a string rather
         * than parsing it.
         */
        private String userid;// 用户id
        /**
         * openid and weixinid are separate fields with separate setters, and nothing here keeps
         * them equal.
         */
        private String openid;// 微信帐号
        /**
         * nick_name and nickname (below) are separate fields with separate setters, and nothing
         * here keeps them equal.
         */
        private String nick_name;// 用户名
        private String logintype;// 登录方式
        private String pic1;// 身份证正面图
        private String pic2;// 身份证反面图
        private String truename;// 真实姓名
        /**
         * cardnumber and card_no are both described as the ID number, yet they are set
         * independently. Nothing here keeps them in step.
         */
        private String cardnumber;// 身份证
        private String cardnumber_;
        private String cupid;
        private String bank_cardnum;// 银行卡
        private String bank_phone;// 银行预留手机号
        private String auditremark;// 审核失败原因
        /**
         * Dates and times in this class are raw text as received. No format is enforced or
         * checked.
         */
        private String auditdate;// 2015-11-11
        private String applydate;// 2015-101-11
        /**
         * The listed codes skip 5 to 8, so test for each listed value rather than a range.
         * Unlisted values and null have no defined meaning here.
         */
        private String is_certified;// 0 未认证 1认证成功 2 学生证成功 3 审核中 4 认证失败 9 有效期过期 10 认证证件中 11 认证证件失败
        private String user_status;// 状态
        private String is_student_certified;// 学生认证状态
        /**
         * Only "1" and "2" are listed. Null or any other text has no defined meaning here.
         */
        private String sex;// 1 男 2 女
        private String email;// 邮箱
        private String jingdongid;// 京东账号
        private String city;// 所在城市
        private String yinlianid;// 银联openid
        private String deviceid;// 设备id
        private String phonecode;// 手机唯一标识码
        private String phonetype;// 手机类型  android  ios
        private String weixinid;// 微信id
        private String address;// 地址
        private String faceverifytime;// 上次人脸验证时间
        /**
         * This code set differs from verifytype: 1 here is reading a document, while 1 there is
         * the payment query check. The two fields cannot be compared directly.
         */
        private String faceverifytype;// 上次人脸验证方式 1读证件验证 2 身份证号码验证  3实名无源验证 4实名有源验证   5 直接发送  6 实人实名（人脸）
        private String lastverifytime;// 上次外部接口验证时间
        private String lastverifytype;// 上次外部接口验证方式号
        private String lastfaceverifytime;// 上次实名认证人脸验证时间
        private String lastfaceverifytype;// 上次实名认证人脸验证方式号
        private String user_type;//  用户类型 系统内部用
        private String idtype;// 证件类型
        private String sign_no;// 签约编号
        /**
         * Latitude and longitude are text. Double.parseDouble throws NumberFormatException on
         * empty or malformed values and NullPointerException on null.
         */
        private String latitude;// 纬度
        private String longitude;// 经度
        private String xianxiaid;// 线下账号 系统内部用
        private String nickname;// 微信昵称
        private String headimgurl;// 微信头像
        private String essc_status;// 电子保障卡识
        /**
         * A count held as text. Integer.parseInt throws NumberFormatException on null, empty or
         * non-numeric values.
         */
        private String sum;// 假定次数
        private String birthday;// 出生年月日
        private String card_no;// 身份证号
        private String province;// 所在城市省代码
        /**
         * createtime and verifytype do not appear in the key list above.
         */
        private String createtime;// 创建时间
        /**
         * Codes run 0 to 7. "0" means no verification is needed, which is not the same as null,
         * where the field was never set.
         */
        private String verifytype;//验证认证类型(当未做认证时，识别方式)0-不需认证 1-查询缴费1.0 2-现金读卡验证 3-京东刷脸 4-电子保障卡识别  5-学生证识别  6-第三方真实卡写入  7-第三方电子保障卡写入

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getYinlianid() {
            return yinlianid;
        }

        public void setYinlianid(String yinlianid) {
            this.yinlianid = yinlianid;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIs_certified() {
            return is_certified;
        }

        public void setIs_certified(String is_certified) {
            this.is_certified = is_certified;
        }

        public String getJingdongid() {
            return jingdongid;
        }

        public void setJingdongid(String jingdongid) {
            this.jingdongid = jingdongid;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getWeixinid() {
            return weixinid;
        }

        public void setWeixinid(String weixinid) {
            this.weixinid = weixinid;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getIs_student_certified() {
            return is_student_certified;
        }

        public void setIs_student_certified(String is_student_certified) {
            this.is_student_certified = is_student_certified;
        }

        public String getAuditdate() {
            return auditdate;
        }

        public void setAuditdate(String auditdate) {
            this.auditdate = auditdate;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getFaceverifytime() {
            return faceverifytime;
        }

        public void setFaceverifytime(String faceverifytime) {
            this.faceverifytime = faceverifytime;
        }

        public String getVerifytype() {
            return verifytype;
        }

        public void setVerifytype(String verifytype) {
            this.verifytype = verifytype;
        }

        public String getPhonetype() {
            return phonetype;
        }

        public void setPhonetype(String phonetype) {
            this.phonetype = phonetype;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getApplydate() {
            return applydate;
        }

        public void setApplydate(String applydate) {
            this.applydate = applydate;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getBank_phone() {
            return bank_phone;
        }

        public void setBank_phone(String bank_phone) {
            this.bank_phone = bank_phone;
        }

        public String getBank_cardnum() {
            return bank_cardnum;
        }

        public void setBank_cardnum(String bank_cardnum) {
            this.bank_cardnum = bank_cardnum;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getEssc_status() {
            return essc_status;
        }

        public void setEssc_status(String essc_status) {
            this.essc_status = essc_status;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getXianxiaid() {
            return xianxiaid;
        }

        public void setXianxiaid(String xianxiaid) {
            this.xianxiaid = xianxiaid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLastverifytype() {
            return lastverifytype;
        }

        public void setLastverifytype(String lastverifytype) {
            this.lastverifytype = lastverifytype;
        }

        public String getPhonecode() {
            return phonecode;
        }

        public void setPhonecode(String phonecode) {
            this.phonecode = phonecode;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getLastfaceverifytype() {
            return lastfaceverifytype;
        }

        public void setLastfaceverifytype(String lastfaceverifytype) {
            this.lastfaceverifytype = lastfaceverifytype;
        }

        public String getIdtype() {
            return idtype;
        }

        public void setIdtype(String idtype) {
            this.idtype = idtype;
        }

        public String getLastfaceverifytime() {
            return lastfaceverifytime;
        }

        public void setLastfaceverifytime(String lastfaceverifytime) {
            this.lastfaceverifytime = lastfaceverifytime;
        }

        public String getLogintype() {
            return logintype;
        }

        public void setLogintype(String logintype) {
            this.logintype = logintype;
        }

        public String getAuditremark() {
            return auditremark;
        }

        public void setAuditremark(String auditremark) {
            this.auditremark = auditremark;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getCardnumber() {
            return cardnumber;
        }

        public void setCardnumber(String cardnumber) {
            this.cardnumber = cardnumber;
        }

        public String getCardnumber_() {
            return cardnumber_;
        }

        public void setCardnumber_(String cardnumber_) {
            this.cardnumber_ = cardnumber_;
        }

        public String getCupid() {
            return cupid;
        }

        public void setCupid(String cupid) {
            this.cupid = cupid;
        }

        public String getSign_no() {
            return sign_no;
        }

        public void setSign_no(String sign_no) {
            this.sign_no = sign_no;
        }

        public String getLastverifytime() {
            return lastverifytime;
        }

        public void setLastverifytime(String lastverifytime) {
            this.lastverifytime = lastverifytime;
        }

        public String getFaceverifytype() {
            return faceverifytype;
        }

        public void setFaceverifytype(String faceverifytype) {
            this.faceverifytype = faceverifytype;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}
