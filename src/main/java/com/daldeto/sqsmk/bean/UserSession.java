/*
 * Copies a user's token and a fixed list of profile fields from a DoLoginBean into the private
 * SharedPreferences file named by USERINFO, and rebuilds a DoLoginBean from that file on request.
 * setUser and getUser must use the same key string for each field, because getUser reads values
 * back by key. The card number fields are stored under cardnum and cardnum_, not under their field
 * names. Only the fields in this key list are saved and restored.
 */
package com.daldeto.sqsmk.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户信息到preference
 */

public class UserSession {
    /**
     * Name of the preferences file; both methods open it with MODE_PRIVATE, so they read and write
     * one shared store.
     */
    public static final String USERINFO = "USERINFO";
    private Context context;

    public UserSession(Context context) {
        this.context = context;
    }

    public void setUser(DoLoginBean user) {
        SharedPreferences sp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        // user.getUser() must not be null, because every saved field is read from it. A null field
        // value makes putString act like removing the key. commit writes synchronously, and its
        // boolean result is ignored.
        sp.edit()
                .putString("token", user.getToken())
                .putString("userid", user.getUser().getUserid())
                .putString("sum", user.getUser().getSum())
                .putString("is_certified", user.getUser().getIs_certified())
                .putString("truename", user.getUser().getTruename())
                .putString("nickname", user.getUser().getNickname())
                .putString("phonecode", user.getUser().getPhonecode())
                .putString("sex", user.getUser().getSex())
                .putString("headimgurl", user.getUser().getHeadimgurl())
                .putString("cardnum", user.getUser().getCardnumber())
                .putString("cardnum_", user.getUser().getCardnumber_())
                .putString("birthday", user.getUser().getBirthday())
                .putString("cupid", user.getUser().getCupid())
                .putString("idtype", user.getUser().getIdtype())
                .putString("verifytype", user.getUser().getVerifytype())
                .putString("faceverifytype", user.getUser().getFaceverifytype())
                .putString("sign_no", user.getUser().getSign_no())
                .commit();
    }

    /**
     * Builds a new object on each call and never returns null. A key that was never written, or
     * was saved as null, reads back as the empty string.
     */
    public DoLoginBean getUser() {
        DoLoginBean user = new DoLoginBean();
        SharedPreferences sp = context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        DoLoginBean.UserBean mUser = new DoLoginBean.UserBean();
        user.setToken(sp.getString("token", ""));
        mUser.setUserid(sp.getString("userid", ""));
        mUser.setSum(sp.getString("sum", ""));
        mUser.setIs_certified(sp.getString("is_certified", ""));
        mUser.setTruename(sp.getString("truename", ""));
        mUser.setNickname(sp.getString("nickname", ""));
        mUser.setPhonecode(sp.getString("phonecode", ""));
        mUser.setSex(sp.getString("sex", ""));
        mUser.setHeadimgurl(sp.getString("headimgurl", ""));
        mUser.setCardnumber(sp.getString("cardnum", ""));
        mUser.setCardnumber_(sp.getString("cardnum_", ""));
        mUser.setBirthday(sp.getString("birthday", ""));
        mUser.setCupid(sp.getString("cupid", ""));
        mUser.setIdtype(sp.getString("idtype", ""));
        mUser.setVerifytype(sp.getString("verifytype", ""));
        mUser.setFaceverifytype(sp.getString("faceverifytype", ""));
        mUser.setSign_no(sp.getString("sign_no", ""));
        user.setUser(mUser);
        return user;
    }
}
