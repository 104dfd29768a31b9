/*
 * Collects a real name, an ID number and front and back photos of the ID card, then uploads them
 * in one signed multipart request. Tapping a photo card starts the camera with a fixed file name
 * under the storage root, and picIndex records which side is being shot. onActivityResult reads
 * that file back through showPickedImage, which scales and rotates it and stores it in frontBitmap
 * or backBitmap. permissionState, refreshed in every onResume, decides whether the camera can be
 * started. Submit checks the text fields and both bitmaps, signs a query string with RsaSigner,
 * and posts it with both bitmaps encoded by uiHelper.compressToJpeg.
 */
package com.daldeto.sqsmk.activity.certification;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.crypto.RsaSigner;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.IdCardUtils;
import com.daldeto.sqsmk.utils.ImageCompressor;
import com.daldeto.sqsmk.utils.StorageConfig;
import com.daldeto.sqsmk.utils.UiHelper;

import java.io.File;
import java.text.ParseException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
 * 上传身份证
 * */
public class UploadSfzActivity extends BaseActivity {
	@BindView(R.id.layout_menu_back)    LinearLayout mLayoutMenuBack;
	@BindView(R.id.top_title_tv)        TextView mTopTitleTv;
	@BindView(R.id.top_tv)              TextView mTopTv;
	@BindView(R.id.menu_layout)         LinearLayout mMenuLayout;
	@BindView(R.id.sp_zjh_type)         MaterialSpinner mSpZjhType;
	@BindView(R.id.et_zjhm)             EditText mEtZjhm;
	@BindView(R.id.et_name)             EditText mEtName;
	@BindView(R.id.sfz_zm_ly)           CardView mSfzZmLy;
	@BindView(R.id.sfz_fm_ly)           CardView mSfzFmLy;
	@BindView(R.id.sfz_zm_iv)           ImageView mSfzZmIv;
	@BindView(R.id.sfz_fm_iv)           ImageView mSfzFmIv;
	@BindView(R.id.sfz_zm_tv)           TextView mSfzZmTv;
	@BindView(R.id.sfz_fm_tv)           TextView mSfzFmTv;
	
	/**
	 * The session user from initView. Its userid goes into the signed string and its token is sent
	 * as a separate part.
	 */
	private DoLoginBean user;
	//获取外部存储路径工具类
	private StorageConfig storageConfig;
	// 照片路径
	private String picPath = "";
	// 拍摄的照片名称
	private String picName = "";
	// 当前拍摄的照片：1 正面 2 反面
	private int picIndex;
	/** 正面照 **/
	private Bitmap frontBitmap;
	/** 反面照 **/
	private Bitmap backBitmap;
	/** 正面照名字 **/
	private String frontFileName = "";
	/** 反面照名字 **/
	private String backFileName = "";

	/**
	 * Cached in onCreate because onResume, which comes after onCreate, uses it for the permission
	 * checks.
	 */
	private PackageManager packageManager;
	/** 证件类型 **/
	private String idType = "";

	/** 权限检查结果 **/
	private int permissionState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_sfz);
		ButterKnife.bind(this);
		packageManager = getPackageManager();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//检查摄像头、文件存储相关权限
		boolean cameraState = packageManager.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
		boolean writeExternalStoreState = packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName())
				== PackageManager.PERMISSION_GRANTED;
		boolean readExternalStoreState = packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName())
				== PackageManager.PERMISSION_GRANTED;

		if (cameraState && writeExternalStoreState && readExternalStoreState) {
			//具备权限--1
			permissionState = 1;
		} else {
			//不具备权限--1
			permissionState = -1;
		}
	}

	private void initView() {
		mTopTitleTv.setText("实名认证");
		mTopTv.setText("提交");

		storageConfig = new StorageConfig();

		UserSession session = new UserSession(this);
		user = session.getUser();

		String[] listItems = {"身份证", ""};

		ArrayAdapter<String> spinnerLanguageAdapter = new ArrayAdapter<String>(this, R.layout.item_my_sp, listItems);
		mSpZjhType.setAdapter(spinnerLanguageAdapter);
		// idType is set only here, and the empty selection listener below leaves it as it is, so
		// every submit sends this value.
		idType = "01";

		mSpZjhType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
			}
		});
	}

	@OnClick({R.id.layout_menu_back, R.id.menu_layout, R.id.sfz_zm_ly, R.id.sfz_fm_ly})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.layout_menu_back:
				finish();
				break;
			case R.id.menu_layout:
				// 点击提交
				// 真实姓名
				String name = mEtName.getText().toString().trim();
				// 证件号码
				String cardNumber = mEtZjhm.getText().toString().trim();

				// Checks run in the order name, ID type, ID number, ID format, front photo, back
				// photo. The first failure shows its toast and returns.
				if (TextUtils.isEmpty(name)) {
					uiHelper.showToast("真实姓名不能为空！");
					return;
				}

				if (TextUtils.isEmpty(idType)) {
					uiHelper.showToast("证件类型不能为空！");
					return;
				}

				if(TextUtils.isEmpty(cardNumber)){
					uiHelper.showToast("证件号码不能为空！");
					return;
				}
				//验证身份证
				try {
					// An empty string from validateIdCard means the number is accepted. A
					// ParseException is printed and the photo checks still run.
					if (!"".equals(IdCardUtils.validateIdCard(cardNumber))) {
						uiHelper.showToast("身份证号格式错误！");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Both sides must have a bitmap before anything is sent. A missing front or a
				// missing back shows the same message.
				if(frontBitmap == null){
					uiHelper.showToast("证件照片不能为空！");
					return;
				}
				if(backBitmap == null){
					uiHelper.showToast("证件照片不能为空！");
					return;
				}

				String userid = user.getUser().getUserid();
				String appId = deviceInfo.getAppId();
				String time = DeviceUtils.getCurrentTime();
				// Field order is fixed. For userid 42, appid A and time T, the string starts
				// "userid=42&appid=A&time=T&ftype=ANDROID&name=…".
				String conts = "userid=" + userid + "&appid=" + appId + "&time=" + time + "&ftype=" + "ANDROID"+ "&name=" + name + "&idtype="+ idType +"&cardnumber="+ cardNumber;

				// 签名
				String sign = RsaSigner.sign(conts);
				String token = user.getToken();

				// The same conts string that was signed is sent as the conts part, so the signed
				// text and the sent text are identical.
				MultipartBody.Part multipartBodyConts  = MultipartBody.Part.createFormData("conts", conts);
				MultipartBody.Part multipartBodySign  = MultipartBody.Part.createFormData("sign", sign);
				MultipartBody.Part multipartBodyToken  = MultipartBody.Part.createFormData("token", token);

				final MediaType mediaType = MediaType.parse("image/pjpeg");

				// Each side is sent under its own part name, sfz_1 or sfz_2, with the file name
				// chosen when the camera was started.
				RequestBody frontRequestBody = RequestBody.create(mediaType, this.uiHelper.compressToJpeg(frontBitmap));
				MultipartBody.Part sfz1 = MultipartBody.Part.createFormData("sfz_1", frontFileName, frontRequestBody);

				RequestBody backRequestBody = RequestBody.create(mediaType, this.uiHelper.compressToJpeg(backBitmap));
				MultipartBody.Part sfz2 = MultipartBody.Part.createFormData("sfz_2", backFileName, backRequestBody);


				AppApi appApi = new AppApi();
				// The upload is tied to this activity's lifecycle by bindToLifecycle.
				appApi.uploadRealNameImages(multipartBodyConts, multipartBodySign, multipartBodyToken, sfz1, sfz2)
						.compose(this.bindToLifecycle())
						.subscribe( new ResponseSubscriber() {
							@Override
							public void onNext(Object o) {
								handleResponse((BaseBean) o);
							}

							@Override
							public void onStart() {
								// Shown before the upload starts. handleResponse and onError each
								// dismiss this loading dialog.
								uiHelper.showLoadingDialog("正在提交中，请稍后……", false);
							}

							public void handleResponse(BaseBean baseBean) {
								uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
								if(baseBean.isSuccess()){
									uiHelper.showToast(baseBean.getMsg());
									finish();
								} else {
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
								uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
								uiHelper.showToast("提交失败，请稍后重试！");
							}
						});


				break;
			case R.id.sfz_zm_ly:
				// State 1 starts the camera and -1 offers the settings screen. The initial 0,
				// before the first onResume, does nothing.
				if (this.permissionState == 1) {
					// 授予了权限--1
					picIndex = 1;
					// Every retake of a side reuses this name, so it overwrites the same file.
					// picIndex tells onActivityResult which side just came back.
					frontFileName = "1sfzzm01.jpg";
					openCamera(frontFileName);
				} else if (this.permissionState == -1) {
					//没有给与权限--1
					uiHelper.showConfirmDialog("提示", "此操作需要，相机、读、写内存卡的权限", "取消", "设置权限", new UiHelper.ConfirmCallback() {
						@Override
						public void onCancel() {
							uiHelper.dismissConfirmDialog();
						}

						@Override
						public void onConfirm() {
							uiHelper.dismissConfirmDialog();
							uiHelper.openAppSettings();
						}
					});
				}
				break;
			case R.id.sfz_fm_ly:
				if (this.permissionState == 1) {
					// 授予了权限--1
					picIndex = 2;
					backFileName = "2sfzzm02.jpg";
					openCamera(backFileName);
				} else if (this.permissionState == -1) {
					//没有给与权限--1
					uiHelper.showConfirmDialog("提示", "此操作需要，相机、读、写内存卡的权限", "取消", "设置权限", new UiHelper.ConfirmCallback() {
						@Override
						public void onCancel() {
							uiHelper.dismissConfirmDialog();
						}

						@Override
						public void onConfirm() {
							uiHelper.dismissConfirmDialog();
							uiHelper.openAppSettings();
						}
					});
				}
				break;
			default:
				break;
		}
	}

	private void openCamera(String cameraPicName) {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储拍摄图片
		if (storageConfig.isSdCardMounted()) {
			// The photo goes directly under the storage root, and the directory is created if it
			// is missing.
			String dirPath = this.storageConfig.getRootPath() + "/";
			File file = new File(dirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			File file2 = new File(dirPath, cameraPicName);
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
				camera.putExtra(MediaStore.EXTRA_OUTPUT,
						FileProvider.getUriForFile(UploadSfzActivity.this, getApplicationContext().getPackageName()+ ".fileprovider", file2));
			} else {
				camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file2));
			}

			// Request code 2 is the one the camera branch of onActivityResult checks for.
			startActivityForResult(camera, 2);
		} else {
			uiHelper.showToast("当前sdcard不可用!");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture is ignored, so a previously taken photo for that side stays in
		// place.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 20) {
				// 相册返回
				Uri uri = null;
				ContentResolver cr = this.getContentResolver();
				// Converts a file: image URI into a MediaStore content URI when possible. Then the
				// path is read from column 1 of the first row the query returns.
				uri = resolveImageUri(data);
				// 图片信息会在游标里
				Cursor cursor = getContentResolver().query(uri, null, null, null,
						null);
				if (cursor != null) {
					cursor.moveToFirst();
					picPath = cursor.getString(1);
					try {
						showPickedImage(picPath);
					} catch (Exception e) {
						System.out.println("图片获取失败!");
					}
				}
			} else if (requestCode == 2) {
				// 相机返回
				if (this.storageConfig.isSdCardMounted()) {
					// picIndex selects which side's file name to read back from the storage root.
					if (this.picIndex == 1) {
						this.picName = frontFileName;
					} else if (this.picIndex == 2) {
						this.picName = backFileName;
					}
					picPath = this.storageConfig.getRootPath() + this.picName;
					try {
						showPickedImage(picPath);
					} catch (Exception e) {
						System.out.println("图片获取失败!");
						uiHelper.showToast("图片获取失败!");
					}
				} else {
					// If storage is not mounted when the result arrives, the bitmap from the
					// result's "data" extra is stored for the current side instead.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");

					if (this.picIndex == 1) {
						frontBitmap = bitmap;
						mSfzZmTv.setVisibility(View.GONE);
						mSfzZmIv.setVisibility(View.VISIBLE);
					} else if (this.picIndex == 2) {
						backBitmap = bitmap;
						mSfzFmTv.setVisibility(View.GONE);
						mSfzFmIv.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}


	/**
	 * 显示照片
	 *
	 * @param picName 照片路径
	 */
	private void showPickedImage(String picName) {
		ImageCompressor imageCompressor = new ImageCompressor();
		ImageCompressor.CompressOptions options = new ImageCompressor.CompressOptions();
		options.uri = Uri.fromFile(new File(picName));
		// These bounds are passed to ImageCompressor along with a file URI to the photo.
		options.maxWidth = 400;
		options.maxHeight = 800;

		Bitmap bitmap = imageCompressor.compress(this, options);

		//旋转角度
		int r = this.uiHelper.getExifRotation(picName);
		// Turns the bitmap by the angle uiHelper.getExifRotation reads from the file, so it
		// matches the orientation recorded there.
		bitmap = this.uiHelper.rotateBitmap(r, bitmap);

		// The bitmap stored here is the one later sent on submit, and the placeholder text is
		// swapped for the image.
		if (this.picIndex == 1) {
			frontBitmap = bitmap;
			mSfzZmTv.setVisibility(View.GONE);
			mSfzZmIv.setVisibility(View.VISIBLE);
			mSfzZmIv.setImageBitmap(bitmap);
		} else if (this.picIndex == 2) {
			backBitmap = bitmap;
			mSfzFmIv.setImageBitmap(bitmap);
			mSfzFmTv.setVisibility(View.GONE);
			mSfzFmIv.setVisibility(View.VISIBLE);
		}
	}

	public Uri resolveImageUri(Intent data) {
		Uri uri = data.getData();
		String type = data.getType();
		// Only file: URIs with an image type are rewritten. Any other URI is returned unchanged.
		if (uri.getScheme().equals("file") && (type.contains("image/"))) {
			String path = uri.getEncodedPath();
			if (path != null) {
				path = Uri.decode(path);
				ContentResolver cr = this.getContentResolver();
				StringBuffer buff = new StringBuffer();
				// Builds the selection "(_data=?)" and passes the decoded path as its single
				// argument.
				buff.append("(")
						.append(MediaStore.Images.ImageColumns.DATA)
						.append("=?")
						.append(")");
				Cursor cur = cr.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.ImageColumns._ID},
						buff.toString(), new String[]{path}, null);
				int index = 0;
				int dataIdx = 0;
				// Keeps the _ID of the last matching row. It stays 0 when no row matches, and the
				// original URI is then returned.
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
					dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					index = cur.getInt(dataIdx);
				}
				if (index == 0) {
					// do nothing
				} else {
					// For example, with id 17 the result is EXTERNAL_CONTENT_URI followed by
					// "/17".
					Uri uri_temp = Uri
							.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + index);
					if (uri_temp != null) {
						uri = uri_temp;
					}
				}
			}
		}
		return uri;
	}

	/**
	 * Builds an explicit intent for this screen. It carries no extras, because the screen reads
	 * everything it needs from the session.
	 */
	public static Intent getStartIntent(Context context) {
		Intent intent = new Intent(context, UploadSfzActivity.class);
		return intent;
	}
}
