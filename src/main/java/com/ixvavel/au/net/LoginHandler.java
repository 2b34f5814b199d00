/*
 * Turns messages from the login worker thread into UI work on the thread that owns this handler.
 * It opens or closes the progress dialog and forwards results to the thread's CallBack, reading
 * and writing LoginThread's package-private fields directly.
 */
package com.ixvavel.au.net;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.ixvavel.au.R;

final class LoginHandler extends Handler {

	static final int MSG_ERROR = 10000;

	static final int MSG_COMPLETE = 10001;

	static final int MSG_SHOW_PROGRESSDIALOG = 10002;

	static final int MSG_DISMISS_PROGRESSDIALOG = 10003;

	private LoginThread loginThread;

	LoginHandler(LoginThread loginThread){
		// The no-argument Handler constructor binds to the Looper of the constructing thread, so
		// every message below is handled on that thread.
		super();
		this.loginThread = loginThread;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_ERROR:
			if(loginThread.callBack != null){
				loginThread.callBack.error(msg.arg1);
			}
			break;
		case MSG_COMPLETE:
			if(loginThread.callBack != null){
				loginThread.callBack.success(msg.obj);
			}
			break;
		case MSG_SHOW_PROGRESSDIALOG:
			// Any dialog still open is dismissed first, so only one is referenced at a time. Its
			// text depends on whether the thread registers or logs in.
			if(loginThread.progressDialog != null){
				loginThread.progressDialog.dismiss();
				loginThread.progressDialog = null;
			}
			loginThread.progressDialog = new ProgressDialog(loginThread.mContext);
			if(LoginThread.Type.register.equals(loginThread.loginType)){
				loginThread.progressDialog.setMessage(loginThread.mContext.getString(R.string.reg_registoring));
			}else{
				loginThread.progressDialog.setMessage(loginThread.mContext.getString(R.string.login_logining));
			}
			loginThread.progressDialog.show();
			break;
		case MSG_DISMISS_PROGRESSDIALOG:
			if(loginThread.progressDialog != null){
				loginThread.progressDialog.dismiss();
				loginThread.progressDialog = null;
			}
			break;
		}
	}

}
