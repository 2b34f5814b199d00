/*
 * Writes diagnostic text to files on external storage while the isLog switch is on. Plain strings
 * and formatted summaries of HTTP requests or responses go through writeLog. writeLog queues each
 * append on a lazily created low-priority HandlerThread, so the caller does not wait on file I/O.
 * writeExceptionLog instead writes on the calling thread, building a crash report from the app
 * version, the device id, the cause chain and every readable Build field. The queued path creates
 * the file and any missing parent directories before appending.
 */
package com.rennora.tool.core.util;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.rennora.tool.SysConfig;
import com.rennora.tool.core.def.YunpanPlayerConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 使用Handler写日志
 * 
 */
public class LogUtilDeprecated {

	public static String TAG = "LogUtil";
	
	//日志开关，默认开启
	public static boolean isLog = true;
	
	/**
	 * writelog handler
	 */
	public static HandlerThread mLogThread = null;
	public static Handler logHandler = null;
	/**
	 * Log files go in a "yunpan" folder under YunpanPlayerConstants.SDCARD_PATH.
	 */
	public static final String EXCEPTION_LOG_DIR = YunpanPlayerConstants.SDCARD_PATH + "yunpan" + File.separator;
	public static final String UNCATCH_EXCEPTION_PATH = EXCEPTION_LOG_DIR + "uncatch_exception_log.txt";
	public static final String NET_EXCEPTION_PATH = EXCEPTION_LOG_DIR + "net_excetion_log.txt";
	public static final String logName = "log.txt";
	
	/**
	 * Creates the thread and the handler once each and then reuses them; any exception is
	 * swallowed, keeping whatever was created before it.
	 */
	public static void initHandlerThread(){
		try {
			if (mLogThread == null) {
				mLogThread = new HandlerThread("LoggerThread");
				mLogThread.setPriority(Thread.MIN_PRIORITY);
				mLogThread.start();
			}
			if (logHandler == null) {
				logHandler = new Handler(mLogThread.getLooper());
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 处理日志文件是否存在，不存在则新建
	 */
	private static boolean dealLogFile(String filePath){
		File f = new File(filePath);
		return createNewFile(f);
	}
	
	/**
	 * createNewFile
	 */
	private static boolean createNewFile(File f) {
		// Returns true when the file already exists or when creating it throws nothing; the
		// results of mkdirs and createNewFile are not checked.
		if(f == null){
			return false;
		}
		boolean isSuc = false;
		try {
			if (!f.exists()) {
				if(!f.getParentFile().exists()){
					f.getParentFile().mkdirs();
				}
				f.createNewFile();
			}
			isSuc = true;
		} catch (Exception e) {
			isSuc = false;
			e.printStackTrace();
		}
		return isSuc;
	}
	
	/**
	 * Builds one entry from the method line, the URI line and all headers on a single line; a null
	 * request writes nothing.
	 */
	public static void writeLog(HttpRequestBase httpPost, String filePath) {
		StringBuffer strBuf = new StringBuffer("");
		if(httpPost != null){
			strBuf.append("request: " + httpPost.getMethod()+"\r\n");
			if(httpPost.getURI() != null){
				strBuf.append(httpPost.getURI().toString()+"\r\n");
			}
			Header[] headers = httpPost.getAllHeaders();
			if(headers != null){
				strBuf.append(getHeaders(headers));
			}
			writeLog(strBuf.toString(), filePath);
		}
	}
	
	public static void writeLog(HttpResponse response, String filePath) {
		StringBuffer strBuf = new StringBuffer("");
		if(response != null){
			strBuf.append("response: Status=" + response.getStatusLine()+"\r\n");
			Header[] headers = response.getAllHeaders();
			if(headers != null){
				strBuf.append(getHeaders(headers));
			}
			writeLog(strBuf.toString(), filePath);
		}
	}
	
	private static String getHeaders(Header[] headers) {
		StringBuffer strBuf = new StringBuffer("");
		if (headers != null) {
			int len = headers.length;
			for (int i = 0; i < len; i++) {
				Header header = headers[i];
				if (header != null) {
					if (i > 0) {
						strBuf.append(",");
					}
					strBuf.append(header.getName() + "=" + header.getValue());
				}
			}
			strBuf.append("\r\n");
		}
		return strBuf.toString();
	}

	public static void writeLog(final String content, final String filePath) {
		// This debug line is emitted before the empty and isLog checks, so it appears even when
		// nothing gets written.
		Log.i(TAG, "Enter writeLog ex content");
		if (content == null || content.equals("")) {
			return;
		}
		if (!isLog) {
			return;
		}

		initHandlerThread();

		try {
			// Posting to the handler runs writes one at a time on the logger thread, in the order
			// they were queued; any failure to post, including a null handler, is swallowed below.
			logHandler.post(new Runnable() {
				@Override
				public void run() {
					FileOutputStream out = null;
					PrintWriter printWriter = null;
					try {
						// If the file cannot be prepared, the entry is dropped without any output.
						if(!dealLogFile(filePath)){
							return;
						}
						out = new FileOutputStream(filePath, true);
						printWriter = new PrintWriter(out);
						printWriter.print("[" + TimeUtil.getCurrentTime()+ "]\r\n");
						// Long content is cut: for 500 characters, the first 299 are kept and "
						// ......" is appended, while content of 300 characters or fewer is written
						// whole.
						if (content.length() > 300) {
							printWriter.println(content.substring(0, 299) + " ......");
						} else {
							printWriter.println(content);
						}
						printWriter.flush();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Closing the PrintWriter also closes the stream beneath it; closing out
						// afterwards covers the case where the PrintWriter was never created.
						try {
							if (printWriter != null) {
								printWriter.close();
							}
							if (out != null) {
								out.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Turns null into an empty string, so a missing Build value prints as "key=".
	 */
	private static String null2Empty(Object obj) {
		return obj == null ? "" : obj + "";
	}
	
	public static void writeExceptionLog(Throwable ex, String filePath) {
		Log.i(TAG, "Enter writeExceptionLog ex");
		if (ex == null) {
			return;
		}

		if (!isLog) {
			return;
		}

		StringBuffer infos = new StringBuffer();
		infos.append("verName=");
		infos.append(SysConfig.VERSION_NAME);
		infos.append("\n");
		infos.append("verCode=");
		infos.append(SysConfig.VERSION_CODE);
		infos.append("\n");
		infos.append("Device_Id=");
		infos.append(SysConfig.DEVICE_ID);
		infos.append("\n");

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// printStackTrace already prints nested causes, and this loop prints each cause's trace
		// again as its own block.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		infos.append("stackTrace=");
		infos.append(writer.toString());
		infos.append("\n");

		// 获得 Build 对象的所有特征值，对应设备的详细信息
		for (Field field : Build.class.getDeclaredFields()) {
			try {
				field.setAccessible(true);
				String key = field.getName();
				infos.append(key);
				infos.append("=");
				infos.append(null2Empty(field.get(null)));
				infos.append("\n");
			} catch (Exception e1) {
			}
		}

		try {
			FileWriter fileWriter = new FileWriter(filePath, true);
			fileWriter.write(infos.toString());
			// The separator divides successive crash reports appended to the same file.
			fileWriter.write("\n\n********** Crash Separator ******\n\n");
			fileWriter.flush();
			fileWriter.close();
		} catch (Exception e) {
			Log.e(TAG, "Error occured while writing crash file...", e);
		}
	}

}
