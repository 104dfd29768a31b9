/*
 * Lets a logged-in user submit a feedback record. Phone and name are prefilled from the stored
 * session and locked, the user types a title and content, and a feedback type is picked from a
 * spinner filled from locally stored enumerations. The submit control (menu_layout) validates
 * every field in a fixed order, asks for confirmation and then posts through
 * AppApi.createFeedBack. selectedType links the spinner to the request: it holds the param_value
 * of the chosen enumeration, while the spinner shows its param_key.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.app.AppState;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.EnumerationBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.greendao.EnumerationBeanDao;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DbManager;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;
    @BindView(R.id.sp)
    MaterialSpinner mSp;
    /**
     * userInfo and sessionUser both come from UserSession: userInfo fills the locked fields, and
     * sessionUser supplies the id and token for the request.
     */
    private DoLoginBean userInfo;
    private String phone;
    private String name;
    private String title;
    private String content;
    private DoLoginBean sessionUser;
    /**
     * Kept in the same order as the spinner's items, so a spinner position indexes directly into
     * this list.
     */
    private List<EnumerationBean> enumerations;
    /**
     * Stays null when no enumerations are found, which makes submission stop at the type check.
     */
    private String selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        sessionUser = new UserSession(this).getUser();

        // initView writes to the bound views, so it must follow ButterKnife.bind.
        initView();
    }

    @OnClick({R.id.layout_menu_back, R.id.menu_layout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                // Values are trimmed, so input made only of spaces counts as empty.
                phone = mEtPhone.getText().toString().trim();
                name = mEtName.getText().toString().trim();
                title = mEtTitle.getText().toString().trim();
                content = mEtContent.getText().toString().trim();
                // Checks run in form order and stop at the first empty field with its own toast.
                // Phone and name are prefilled, so they fail only if the session has no value for
                // them.
                if (TextUtils.isEmpty(phone)) {
                    uiHelper.showToast("手机号码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    uiHelper.showToast("姓名不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    uiHelper.showToast("反馈主题不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    uiHelper.showToast("反馈内容不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(selectedType)) {
                    uiHelper.showToast("反馈类型不能为空！");
                    return;
                }
                // Nothing is sent until the user taps 提交; cancel only closes the dialog.
                uiHelper.showConfirmDialog("提示", "确定提交这条反馈记录吗？", "取消", "提交", new UiHelper.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        uiHelper.dismissConfirmDialog();
                    }

                    @Override
                    public void onConfirm() {
                        uiHelper.dismissConfirmDialog();
                        // The request carries user id, app id, current time, title, content, the
                        // selected type value, name, phone and the session token.
                        new AppApi()
                                .createFeedBack(RequestBuilder.buildFeedbackRequest(sessionUser.getUser().getUserid(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), title, content, selectedType, name, phone, sessionUser.getToken()))
                                .subscribe(new ResponseSubscriber() {
                                    @Override
                                    public void onNext(Object result) {
                                        // The reply is cast to BaseBean; only its message and its
                                        // success and token flags are used.
                                        handleResponse((BaseBean) result);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                        // Any request error shows a generic message and leaves the
                                        // form filled so the user can submit again.
                                        uiHelper.showOneConfirmDialog("提示", "请求服务器失败，请稍后再试。", "确定", new UiHelper.ConfirmCallback() {
                                            @Override
                                            public void onCancel() {
                                                uiHelper.dismissOneConfirmDialog();
                                            }

                                            @Override
                                            public void onConfirm() {
                                                uiHelper.dismissOneConfirmDialog();
                                            }
                                        });

                                    }

                                    // The server message is always toasted first; on success the
                                    // form then closes.
                                    public void handleResponse(BaseBean response) {
                                        uiHelper.showToast(response.getMsg());
                                        if (response.isSuccess()) {
                                            finish();
                                        } else {
                                            // isToken false opens the login screen with the form
                                            // left on the back stack; other failures repeat the
                                            // message in a dialog.
                                            if (!response.isToken()) {
                                                startActivity(LoginActivity.createIntent(FeedbackActivity.this));
                                            } else {
                                                uiHelper.showOneConfirmDialog("提示", response.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                                                    @Override
                                                    public void onCancel() {
                                                        uiHelper.dismissOneConfirmDialog();
                                                    }

                                                    @Override
                                                    public void onConfirm() {
                                                        uiHelper.dismissOneConfirmDialog();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                    }

                });


                break;
        }
    }

    private void initView() {


        // Turning off both focus modes stops the prefilled phone and name from being edited by
        // touch.
        mEtPhone.setFocusable(false);
        mEtPhone.setFocusableInTouchMode(false);
        mEtName.setFocusable(false);
        mEtName.setFocusableInTouchMode(false);
        userInfo = new UserSession(this).getUser();
        enumerations = new ArrayList<>();


        mTopTv.setText("提交");
        mTopTitleTv.setText("用户反馈");
        mEtPhone.setText(userInfo.getUser().getPhonecode());
        mEtName.setText(userInfo.getUser().getNickname());

        // Starts empty so the spinner still gets a valid, empty adapter when no types are
        // available.
        String[] items = new String[]{};
        EnumerationBeanDao enumerationBeanDao = DbManager.getInstance().getDaoSession().getEnumerationBeanDao();
        // A null DAO skips the query, leaving the spinner empty and selectedType null.
        if (enumerationBeanDao != null) {
            // 读取反馈类型枚举，默认选中第一项
            enumerations = enumerationBeanDao.queryBuilder().where(EnumerationBeanDao.Properties.ParentId.eq(AppState.FEEDBACK_TYPE)).build().list();
            // An empty result keeps items empty and selectedType null. Otherwise the first value
            // is preselected to match the spinner's initial item, and each label is the row's
            // param_key.
            if (enumerations != null && enumerations.size() > 0) {
                selectedType = enumerations.get(0).getParam_value();
                items = new String[enumerations.size()];
                for (int i = 0; i < enumerations.size(); i++) {
                    items[i] = enumerations.get(i).getParam_key();
                }
            }
        } else {
            items = new String[]{};
        }
        // item_my_sp is the row layout used for each type label.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_my_sp, items);
        mSp.setAdapter(spinnerAdapter);
        mSp.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The guard keeps an empty list from being indexed. position maps directly into
                // enumerations because items was built from it in the same order.
                if (enumerations != null && enumerations.size() > 0) {
                    selectedType = enumerations.get(position).getParam_value();
                }
            }
        });

    }

    /**
     * No extras are needed; everything the screen shows comes from the session and the local
     * database.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);

        return intent;
    }

}
