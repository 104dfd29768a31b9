/*
 * Holds both shapes of the Alipay login-step reply in one object: a caller checks success, then
 * flag, then reads either users or the single-user fields. All accessors pass values through
 * unchanged. Every field a reply leaves out stays at its Java default, false or null.
 */
package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply of user/Alipaylogin1. flag tells whether accounts are bound to the Alipay user:
 * if so they are listed in users, else the Alipay user data fills the other fields.
 */
public class Alipaylogin1Bean {

    private boolean success;
    private String msg;
    private boolean flag;
    /**
     * Null until set, not an empty list, so a caller that iterates it must check for null first.
     */
    private List<UsersBean> users;
    /**
     * The Alipay profile fields from here on are all kept as text, including the status and type
     * markers, so tests on them compare strings rather than booleans.
     */
    private String cert_type;
    private String cert_no;
    private String city;
    private String gender;
    private String is_student_certified;
    private String nick_name;
    private String province;
    private String user_id;
    private String user_name;
    private String user_status;
    private String user_type;
    private String avatar;
    /**
     * is_certified, like is_student_certified, is a String, so compare it by content with equals
     * rather than with ==.
     */
    private String is_certified;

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

    /**
     * flag decides which part of the reply is meaningful. It is false until set, which a caller
     * reads the same as no bound accounts.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIs_student_certified() {
        return is_student_certified;
    }

    public void setIs_student_certified(String is_student_certified) {
        this.is_student_certified = is_student_certified;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }

    /**
     * One bound account per entry, with userid, nickname and phonecode as text, each null when
     * absent.
     */
    public static class UsersBean {

        private String userid;
        private String nickname;
        private String phonecode;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhonecode() {
            return phonecode;
        }

        public void setPhonecode(String phonecode) {
            this.phonecode = phonecode;
        }
    }
}
