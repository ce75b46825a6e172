/*
 * Shows the signed-in user's account screen: a masked phone number, QQ and WeChat binding rows
 * drawn from flags in ACache, and a logout button. QQ binding runs as a callback chain: the login
 * listener stores the token, fetches the profile, then the unionid, and bindingQQ posts a signed
 * request whose 200 reply sets the "isQQ" flag. WeChat binding is handed to the WeChat app, and
 * onNewIntent later redraws both rows from the cache. The activity binds LocationService so that
 * logout can stop playback and location updates. Logout then clears the cached session keys,
 * broadcasts "sign_out", shows a dialog and finishes after a delay.
 */
package com.lanvavan.xdy.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvavan.xdy.R;
import com.lanvavan.xdy.application.App;
import com.lanvavan.xdy.bean.QQUserInfo;
import com.lanvavan.xdy.common.Constant;
import com.lanvavan.xdy.utils.ACache;
import com.lanvavan.xdy.utils.CommonUtils;
import com.lanvavan.xdy.utils.RSAUtils;
import com.lanvavan.xdy.utils.StatusBarUtils;
import com.lanvavan.xdy.utils.SuccessDialog;
import com.lanvavan.xdy.wxapi.WXEntryActivity;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户账号页面
 */
public class UserAccountActivity extends BaseActivity {

	@BindView(R.id.logOutButton)
	RelativeLayout logOutButton;
	@BindView(R.id.userPhoneText)
	TextView userPhoneText;
	@BindView(R.id.phoneLayout)
	ConstraintLayout phoneLayout;
	@BindView(R.id.wxBindingButton)
	RelativeLayout wxBindingButton;
	@BindView(R.id.qqBindingButton)
	RelativeLayout qqBindingButton;
	@BindView(R.id.backImageButton)
	ImageView backImageButton;
	@BindView(R.id.titleName)
	TextView titleName;
	@BindView(R.id.titleLayout)
	ConstraintLayout titleLayout;
	@BindView(R.id.userAgreementText)
	TextView userAgreementText;
	@BindView(R.id.privacyPolicyText)
	TextView privacyPolicyText;
	@BindView(R.id.userAgreementLayout)
	ConstraintLayout userAgreementLayout;
	@BindView(R.id.loginLayout)
	ConstraintLayout loginLayout;
	@BindView(R.id.text1)
	TextView text1;
	@BindView(R.id.view1)
	View view1;
	@BindView(R.id.view3)
	View view3;
	@BindView(R.id.view2)
	View view2;
	@BindView(R.id.qqImage)
	ImageView qqImage;
	@BindView(R.id.qqTypeImage)
	ImageView qqTypeImage;
	@BindView(R.id.qqTypeText)
	TextView qqTypeText;
	@BindView(R.id.wxImage)
	ImageView wxImage;
	@BindView(R.id.wxTypeImage)
	ImageView wxTypeImage;
	@BindView(R.id.wxTypeText)
	TextView wxTypeText;


	@Override
	protected int initLayout() {
		return R.layout.activity_user_account;
	}

	@Override
	protected void initView() {
		// Paints the status bar white with dark icons; if dark icons cannot be set, the bar falls
		// back to translucent black (ARGB with alpha 0x55) so light icons stay readable.
		StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(context, R.color.white));
		if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
			StatusBarUtils.setStatusBarColor(this, 0x55000000);
		}
		CommonUtils.setAndroidNativeLightStatusBar(this, true);
		ACache cache = ACache.get(this);

		//先判断用户是否登录
		if (CommonUtils.isUserLogin(this) == 1) {
			//显示用户手机号码
			if (cache.getAsString("phone") != null && !TextUtils.isEmpty(cache.getAsString("phone"))) {
				// Masks the fourth to seventh characters, so "12345678901" becomes "123****8901";
				// replace clips its end to the length, so a five-character value becomes
				// "123****", but it needs at least three characters.
				StringBuilder stringBuilder = new StringBuilder(cache.getAsString("phone"));
				stringBuilder.replace(3, 7, "****");
				userPhoneText.setText(stringBuilder.toString());
			}
			logOutButton.setVisibility(View.VISIBLE);
			// Builds mLoginlistener, which receives QQ login results both from mTencent.login and
			// from onActivityResult.
			initQQListener();
			// A row shows as bound only when its cached flag is exactly "1"; an absent or other
			// value shows the add state with the button enabled. Disabling the bound button stops
			// a second bind request.
			if (cache.getAsString("isQQ") != null && !TextUtils.isEmpty(cache.getAsString("isQQ")) && cache.getAsString("isQQ").equals("1")) {
				qqBindingButton.setEnabled(false);
				qqImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_boundqq, null));
				qqTypeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_bound, null));
				qqTypeText.setText(getString(R.string.bound));
				qqTypeText.setTextColor(Color.parseColor("#999999"));
			} else {
				qqBindingButton.setEnabled(true);
				qqImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_noboundqq, null));
				qqTypeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_add, null));
				qqTypeText.setText(getString(R.string.binding));
				qqTypeText.setTextColor(Color.parseColor("#25DDC5"));
			}
			if (cache.getAsString("isWeiXin") != null && !TextUtils.isEmpty(cache.getAsString("isWeiXin")) && cache.getAsString("isWeiXin").equals("1")) {
				wxBindingButton.setEnabled(false);
				wxImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_boundwechat, null));
				wxTypeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_bound, null));
				wxTypeText.setText(getString(R.string.bound));
				wxTypeText.setTextColor(Color.parseColor("#999999"));
			} else {
				wxBindingButton.setEnabled(true);
				wxImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_noboundwechat, null));
				wxTypeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_add, null));
				wxTypeText.setText(getString(R.string.binding));
				wxTypeText.setTextColor(Color.parseColor("#25DDC5"));
			}
		} else {
			// A signed-out user sees neither the phone row nor the logout button.
			userPhoneText.setText("");
			userPhoneText.setVisibility(View.GONE);
			logOutButton.setVisibility(View.GONE);
		}

		/**
		 * 绑定LocationService
		 */
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
				// 获取LocationService实例
				locationService = ((LocationService.MyBinder) iBinder).getService();
			}

			@Override
			public void onServiceDisconnected(ComponentName componentName) {
			}
		};

		Intent bindIntent = new Intent(this, LocationService.class);
		// BIND_AUTO_CREATE starts the service if it is not already running, and the binding lasts
		// until onDestroy.
		bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the binding made in initView; the two calls must stay paired.
		unbindService(serviceConnection);
	}

	@OnClick({R.id.wxBindingButton, R.id.userAgreementText, R.id.qqBindingButton, R.id.privacyPolicyText, R.id.backImageButton, R.id.logOutButton})
	public void onViewClicked(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.wxBindingButton://微信绑定
				// isFastClick ignores rapid repeat taps, so a double tap does not send two
				// authorization requests.
				if (!CommonUtils.isFastClick()) {
					//获取到授权资源,微信登陆
					IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
					if (!api.isWXAppInstalled()) {
						showToast(getString(R.string.not_install_wx));
					} else {
						// Sets a static field on WXEntryActivity before sending; the WeChat
						// response goes to that activity rather than back here, and the bound
						// state is redrawn later from the cache.
						WXEntryActivity.type = 2;
						SendAuth.Req req = new SendAuth.Req();
						//应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
						req.scope = "snsapi_userinfo";
						//用于保持请求和回调的状态，授权请求后原样带回给第三方
						req.state = "wechat_zyt_login";
						//调用 api 接口发送授权请求
						api.sendReq(req);
					}
				}
				break;
			case R.id.userAgreementText:
				// Both web-page cases open WebToastActivity with a "title" and a "url" extra.
				intent.setClass(context, WebToastActivity.class);
				intent.putExtra("title", getString(R.string.user_agreement));
				intent.putExtra("url", "http://www.app.example:10504/clause/Agreement.html");
				startActivity(intent);
				break;
			case R.id.qqBindingButton:
				if (!CommonUtils.isFastClick()) {
					// A new Tencent instance is created on each tap and kept in mTencent, because
					// the later token, profile and unionid calls all read from it.
					mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", App.getInstance(), "com.lanvavan.xdy.fileprovider");
					// The "all" scope result reaches mLoginlistener, either directly or through
					// onActivityResult.
					mTencent.login(this, "all", mLoginlistener);
				}
				break;
			case R.id.privacyPolicyText:
				intent.setClass(context, WebToastActivity.class);
				intent.putExtra("title", getString(R.string.privacy_policy));
				intent.putExtra("url", "http://www.app.example:10504/clause/Privacy.html");
				startActivity(intent);
				break;
			case R.id.backImageButton://返回
				finishActivity();
				break;
			case R.id.logOutButton://退出登录
				// Logout removes the session keys one by one; the scenic spot list is overwritten
				// with an empty list instead of being removed.
				ACache cache = ACache.get(context);
				cache.remove("phone");
				cache.remove("id");
				cache.remove("isWeiXin");
				cache.remove("isQQ");
				cache.remove("flow_id");
				//清空景点列表
				cache.put("mapScenicSpotBeanList", new ArrayList<>());
				// Stops audio playback and location updates only if the service has connected and
				// each is active.
				if (locationService != null && locationService.getIsPlaying()) {
					locationService.playerStop();
				}
				if (locationService != null) {
					if (locationService.mClientIsStarted()) {
						locationService.stopLocations();
					}
				}
				//退出成功发送广播
				Intent intent1=new Intent();
				intent1.setAction("sign_out");
				// Other components can react to the "sign_out" action sent here.
				sendBroadcast(intent1);
				//提示用户退出成功
				SuccessDialog successDialog = new SuccessDialog(context);
				successDialog.setMessage(getString(R.string.you_have_logged_out));
				// The dialog cannot be dismissed by the user; the timer below ends the screen
				// instead.
				successDialog.setCancelable(false);
				successDialog.show();
				//延迟操作，该任务为结束activity
				TimerTask task = new TimerTask() {
					public void run() {
						finishActivity();
					}
				};
				Timer timer = new Timer();
				// Finishes the screen 1600 ms later; the task runs on the Timer's own thread.
				timer.schedule(task, 1600);
				// Hides the logout button at once so it cannot be tapped during the delay.
				logOutButton.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Null until the QQ button is tapped.
	 */
	private Tencent mTencent;
	/**
	 * Drops a null response and an empty JSON object, so doComplete only ever receives a non-empty
	 * JSONObject; the cast assumes the SDK hands back a JSONObject.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			if (null == response) {
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				return;
			}
			doComplete((JSONObject) response);
		}

		/**
		 * No-op hook that subclasses override to handle a usable response.
		 */
		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			showToast("onError: " + e.errorDetail);
		}

		@Override
		public void onCancel() {

		}
	}

	private IUiListener mLoginlistener;
	/**
	 * On a successful login, stores the token first, then fetches the profile; updateUserInfo
	 * depends on that order because it checks for a valid session.
	 */
	private void initQQListener() {
		mLoginlistener = new BaseUiListener() {
			@Override
			protected void doComplete(JSONObject values) {
				super.doComplete(values);
				initOpenidAndToken(values);
				updateUserInfo();
			}
		};
	}

	/**
	 * Stores the token and openid only when all three fields are non-empty. A missing key throws
	 * and is ignored, which leaves the session unset, so updateUserInfo then stops at its session
	 * check.
	 */
	private void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
				qqUserInfo.setOpenId(openId);
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Collects the openid, the profile and the unionid across the QQ callbacks; bindingQQ reads
	 * the profile image URL from it.
	 */
	private QQUserInfo qqUserInfo = new QQUserInfo();
	/**
	 * 获取用户信息
	 */
	private UserInfo mInfo;
	/**
	 * Requires a valid session. On success the profile JSON is mapped onto QQUserInfo with
	 * fastjson, and the chain continues to getUnionId.
	 */
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
					showToast(e.errorMessage);
				}

				@Override
				public void onComplete(final Object response) {
					JSONObject jsonObject = (JSONObject) response;
					// This replaces the whole object, so the openid set in initOpenidAndToken is
					// lost here; getUnionId sets it again.
					qqUserInfo = JSON.parseObject(jsonObject.toString(), QQUserInfo.class);
					getUnionId();
				}

				@Override
				public void onCancel() {
				}
			};
			mInfo = new UserInfo(UserAccountActivity.this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);
		}
	}

	/**
	 * 获取联合登录的unionid
	 */
	private void getUnionId() {
		// Without a valid session, the unionid request is skipped and a login error toast is
		// shown.
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
					Toast.makeText(UserAccountActivity.this, "onError", Toast.LENGTH_LONG).show();
				}
				@Override
				public void onComplete(final Object response) {
					if (response != null) {
						JSONObject json = (JSONObject) response;
						String strUnionid ;
						try {
							// getString throws when "unionid" is absent, which leads to the "no
							// unionid" toast, and bindingQQ is not called.
							strUnionid = json.getString("unionid");
							qqUserInfo.setUnionid(strUnionid);
							// Restores the openid dropped when updateUserInfo replaced qqUserInfo.
							qqUserInfo.setOpenId(mTencent.getOpenId());
							bindingQQ(strUnionid, mTencent.getOpenId());
						} catch (Exception e) {
							Toast.makeText(UserAccountActivity.this, "no unionid", Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(UserAccountActivity.this, "no unionid", Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onCancel() { }
			};
			UnionInfo unionInfo = new UnionInfo(UserAccountActivity.this, mTencent.getQQToken());
			unionInfo.getUnionId(listener);
		} else {
			Toast.makeText(UserAccountActivity.this, getString(R.string.login_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with these two request codes are passed to the Tencent SDK, which delivers them
		// to mLoginlistener; all other codes go only to the superclass.
		if (requestCode == 11101 || requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data, mLoginlistener);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Read by onNewIntent to redraw the binding rows.
	 */
	private ACache mCache = ACache.get(App.getInstance());
	LocationService locationService;
	ServiceConnection serviceConnection;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mCache.getAsString("isQQ") != null && !TextUtils.isEmpty(mCache.getAsString("isQQ")) && mCache.getAsString("isQQ").equals("1")) {
			qqBindingButton.setEnabled(false);
			qqImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_boundqq, null));
			qqTypeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_bound, null));
			qqTypeText.setText(getString(R.string.bound));
			qqTypeText.setTextColor(Color.parseColor("#999999"));
		} else {
			qqBindingButton.setEnabled(true);
			qqImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_noboundqq, null));
			qqTypeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_add, null));
			qqTypeText.setText(getString(R.string.binding));
			qqTypeText.setTextColor(Color.parseColor("#25DDC5"));
		}
		if (mCache.getAsString("isWeiXin") != null && !TextUtils.isEmpty(mCache.getAsString("isWeiXin")) && mCache.getAsString("isWeiXin").equals("1")) {
			wxBindingButton.setEnabled(false);
			wxImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_boundwechat, null));
			wxTypeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_bound, null));
			wxTypeText.setText(getString(R.string.bound));
			wxTypeText.setTextColor(Color.parseColor("#999999"));
		} else {
			wxBindingButton.setEnabled(true);
			wxImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_noboundwechat, null));
			wxTypeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_add, null));
			wxTypeText.setText(getString(R.string.binding));
			wxTypeText.setTextColor(Color.parseColor("#25DDC5"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields and the @OnClick handler to this activity's views.
		ButterKnife.bind(this);
	}

	/**
	 * QQ绑定
	 */
	private void bindingQQ(String unionId, String openId) {
		// The progress dialog cannot be cancelled. The timestamp is in milliseconds and the nonce
		// is a 15-character random string; both go into the signature and the headers.
		showProgress(getString(R.string.now_binding), false);
		String timeCreate = String.valueOf(System.currentTimeMillis());
		String randomValue = CommonUtils.getRandomString(15);
		// The signed text combines the header values and the query values in a fixed order; the
		// server receives the same values as headers and query parameters.
		String signData = "app-id=" + 1 +
				"&app-public-secret=" + Constant.public_key +
				"&nonce=" + randomValue +
				"&timestamp=" + timeCreate +
				"flowUrl=" + qqUserInfo.getFigureurl_qq_1() +
				"&id=" + ACache.get(App.getInstance()).getAsString("id") +
				"&qqOpenid=" + openId +
				"&qqUnionid=" + unionId;
		// Signs with the key in Constant.bit_apkey through RSAUtils; the signature is sent in the
		// "sign" header.
		String sign = RSAUtils.sign(signData, Constant.bit_apkey.trim());
		RequestParams requestParams = new RequestParams("https://api.app.example/CommonApp/QQBinding");
		requestParams.addHeader("app-public-secret", "" + Constant.public_key.trim());
		requestParams.addHeader("app-id", "" + 1);
		requestParams.addHeader("sign", sign.trim());
		requestParams.addHeader("timestamp", "" + timeCreate);
		requestParams.addHeader("nonce", randomValue);
		requestParams.addQueryStringParameter("flowUrl", qqUserInfo.getFigureurl_qq_1());
		requestParams.addQueryStringParameter("id", ACache.get(App.getInstance()).getAsString("id"));
		requestParams.addQueryStringParameter("qqOpenid", openId);
		requestParams.addQueryStringParameter("qqUnionid", unionId);
		// Both the connect and the read timeout are 5 seconds; a timeout arrives in onError.
		requestParams.setReadTimeout(5000);
		requestParams.setConnectTimeout(5000);
		x.http().post(requestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				try {
					JSONObject jsonObject = new JSONObject(new String(s));
					// Only code "200" counts as success. It sets the "isQQ" flag to "1" so
					// initView and onNewIntent later show QQ as bound, and it redraws the row now.
					if (jsonObject.getString("code").equals("200")) {
						showToast(getString(R.string.bind_sucess));
						//绑定成功
						ACache.get(App.getInstance()).put("isQQ", "1");
						qqBindingButton.setEnabled(false);
						qqImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_boundqq, null));
						qqTypeImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.my_icon_bound, null));
						qqTypeText.setText(getString(R.string.bound));
						qqTypeText.setTextColor(Color.parseColor("#999999"));
					} else if (jsonObject.getString("code").equals("401")) {
						// "401" and every other code show the code and message joined with no
						// space, so code "401" with msg "x" shows "401x".
						showToast(jsonObject.getString("code") + jsonObject.getString("msg"));
					} else {
						showToast(jsonObject.getString("code") + jsonObject.getString("msg"));
					}
				} catch (Exception e) {
					// A reply that is not JSON, or that lacks "code" or "msg", is only logged; the
					// progress dialog still closes in onFinished.
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Shows the exception message as a toast and also prints it.
				Toast.makeText(UserAccountActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
				System.out.println("QQ绑定" + throwable.getMessage());
				dismissProgress();
			}

			@Override
			public void onCancelled(CancelledException e) {
				dismissProgress();
			}

			@Override
			public void onFinished() {
				// xUtils calls onFinished after success, error or cancel, so the progress dialog
				// always closes; onError and onCancelled also close it.
				dismissProgress();
			}
		});
	}
}
