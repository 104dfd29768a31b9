/*
 * Collects a name, ID number, phone number and bank card number and submits them for real-name
 * verification. Nothing is checked or sent until the authorization checkbox is ticked, and its
 * state is mirrored into the agreed field. initView loads the session user, whose id and token go
 * into the request built by RequestBuilder. A successful reply marks that user certified, saves it
 * back to the session and closes the screen. A failed reply or a request error leaves the screen
 * open so the input can be corrected.
 */
package com.daldeto.sqsmk.activity.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.IdCardUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.text.ParseException;

public class SmrzByMfActivity extends BaseActivity {
	@BindView(R.id.top_back_bt)
	ImageView topBackBt;
	@BindView(R.id.layout_menu_back)
	LinearLayout layoutMenuBack;
	@BindView(R.id.top_title_tv)
	TextView topTitleTv;
	@BindView(R.id.top_tv)
	TextView topTv;
	@BindView(R.id.menu_layout)
	LinearLayout menuLayout;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_sfzhm)
	EditText etSfzhm;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.et_bankcard)
	EditText etBankcard;
	@BindView(R.id.wyyd)
	CheckBox wyyd;
	@BindView(R.id.yhsqs)
	TextView yhsqs;
	//是否勾选了用户授权书的阅读复选框
	private boolean agreed = false;
	
	/**
	 * Loaded from UserSession in initView. The submit path reads its id and token, and the success
	 * handler sets its certified flag and saves it back.
	 */
	private DoLoginBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smrz_by_mf);
		// Binding must come before initView, which writes to the bound title views and attaches
		// the checkbox listener.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		topTv.setText("提交");
		topTitleTv.setText("银联认证");
		UserSession session = new UserSession(this);
		user = session.getUser();
		
		// 用户授权书复选框
		wyyd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keeps agreed equal to the checkbox state, so the submit branch tests a plain
				// field instead of reading the view.
				agreed = isChecked;
			}
		});
	}

	@OnClick({R.id.layout_menu_back, R.id.menu_layout, R.id.yhsqs})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.layout_menu_back:
				finish();
				break;
			case R.id.menu_layout:
				// When agreed is false, nothing is validated or sent; only a reminder toast
				// appears.
				if (agreed){
					//提交
					uiHelper.dismissProgressDialog(uiHelper.waitDialog);
					String name=etName.getText().toString().trim();
					String sfzhm=etSfzhm.getText().toString().trim();
					String phone=etPhone.getText().toString().trim();
					String bankcard=etBankcard.getText().toString().trim();
					// The checks run in a fixed order: phone empty, phone format, name, ID number,
					// then bank card. The first failing check shows its toast and returns, so each
					// tap shows at most one message. For example, an empty phone and an empty name
					// produce only the phone message.
					if (TextUtils.isEmpty(phone)) {
						uiHelper.showToast("手机号码不能为空！");
						return;
					}
					//验证手机号码格式
					if (!NumberUtils.isMobileNumber(phone)) {
						uiHelper.showToast("手机号格式错误！");
						return;
					}
					if(TextUtils.isEmpty(name)){
						uiHelper.showToast("姓名不能为空！");
						return;
					}
					if(TextUtils.isEmpty(sfzhm)){
						uiHelper.showToast("身份证号码不能为空！");
						return;
					}
					//验证身份证
					try {
						// validateIdCard returns an empty string for an accepted number, and any
						// other string rejects it. If it throws ParseException, the trace is
						// printed and the flow goes on to the bank-card check.
						if (!"".equals(IdCardUtils.validateIdCard(sfzhm))) {
							uiHelper.showToast("身份证号格式错误！");
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if(TextUtils.isEmpty(bankcard)){
						uiHelper.showToast("银联卡号不能为空！");
						return;
					}

					String userid = user.getUser().getUserid();
					String token = user.getToken();
					String appId = deviceInfo.getAppId();
					String time = DeviceUtils.getCurrentTime();

					AppApi appApi = new AppApi();
					// The request is built from the session id and token, the app id, the current
					// time and the four trimmed fields, followed by a fixed final argument.
					// bindToLifecycle ties the subscription to this activity's lifecycle.
					appApi.verifyRealNameByMf(RequestBuilder.buildVerifyRequest(userid, token, appId, time, name, sfzhm, phone, bankcard, "6"))
							.compose(this.bindToLifecycle())
							.subscribe( new ResponseSubscriber() {
								@Override
								public void onNext(Object o) {
									handleResponse((BaseBean) o);
								}

								@Override
								public void onStart() {
									// Runs before the request goes out. handleResponse and onError
									// each dismiss this wait dialog again.
									uiHelper.showWaitDialog("正在提交中，请稍后……");
								}

								public void handleResponse(BaseBean baseBean) {
									uiHelper.dismissProgressDialog(uiHelper.waitDialog);
									uiHelper.dismissOneConfirmDialog();
									if (baseBean.isSuccess()) {
										uiHelper.showToast(baseBean.getMsg());
										// Sets the certified flag on the in-memory user and writes
										// it through a new UserSession, so later session reads see
										// "T". The screen is then closed.
										user.getUser().setIs_certified("T");
										UserSession session = new UserSession(SmrzByMfActivity.this);
										session.setUser(user);

										finish();
									} else {
										// The server's message appears in a one-button dialog.
										// Both callbacks only close it, and the activity stays
										// open for another attempt.
										uiHelper.showOneConfirmDialog("提示", baseBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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

								@Override
								public void onError(Throwable t) {
									// On error the wait dialog closes and a failure message is
									// shown.
									uiHelper.dismissProgressDialog(uiHelper.waitDialog);
									uiHelper.showToast("提交失败，请稍后重试");
								}
							});

				} else {
					uiHelper.showToast("阅读并勾选用户授权书");
				}
				break;
			case R.id.yhsqs:
				//用户授权书
				startActivity(AboutActivity.createIntent(this, "https://app1.citycard.example:443/citycard/ykapp/appentitycardintertwo/shouquanshu"));
				break;
			default:
				break;
		}
	}
}
