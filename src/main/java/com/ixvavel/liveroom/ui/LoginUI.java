/*
 * Login screen that takes an account and password or hands off to two third-party login helpers,
 * then runs a LoginThread with a callback for the result. The loggingIn flag stops a second login
 * while one is running: it is set here and cleared through resetLoggingIn. On each start the
 * fields are filled from the user stored in UserDataBase. Register is opened for a result, so a
 * code 20 coming back closes this screen too.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.db.UserDataBase;
import com.ixvavel.au.net.LoginThread;
import com.ixvavel.au.ui.base.BaseActivity;
import com.ixvavel.auth.util.MyToast;
import com.ixvavel.auth.util.QQLoginUtil;
import com.ixvavel.auth.util.SinaLoginUtil;
import com.ixvavel.auth.util.Utils;

public class LoginUI extends BaseActivity implements QQLoginUtil.QQLoginCallBack,
		SinaLoginUtil.SinaLoginCallBack {
	private UserBase mUserBase;
	private Button registerButton;
	private Button loginButton;
	private Button tencentButton;
	private EditText accountInput;
	private EditText passwordInput;
	private String[] errorMessages;

	/**
	 * True from the start of a LoginThread until resetLoggingIn clears it. While it is set,
	 * startLogin and the password path both return early.
	 */
	boolean loggingIn = false;

	private boolean fromLiveRoom = false;

	// 重置登录状态
	static void resetLoggingIn(LoginUI loginUI, boolean value) {
		// Clears the flag so that the next tap or third-party callback can start a login.
		loginUI.loggingIn = false;
	}

	private void startLogin(String openId, String account, String password,
			String guid, LoginThread.Type type) {
		if (loggingIn)
			return;
		loggingIn = true;
		// Third-party logins pass openId and guid both to the thread and to
		// LoginWithCredentialsCallBack.
		new LoginThread(this, account, password,
				type, openId, guid,new LoginWithCredentialsCallBack(this,openId, guid)).start();
	}

	final void showError(int errType) {
		String msg = this.getString(R.string.reg_error);
		// Uses the generic reg_error text when the array is missing or too short for the index.
		// For example, errType 8 needs at least nine entries.
		if (errorMessages != null && errorMessages.length > errType)
			msg = errorMessages[errType];
		MyToast.MakeToast(this, msg);
	}

	@Override
	protected void findViewById() {
		accountInput = (EditText) this.findViewById(R.id.login_account);
		passwordInput = (EditText) this.findViewById(R.id.login_password);
		registerButton = (Button) this.findViewById(R.id.login_register_btn);
		loginButton = (Button) this.findViewById(R.id.login_login_btn);
		tencentButton = (Button) this.findViewById(R.id.login_tencent_btn);
	}

	@Override
	protected void initData() {
		this.setTitle(getString(R.string.login_welcome));
		fromLiveRoom = this.getIntent().getBooleanExtra("isfromliveroom",
				false);
		errorMessages = this.getResources().getStringArray(R.array.error_msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A code 20 from the child is passed on to this screen's caller before finishing, and the
		// result still goes on to the SSO handler below.
		if (resultCode == 20) {
			this.setResult(20, new Intent());
			finish();
		}
		if (SinaLoginUtil.getInstance(this).getmSsoHandler() != null) {
			SinaLoginUtil.getInstance(this).getmSsoHandler()
					.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.login_register_btn) {
			// Coming from the live room, the flag is passed on and no entry animation runs. Both
			// branches use request code 99.
			if (fromLiveRoom) {
				Intent intent = new Intent(this, RegisterUI.class);
				intent.putExtra("isfromliveroom", true);
				startActivityForResult(intent, 99);
			} else {
				startActivityForResult(new Intent(this, RegisterUI.class), 99);
				Utils.enterActivityAnimation(this, false);
			}

		} else if (id == R.id.login_login_btn) {
			String account = accountInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			if (loggingIn)
				return;
			// 200 means no error and reaches the default branch. Empty fields give 1, and an
			// account outside 4 to 16 characters gives 7 before the password length is checked
			// (8). A 3-character account with a 20-character password therefore reports only 7.
			int errtype = 200;
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				errtype = 1;
			} else if (account.length() < 4 || account.length() > 16) {
				errtype = 7;
			} else if (password.length() < 4 || password.length() > 16) {
				errtype = 8;
			}
			switch (errtype) {
			case 1:
			case 7:
			case 8:
				showError(errtype);
				break;
			default:
				// Set before the thread starts, so a fast second tap returns at the check above.
				loggingIn = true;
				new LoginThread(this, account, password,
						LoginThread.Type.login, null, null,new LoginResultCallBack(this,password)).start();
				break;
			}
		} else if (id == R.id.login_tencent_btn) {
			QQLoginUtil.getInstance(this).logInQQ(this);
		} else if (id == R.id.login_sina_btn) {
			SinaLoginUtil.getInstance(this).loginSina(this);
		}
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
	protected void onStart() {
		super.onStart();
		// Reloaded on every start, so the fields are filled again after returning from another
		// screen. The database is closed right after it is read.
		mUserBase = UserDataBase.getInstance(this).getUserBase();
		if (mUserBase != null) {
			accountInput.setText(mUserBase.getUsername());
			passwordInput.setText(UserDataBase.getInstance(this)
					.getUserPassword());
		}
		UserDataBase.getInstance(this).close();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.login);
	}

	@Override
	protected void setListener() {
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		tencentButton.setOnClickListener(this);
		// This third-party button has no field, so it is looked up here.
		findViewById(R.id.login_sina_btn).setOnClickListener(this);
	}

	@Override
	public void qqLoginCallBack(String openId, String nickName, String account,
			String password, String guid) {
		startLogin(openId, account, password, guid,
				LoginThread.Type.login_third);
	}

	@Override
	public void sinaLoginCallBack(String openId, String account,
			String password, String guid) {
		startLogin(openId, account, password, guid,
				LoginThread.Type.login_third);
	}
}
