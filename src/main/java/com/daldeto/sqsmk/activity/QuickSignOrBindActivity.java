/*
 * Shows a third-party login chooser. It reads fourteen profile values from its intent, shows the
 * nickname, and passes the same values unchanged to either QuickSignActivity or UserBindActivity.
 * newIntent and initData use the same extra keys, and the back bar only finishes. After a
 * successful registration, QuickSignActivity finishes this activity through ActivityStack.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.utils.ActivityStack;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuickSignOrBindActivity extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.qsob_iv)
    CircleImageView mQsobIv;
    @BindView(R.id.quick_sign_bt)
    Button mQuickSignBt;
    @BindView(R.id.user_bind_bt)
    Button mUserBindBt;
    /**
     * A TextView that initData fills with the nickname; clicks on it are not handled.
     */
    @BindView(R.id.zh_tv)
    TextView mZhTvBt;

    /**
     * 证件类型
     */
    private String certType;
    /**
     * 证件号码
     */
    private String certNo;
    /**
     * 城市
     */
    private String city;
    /**
     * 性别
     */
    private String gender;
    /**
     * 是否学生证用户
     */
    private String isStudentCertified;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 省份
     */
    private String province;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户状态
     */
    private String userStatus;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 是否已认证
     */
    private String isCertified;
    /**
     * 验证类型
     */
    private String verifyType;


    /**
     * Logs ActivityStack.activities and its size before reading the intent. The views must be
     * bound before initData sets the title and the nickname.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_sign_or_bind);
        ButterKnife.bind(this);
        Logger.d(ActivityStack.activities);
        Logger.d(ActivityStack.activities.size());
        initData();
    }

    /**
     * If the nick_name extra is missing, nickName is null, and the string concatenation then shows
     * the prefix followed by the text 'null'.
     */
    private void initData() {
        mTopTitleTv.setText("第三方登录");
        certType = getIntent().getStringExtra("cert_type");
        certNo = getIntent().getStringExtra("cert_no");
        city = getIntent().getStringExtra("city");
        gender = getIntent().getStringExtra("gender");
        isStudentCertified = getIntent().getStringExtra("is_student_certified");
        nickName = getIntent().getStringExtra("nick_name");
        province = getIntent().getStringExtra("province");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        userStatus = getIntent().getStringExtra("user_status");
        userType = getIntent().getStringExtra("user_type");
        avatar = getIntent().getStringExtra("avatar");
        isCertified = getIntent().getStringExtra("is_certified");
        verifyType = getIntent().getStringExtra("verifytype");

        mZhTvBt.setText("支付宝昵称：" + nickName);

    }

    /**
     * Uses the same parameter order and keys as QuickSignActivity.newIntent, which lets
     * onViewClicked forward the values in one call. A key spelled differently here would arrive as
     * null on the other side.
     */
    public static Intent newIntent(Context context, String certType, String certNo, String city, String gender, String isStudentCertified, String nickName,
                                   String province, String userId, String userName, String userStatus, String userType, String avatar,
                                   String isCertified, String verifyType) {
        Intent intent = new Intent(context, QuickSignOrBindActivity.class);
        intent.putExtra("cert_type", certType);
        intent.putExtra("cert_no", certNo);
        intent.putExtra("city", city);
        intent.putExtra("gender", gender);
        intent.putExtra("is_student_certified", isStudentCertified);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("province", province);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_status", userStatus);
        intent.putExtra("user_type", userType);
        intent.putExtra("avatar", avatar);
        intent.putExtra("is_certified", isCertified);
        intent.putExtra("verifytype", verifyType);
        return intent;
    }

    /**
     * Both buttons forward all fourteen stored values in the same order. This activity is not
     * finished here, so pressing back on the next page returns to it.
     */
    @OnClick({R.id.layout_menu_back, R.id.quick_sign_bt, R.id.user_bind_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.quick_sign_bt:
                startActivity(QuickSignActivity.newIntent(QuickSignOrBindActivity.this, certType, certNo, city, gender, isStudentCertified, nickName,
                        province, userId, userName, userStatus, userType, avatar, isCertified, verifyType));
                break;
            case R.id.user_bind_bt:
                startActivity(UserBindActivity.newIntent(QuickSignOrBindActivity.this, certType, certNo, city, gender, isStudentCertified, nickName,
                        province, userId, userName, userStatus, userType, avatar, isCertified, verifyType));
                break;
        }
    }
}
