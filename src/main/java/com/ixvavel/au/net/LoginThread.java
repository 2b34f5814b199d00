/*
 * Runs one login, registration or third-party login off the calling thread and reports back
 * through a LoginHandler. run shows a progress dialog, calls the matching LoginRequest method,
 * then posts either the error category or the user, followed by a dismiss.
 */
package com.ixvavel.au.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.exception.ServerException;

public class LoginThread extends Thread {

	CallBack callBack;

	Context mContext;

	private String account;

	private String password;

	Type loginType;

	private String openId;

	private String source;

	/**
	 * The handler is created while the constructor runs, so its messages are handled on the thread
	 * that builds this object.
	 */
	private Handler mHandler = new LoginHandler(this);

	ProgressDialog progressDialog;

	public LoginThread(Context mContext, String account, String password,
			Type loginType, String openId, String source,
			CallBack callBack) {
		this.account = account;
		this.password = password;
		this.callBack = callBack;
		this.loginType = loginType;
		this.mContext = mContext;
		this.openId  = openId;
		this.source = source;
	}

	private void postMessage(int what,int arg1,Object data){
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		msg.obj = data;
		mHandler.sendMessage(msg);
	}

	@Override
	public void run() {
		mHandler.sendEmptyMessage(LoginHandler.MSG_SHOW_PROGRESSDIALOG);
		UserBase user;
		try {
			if (Type.register.equals(loginType)){
				user = new LoginRequest(mContext,mHandler).registerRequest(account, password);
			}else if (Type.login.equals(loginType)){
				user = new LoginRequest(mContext,mHandler).loginRequest(account, password);
			}else {
				// For login_third, the account and password fields are sent as nickname and head
				// image.
				user = new LoginRequest(mContext,mHandler).thirdRequest(openId, account, password, source);
			}
		} catch ( ServerException e) {
			postMessage(LoginHandler.MSG_ERROR, e.getErrorCode(), null);
			mHandler.sendEmptyMessage(LoginHandler.MSG_DISMISS_PROGRESSDIALOG);
			return ;
		}
		// Messages are handled in the order they are sent, so the callback runs before the dialog
		// is dismissed.
		postMessage(LoginHandler.MSG_COMPLETE, 0, user);
		mHandler.sendEmptyMessage(LoginHandler.MSG_DISMISS_PROGRESSDIALOG);
	}

	public static interface CallBack{

		void success(Object callBack);

		void error(int errorCode);
	}

	public static enum Type{
		login,register,login_third
	}

}
