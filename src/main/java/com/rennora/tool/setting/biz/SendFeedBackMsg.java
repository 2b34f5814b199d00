/*
 * Each instance runs once as an AsyncTask. parallelExecute starts it on the shared thread pool;
 * doInBackground joins the texts, adds the crash log file for type 2, posts a form-encoded body
 * and returns whether the server answered 200. Only a confirmed crash send deletes the log, so
 * after a failure the log stays for the next try; any exception is logged and reported as false.
 */
package com.rennora.tool.setting.biz;

import android.os.AsyncTask;

import com.rennora.tool.SysConfig;
import com.rennora.tool.core.util.Log;
import com.rennora.tool.core.util.LogUtilDeprecated;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * Sends a feedback message to the app's server in the background: the texts given to
 * parallelExecute, and for a crash report (type 2) the recorded crash log too.
 */
public class SendFeedBackMsg extends AsyncTask<String, Void, Boolean> {
	static final String URL = "http://api.liveshow.example/common/feedback";
	/** The type of a crash report. */
	static final int TYPE_CRASH = 2;
	private final int type;

	/**
	 * @param messageId the message shown when the report is sent
	 * @param showMessage whether it is shown; the crash report's caller shows none
	 * @param type the feedback type, 2 for a crash report
	 */
	public SendFeedBackMsg(int messageId, boolean showMessage, int type) {
		this.type = type;
	}

	/** Sends it on the shared pool, beside other tasks. */
	public void parallelExecute(String[] texts) {
		// An AsyncTask can be executed only once, so each send needs a new instance.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, texts);
	}

	@Override
	protected Boolean doInBackground(String... texts) {
		try {
			StringBuilder content = new StringBuilder();
			for (String text : texts) {
				// Each text ends with a newline, so {"a", "b"} becomes "a\nb\n" before any crash
				// log is appended.
				content.append(text).append('\n');
			}
			File crashLog = new File(LogUtilDeprecated.UNCATCH_EXCEPTION_PATH);
			if (type == TYPE_CRASH && crashLog.exists()) {
				content.append(new String(Files.readAllBytes(crashLog.toPath()), "UTF-8"));
			}
			// Every field is URL-encoded as UTF-8, so ampersands or spaces in the content can't
			// break the form.
			String body = "type=" + type + "&devid=" + URLEncoder.encode(String.valueOf(SysConfig.DEV_ID), "UTF-8") + "&version="
					+ URLEncoder.encode(String.valueOf(SysConfig.VERSION_NAME), "UTF-8") + "&content=" + URLEncoder.encode(content.toString(), "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(URL).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(10000);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any other status, even another 2xx, counts as not sent.
			boolean sent = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			connection.disconnect();
			if (sent && type == TYPE_CRASH) {
				crashLog.delete();
			}
			return sent;
		} catch (Exception e) {
			Log.e("SendFeedBackMsg", "feedback not sent", e);
			return false;
		}
	}
}
