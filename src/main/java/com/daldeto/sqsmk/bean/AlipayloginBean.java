/*
 * Carries the reply of an Alipay login: success and msg give the outcome, token is the session
 * string for later requests, and user holds the profile in the nested UserBean. Every field is a
 * String or boolean, read and written unchanged, so nothing here parses, trims or validates. A
 * field absent from the reply stays null or false.
 */
package com.daldeto.sqsmk.bean;

/**
 * Reply of user/Alipaylogin: the session token and the user logged in with Alipay.
 */
public class AlipayloginBean {

    private boolean success;
    private String msg;
    /**
     * This token is the session string itself, unlike the boolean token of BaseBean and
     * BankCardRowBean, which only tells whether the session is still alive.
     */
    private String token;
    /**
     * Null until set, so a caller reading profile fields must check it first.
     */
    private UserBean user;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored UserBean itself, so setting fields on it changes the profile held by this
     * reply.
     */
    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * One flat record of the user's profile in thirty-two String fields. Numbers, coordinates and
     * dates all arrive as text, so any arithmetic or date handling is up to the caller.
     */
    public static class UserBean {

        private String userid;
        private String phonecode;
        private String nickname;
        private String birthday;
        private String city;
        /**
         * is_certified and is_student_certified are strings, not booleans, so a test on them
         * compares text with equals.
         */
        private String is_certified;
        /**
         * latitude and longitude are separate strings. Double.parseDouble("30.5") gives 30.5,
         * while a null value throws NullPointerException and an empty one throws
         * NumberFormatException, so guard before parsing.
         */
        private String latitude;
        /**
         * sum is text as well; a caller wanting a number must parse it and handle null.
         */
        private String sum;
        private String is_student_certified;
        /**
         * auditdate, applydate, createtime and birthday hold dates as plain strings in whatever
         * form the reply gives. Comparing them as strings orders them correctly only if they share
         * one fixed-width format.
         */
        private String auditdate;
        private String verifytype;
        /**
         * cardnumber_ and cardnumber, further down, are two distinct fields with their own
         * accessors; writing one never changes the other.
         */
        private String cardnumber_;
        private String user_type;
        private String pic1;
        private String applydate;
        private String province;
        /**
         * headimgurl is stored as given; nothing here checks that it is a valid address before a
         * caller loads it.
         */
        private String headimgurl;
        private String pic2;
        private String longitude;
        private String truename;
        private String user_status;
        private String createtime;
        private String address;
        private String openid;
        private String sex;
        private String deviceid;
        private String idtype;
        /**
         * logintype and verifytype are kept as text, and this bean defines no allowed values for
         * them.
         */
        private String logintype;
        private String auditremark;
        private String cardnumber;
        private String cid;
        private String cupid;

        /**
         * The getters and setters below pass values through unchanged, and a setter given null
         * stores null.
         */
        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getPhonecode() {
            return phonecode;
        }

        public void setPhonecode(String phonecode) {
            this.phonecode = phonecode;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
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

        public String getVerifytype() {
            return verifytype;
        }

        public void setVerifytype(String verifytype) {
            this.verifytype = verifytype;
        }

        public String getCardnumber_() {
            return cardnumber_;
        }

        public void setCardnumber_(String cardnumber_) {
            this.cardnumber_ = cardnumber_;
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

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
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

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public String getIdtype() {
            return idtype;
        }

        public void setIdtype(String idtype) {
            this.idtype = idtype;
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

        public String getCardnumber() {
            return cardnumber;
        }

        public void setCardnumber(String cardnumber) {
            this.cardnumber = cardnumber;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCupid() {
            return cupid;
        }

        public void setCupid(String cupid) {
            this.cupid = cupid;
        }
    }
}
