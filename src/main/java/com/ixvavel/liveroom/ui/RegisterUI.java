/*
 * Registration screen that reuses the login layout, relabels its two buttons as submit and cancel,
 * and also offers QQ and Sina third-party sign-in. Every path starts a LoginThread with a
 * callback, and the registering flag drops further taps or callbacks while one thread is running.
 * The fromLiveRoom extra decides which callback handles a finished registration. Activity results
 * are forwarded to Sina's SSO handler, and the Sina utility is released in onDestroy.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixvavel.au.R;
import com.ixvavel.au.net.LoginThread;
import com.ixvavel.au.ui.base.BaseActivity;
import com.ixvavel.auth.util.MyToast;
import com.ixvavel.auth.util.QQLoginUtil;
import com.ixvavel.auth.util.SinaLoginUtil;
import com.ixvavel.auth.util.Utils;

public class RegisterUI extends BaseActivity implements QQLoginUtil.QQLoginCallBack, SinaLoginUtil.SinaLoginCallBack {
	private Button registerButton;
	private Button loginButton;
	private Button tencentButton;
	private EditText accountInput;
	private EditText passwordInput;
	/**
	 * Messages indexed by the codes validateInput returns; showError falls back when an index is
	 * out of range.
	 */
	private String[] errorMessages;

	private boolean fromLiveRoom = false;// 是否来自直播间

	/**
	 * Set when a LoginThread starts; while it is true, new registrations and third-party logins
	 * are ignored.
	 */
	boolean registering = false;

	/**
	 * Clears the guard so another attempt can start.
	 */
	void exitLoading(boolean value) {
		registering = false;
	}

	/**
	 * Third-party path: passes the provider's uid, nickname, avatar and token with type
	 * login_third, and does nothing if a thread is already running.
	 */
	private void startLogin(String uid, String nickname, String avatar, String token, LoginThread.Type type) {
		if (!registering) {
			registering = true;
			LoginThread thread = new LoginThread(RegisterUI.this, nickname, avatar, type, uid
					, token, new RegisterWithCredentialsCallBack(this, uid, token));
			thread.start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to Sina's SSO handler so an authorisation started by loginSina can
		// complete; skipped when no handler exists.
		if (SinaLoginUtil.getInstance(this).getmSsoHandler() != null) {
			SinaLoginUtil.getInstance(this).getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void findViewById() {
		this.accountInput = (EditText) this.findViewById(R.id.login_account);
		this.passwordInput = (EditText) this.findViewById(R.id.login_password);
		this.registerButton = (Button) this.findViewById(R.id.login_register_btn);
		this.loginButton = (Button) this.findViewById(R.id.login_login_btn);
		this.tencentButton = (Button) this.findViewById(R.id.login_tencent_btn);
	}

	@Override
	protected void initData() {
		this.setTitle(getString(R.string.reg_title));

		// Defaults to false when the extra is absent, which selects RegisterResultCallBack below.
		fromLiveRoom = this.getIntent().getBooleanExtra("isfromliveroom", false);
		this.accountInput.setHint(R.string.reg_account_hint);
		this.passwordInput.setHint(R.string.reg_password_hint);
		this.registerButton.setText(R.string.submit);
		this.loginButton.setText(R.string.cancel);
		this.registerButton.setTextColor(getResources().getColor(R.color.login_gray));
		this.loginButton.setTextColor(getResources().getColor(R.color.login_red));

		this.errorMessages = getResources().getStringArray(R.array.error_msg);
	}

	@Override
	public void onClick(final View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.login_register_btn:// 注册
			// Both fields are trimmed first, so surrounding spaces don't count toward the 4 to 16
			// character limits.
			final String account = this.accountInput.getText().toString().trim();
			final String password = this.passwordInput.getText().toString().trim();
			// The two branches differ only in the callback: RegisterFinishCallBack when opened
			// from the live room, RegisterResultCallBack otherwise; both also receive the
			// password.
			if (this.fromLiveRoom) {
				if (!registering) {
					switch (validateInput(account, password)) {
					case 1: {
						showError(1);
						break;
					}
					case 8: {
						showError(8);
						break;
					}
					case 7: {
						showError(7);
						break;
					}
					// Any code other than 1, 7 or 8, which in practice is 200, counts as valid
					// input and starts registration.
					default: {
						registering = true;
						LoginThread thread = new LoginThread(RegisterUI.this, account, password,
								LoginThread.Type.register, null, null, new RegisterFinishCallBack(this, password)
						);
						thread.start();
						break;
					}
					}
				}
			} else {
				if (!this.registering) {
					// 注册
					switch (validateInput(account, password)) {
					case 1: {
						showError(1);
						break;
					}
					case 8: {
						showError(8);
						break;
					}
					case 7: {
						showError(7);
						break;
					}
					default: {
						registering = true;
						LoginThread thread = new LoginThread(RegisterUI.this, account, password,
								LoginThread.Type.register, null, null, new RegisterResultCallBack(this, password)
						);
						thread.start();
						break;
					}
					}
				}
			}
			break;
		case R.id.login_login_btn:// 取消
			Utils.exitActivityAnimation(this);
			break;
			case R.id.login_tencent_btn:{
				QQLoginUtil.getInstance(this).logInQQ(this);
				break;
			}
			case R.id.login_sina_btn:
				SinaLoginUtil.getInstance(this).loginSina(this);
				break;
		}
	}

	/**
	 * Returns 1 when a field is empty, 7 when the account is outside 4 to 16 characters or starts
	 * with a digit, 8 when the password is outside 4 to 16, and 200 otherwise. For example,
	 * "ab"/"pass" gives 7, "abcd"/"pw" gives 8, "1abc"/"pass" gives 7 because parseInt("1")
	 * succeeds, and "abcd"/"pass" gives 200.
	 */
	private static int validateInput(String account, String password) {
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			return 1;
		} else {
			int length = account.length();
			if (length < 4 || length > 16) {
				return 7;
			}
			length = password.length();
			if (length < 4 || length > 16) {
				return 8;
			}

			// A first character that isn't a digit makes parseInt throw, which is the accepted
			// case.
			try {
				Integer.parseInt(account.substring(0, 1));
			} catch (Exception e) {
				return 200;
			}
		}
		
		// 账号以数字开头
		return 7;
	}

	/**
	 * Uses errorMessages[code] when the array is long enough (code 8 needs at least 9 entries),
	 * otherwise the generic reg_error text.
	 */
	final void showError(int code) {
		String errorMessage = getString(R.string.reg_error);
		if (this.errorMessages != null && this.errorMessages.length > code) {
			errorMessage = this.errorMessages[code];
		}
		MyToast.MakeToast(RegisterUI.this, errorMessage);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SinaLoginUtil.exit();
		
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.login);
	}

	@Override
	protected void setListener() {
		this.registerButton.setOnClickListener(this);
		this.loginButton.setOnClickListener(this);
		this.tencentButton.setOnClickListener(this);
		// The Sina button has no field, so it is looked up here; onClick matches it by id.
		this.findViewById(R.id.login_sina_btn).setOnClickListener(this);
	}

	@Override
	public void qqLoginCallBack(String uid, String unionId, String name, String headImg, String tencent) {
		/**
		 * 拿到qq用户信息，进行登录或注册
		 */
		startLogin(uid, name, headImg, tencent, LoginThread.Type.login_third);
	}

	@Override
	public void sinaLoginCallBack(String uid, String nickname, String avatar, String token) {
		/**
		 * 拿到新浪微博用户信息，进行登录或注册
		 */
		startLogin(uid, nickname, avatar, token, LoginThread.Type.login_third);
	}
}
