/*
 * Static helpers for an Android app. They cover dialogs and a toast, bitmap and Base64 conversion,
 * emoticon image spans in text, credit-to-level ladders with badge images, a cached file download,
 * zip extraction, and small device and string checks. The only shared mutable state is the static
 * toast that MakeToast reuses. getExpressionString compiles a pattern and hands it to
 * dealExpression, which asks queryGiftAndFaceByTag for each match's drawable. getUserLevel,
 * setUserLevel, setUserLevelByInt and isRich share one set of credit bounds, while getCredit,
 * getRemainCredit and setHostLevelByCredit share another. unzip relies on isInsideDir to keep
 * every extracted entry under its target folder.
 */
package com.ixvavel.auth.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.nostra13.universalimageloader.utils.L;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {
	/**
	 * Cache lifetime in milliseconds used by downloadFile: 7 × 86,400,000 = 604,800,000, seven
	 * days, which still fits in int arithmetic before widening to long.
	 */
	public static final long expireTime = 7 * 86400000;

	/**
	 * One Toast shared by every MakeToast call, so it is created with the first context passed and
	 * then reused.
	 */
	public static Toast toast;

	/**
	 * Shows msg in the custom toast layout. It does nothing for a null context and silently drops
	 * any exception raised while inflating or showing.
	 */
	public static void MakeToast(Context cto, String msg) {
		try {
			if (cto != null) {
				LayoutInflater inflater = (LayoutInflater) cto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.custom_toast, null);
				// Duration is set only when the toast is first built. Later calls put a freshly
				// inflated layout and the new text on the same instance, so a new message replaces
				// the one on screen instead of queuing another toast.
				if (null == toast) {
					toast = new Toast(cto);
					toast.setView(layout);
					toast.setText(msg);
					toast.setDuration(Toast.LENGTH_SHORT);
				} else {
					toast.setView(layout);
					toast.setText(msg);
				}
				toast.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Decodes standard Base64 text to bytes and lets BitmapFactory build the image; BitmapFactory
	 * returns null when the bytes are not a decodable image.
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Compresses the bitmap as JPEG at quality 100 and returns it as Base64 text with the DEFAULT
	 * flag, which inserts line breaks. A null bitmap or an IOException yields null.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				// Closing a ByteArrayOutputStream leaves its buffer readable, so toByteArray after
				// close still returns the compressed bytes.
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			if (baos != null) {
				try {
					baos.flush();
					baos.close();
				} catch (IOException e1) {
				}
			}
		} finally {
			if (baos != null) {
				try {
					baos.flush();
					baos.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Builds a purchase prompt from the login_dialog layout. des1 and des2 fill the two text
	 * lines, the second in bold. Confirm is wired to callback through LoginDialogConfirmListener,
	 * and cancel gets the given label and a LoginDialogCancelListener.
	 */
	public static void buyDialog(Context context, String cancel, String des1, String des2, final LoginDialogListenner callback) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because an AlertDialog installs its own content when
		// first shown. Setting the layout afterwards keeps the custom view, and the findViewById
		// calls below depend on it being in place.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(LayoutInflater.from(context).inflate(R.layout.login_dialog, null));
		TextView description1 = (TextView) window.findViewById(R.id.txt_dialog_main_content_text);
		TextView description2 = (TextView) window.findViewById(R.id.txt_dialog_vice_content_text);
		Button confirm = (Button) window.findViewById(R.id.txt_standard_dialog_confirm);
		Button cancle = (Button) window.findViewById(R.id.txt_standard_dialog_cancel);
		description1.setText(des1);
		description2.setText(des2);
		description2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		confirm.setText("确认购买");
		confirm.setOnClickListener(new LoginDialogConfirmListener(dialog, callback));

		cancle.setText(cancel);
		cancle.setOnClickListener(new LoginDialogCancelListener(dialog));
	}

	/**
	 * Same dialog as buyDialog, but with a login label on confirm and the second line forced
	 * visible. context must be an Activity, since it is cast without a check.
	 */
	public static void loginDialog(Context context, String cancel, String des1, String des2, final LoginDialogListenner callback) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// If the activity is finishing, the dialog is created but never shown and no listeners are
		// attached.
		if (!((Activity) context).isFinishing()) {
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(LayoutInflater.from(context).inflate(R.layout.login_dialog, null));
			TextView description1 = (TextView) window.findViewById(R.id.txt_dialog_main_content_text);
			TextView description2 = (TextView) window.findViewById(R.id.txt_dialog_vice_content_text);
			Button confirm = (Button) window.findViewById(R.id.txt_standard_dialog_confirm);
			Button cancle = (Button) window.findViewById(R.id.txt_standard_dialog_cancel);
			description1.setText(des1);
			description2.setText(des2);
			description2.setVisibility(View.VISIBLE);
			confirm.setText("立即登录");
			confirm.setOnClickListener(new LoginDialogConfirmListener(dialog, callback));
			cancle.setText(cancel);
			cancle.setOnClickListener(new LoginDialogCancelListener(dialog));
		}

	}

	/**
	 * Variant of loginDialog without the finishing check. It also attaches cancellistener, which
	 * the dialog calls when it is cancelled, for example by the back key.
	 */
	public static void loginDialog(Context context, String cancel, String des1, String des2, final LoginDialogListenner callback, DialogInterface.OnCancelListener cancellistener) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setOnCancelListener(cancellistener);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(LayoutInflater.from(context).inflate(R.layout.login_dialog, null));
		TextView description1 = (TextView) window.findViewById(R.id.txt_dialog_main_content_text);
		TextView description2 = (TextView) window.findViewById(R.id.txt_dialog_vice_content_text);
		Button confirm = (Button) window.findViewById(R.id.txt_standard_dialog_confirm);
		Button cancle = (Button) window.findViewById(R.id.txt_standard_dialog_cancel);
		description1.setText(des1);
		description2.setText(des2);
		description2.setVisibility(View.VISIBLE);
		confirm.setText("立即登录");
		confirm.setOnClickListener(new LoginDialogConfirmListener(dialog, callback));
		cancle.setText(cancel);
		cancle.setOnClickListener(new LoginDialogCancelListener(dialog));

	}

	/**
	 * Returns a fixed first-person label when myname equals nickname after trimming only nickname;
	 * otherwise returns myname unchanged. For example, myname "amy" with nickname " amy " gives
	 * the label, while myname " amy" with nickname "amy" returns " amy". A null on either side
	 * returns myname.
	 */
	public static String convertNickname(String myname, String nickname) {
		return myname != null && nickname != null && myname.equals(nickname.trim()) ? "我" : myname;
	}

	/**
	 * 添加表情
	 */
	public static void dealExpression(Context mContext, SpannableStringBuilder spannableString, Pattern patten) {

		// Each match is looked up via queryGiftAndFaceByTag. Matches with no drawable stay as
		// plain text, and the search continues past them.
		Matcher matcher = patten.matcher(spannableString);
		while (matcher.find()) {
			String key = matcher.group();
			Drawable drawable = queryGiftAndFaceByTag(key, mContext);
			if (drawable == null) {
				continue;
			}
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			// Bounds are offset by 10 px on both axes, so a 40 × 40 drawable gets bounds
			// (10,10)-(50,50), shifting the image right and down inside its span.
			drawable.setBounds(10, 10, drawable.getIntrinsicWidth() + 10, drawable.getIntrinsicHeight() + 10);

			int start = matcher.start();
			// start plus the matched length equals matcher.end(). INCLUSIVE_EXCLUSIVE means text
			// later inserted at the start position joins the span, while text inserted at the end
			// does not.
			int end = start + key.length();
			spannableString.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Converts dp to px with the display density, adding 0.5 so the truncating cast rounds
	 * positive values to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Posts the user's uid, token and taskid as form fields asynchronously, with a
	 * MessageResponseHandler built from urlhandler and taskid as the response handler. user must
	 * not be null.
	 */
	public static void doUserTask(UserBase user, String taskid, Handler urlhandler) {
		AsyncHttpClient lc = new AsyncHttpClient();
		RequestParams para = new RequestParams();
		para.put("uid", user.getUid() + "");
		para.put("token", user.getToken());
		para.put("taskId", taskid);
		lc.post("https://www.showlive.example/index.php?action=MobileUsertask", para, new MessageResponseHandler(urlhandler, taskid));
	}

	/**
	 * Fetches url into cacheDir, naming the file after the URL's last path segment with the
	 * extension stripped. The fetch is skipped when a non-empty copy younger than expireTime
	 * exists and redownload is false. Nothing is returned, and failures inside the try are
	 * swallowed.
	 */
	public static void downloadFile(File cacheDir, String url, boolean redownload) { // zip文件下载

		if (cacheDir != null) {
			// For a URL ending in "/faces.zip", zipName is "faces.zip" and unzipName is "faces".
			// The segment must contain a dot; otherwise substring(0, -1) throws before any try
			// block.
			String zipName = url.substring(url.lastIndexOf("/") + 1, url.length());
			String unzipName = zipName.substring(0, zipName.lastIndexOf("."));
			boolean download = true;
			File unzipFile = new File(cacheDir, unzipName);
			// A zero length covers both a missing file and an empty one. A file left empty by an
			// earlier non-200 response is therefore fetched again on the next call.
			if (unzipFile.length() != 0) {
				// Age is measured from the file's last modification. A file written eight days ago
				// is about 691,200,000 ms old, over expireTime, so it is fetched again.
				long modifyTime = System.currentTimeMillis() - unzipFile.lastModified();
				if (modifyTime > Utils.expireTime || redownload) {
					download = true;
				} else {
					download = false;
				}
			} else {
				download = true;
			}

			if (download) {
				try {
					try {
						if (!unzipFile.exists()) {
							// The target file is created before connecting; if creation fails, the
							// method returns without touching the network.
							unzipFile.createNewFile();
						}
					} catch (Exception e) {
						return;
					}
					InputStream is = null;
					HttpURLConnection conn = null;
					FileOutputStream fo = null;
					try {
						// 下载
						URL iurl = new URL(url);
						conn = (HttpURLConnection) iurl.openConnection();
						// Timeouts are in milliseconds: 70 × 10000 = 700,000 ms to connect and 5 ×
						// 10000 = 50,000 ms between reads.
						conn.setConnectTimeout(70 * 10000);
						conn.setReadTimeout(5 * 10000);
						// Only a 200 response writes data. Any other code leaves the file as it
						// was, either the empty file created above or an older copy whose age
						// keeps it due for another attempt.
						if (conn.getResponseCode() == 200) {
							is = conn.getInputStream();
							fo = new FileOutputStream(unzipFile);
							byte[] b = new byte[1024];
							int len = 0;
							while ((len = is.read(b)) != -1) {
								fo.write(b, 0, len);
							}
						}
					} catch (Exception e) {
						// A part-written file is not kept as the cached one.
						unzipFile.delete();
					} finally {
						// The stream, the file output and the connection are released on every
						// path, including after the delete in the catch.
						if (is != null) {
							try {
								is.close();
							} catch (Exception e) {
							}
						}
						if (fo != null) {
							try {
								fo.close();
							} catch (Exception e) {
							}
						}
						if (conn != null) {
							conn.disconnect();
						}
					}

				} catch (Exception e) {

				}

			}

		}

	}

	/**
	 * Activity进入动画
	 */
	public static void enterActivityAnimation(final Activity context, final boolean finish) {
		if (context != null) {
			context.overridePendingTransition(R.anim.act_open_enter, R.anim.act_open_exit);
			if (finish) {
				context.finish();
			}
		}
	}

	/**
	 * Activity退出动画
	 */
	public static void exitActivityAnimation(final Activity context) {
		if (context != null) {
			context.overridePendingTransition(R.anim.act_close_enter, R.anim.act_close_exit);
			context.finish();

		}
	}

	/**
	 * Picks a cache directory in order: a subfolder of external storage when it is mounted, then
	 * the same subfolder under the app's internal cache, then a fixed path built from the package
	 * name. The mkdirs result is not checked, so the returned File may not exist.
	 */
	public static File getCachDir(Context context) {
		File cacheTempDir;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheTempDir = new File(Environment.getExternalStorageDirectory(), "nineShow/zip/");
			if (!cacheTempDir.exists()) {
				cacheTempDir.mkdirs();
			}
		} else {

			File cacheDir = context.getCacheDir();
			if (cacheDir != null) {
				cacheTempDir = new File(cacheDir, "nineShow/zip/");
				if (!cacheTempDir.exists()) {
					cacheTempDir.mkdirs();
				}
			} else {
				// Last fallback, used when getCacheDir returns null; a warning naming the chosen
				// path is logged.
				String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
				L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
				cacheTempDir = new File(cacheDirPath);

				if (!cacheTempDir.exists()) {
					cacheTempDir.mkdirs();
				}

			}
		}
		return cacheTempDir;
	}

	/**
	 * Thresholds in thousands. getCredit multiplies each by 1000, giving 0, 50,000, 200,000 …
	 * 9,868,000,000, the same bounds that getRemainCredit and setHostLevelByCredit write out
	 * inline.
	 */
	public final static float credits[] = { 0, 50, 200, 500, 1000, 2000, 4000, 7500, 13000, 21000, 33000, 48000, 68000, 98000, 148000, 228000, 348000, 528000, 778000, 1108000, 1518000, 2018000, 2618000, 3318000, 4118000, 5018000, 6018000, 7118000, 8368000, 9868000 };

	/**
	 * Returns one plus the index of the first threshold that count does not exceed, so each bound
	 * is an inclusive upper limit. 0 gives 1, 49,999 and 50,000 both give 2, and 50,001 gives 3.
	 * For the same credits, setHostLevelByCredit gives 1, 2 and 2.
	 */
	public static int getCredit(long count) {
		int len = credits.length;
		for (int i = 0; i < len; i++) {
			if (count <= credits[i] * 1000) {
				return i + 1;
			}
		}
		return 1;
	}

	/**
	 * Wraps message in a SpannableStringBuilder and turns tags matching REGULAR_EXPRESSION into
	 * image spans; the pattern is compiled case-insensitively on every call. An exception from
	 * dealExpression, such as a malformed tag reaching queryGiftAndFaceByTag, is logged, and the
	 * text is returned with the spans added before the failure.
	 */
	public static SpannableStringBuilder getExpressionString(Context mContext, String message, String REGULAR_EXPRESSION) {
		SpannableStringBuilder spannableString = new SpannableStringBuilder(message);

		Pattern emotion = Pattern.compile(REGULAR_EXPRESSION, Pattern.CASE_INSENSITIVE);
		try {
			dealExpression(mContext, spannableString, emotion);

		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return spannableString;

	}

	/**
	 * Reads the stream line by line and joins the lines with no separator, so "a\nb" becomes "ab".
	 * Returns "" for a null stream or for any other exception or Error, and returns the text read
	 * so far when readLine throws an IOException. in is always closed.
	 */
	public static String getLineString(InputStream in) {
		if (in != null) {
			try {
				StringBuffer fileContent = new StringBuffer("");
				BufferedReader buffReader = new BufferedReader(new InputStreamReader(in));
				String line = null;
				try {
					while ((line = buffReader.readLine()) != null) {
						fileContent.append(line);
					}
				} catch (IOException e) {
				}
				return fileContent.toString();
			} catch (Exception e) {
				return "";
			} catch (Error e) {
				return "";
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
				}
			}
		}
		return "";
	}

	/**
	 * Returns the MAC string reported in the Wi-Fi service's current connection info.
	 */
	public static String getMacAdress(Context context) {
		WifiManager wimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String macAddress = wimanager.getConnectionInfo().getMacAddress();
		return macAddress;
	}

	/**
	 * Returns the credit still needed to reach the next bound of the host ladder; "120000" lies in
	 * [50,000, 200,000) and gives 80,000. null, blank or "null" gives 0, as does any value below
	 * zero or at or above 9,868,000,000. Text that is not a whole number makes Long.valueOf throw.
	 */
	public static Long getRemainCredit(String credit) {
		Long remaining = 0l;
		if (isNotEmptyString(credit)) {
			long cr = Long.valueOf(credit);

			if (0 <= cr && cr < 50000) {
				remaining = 50000 - cr;
			} else if (50000 <= cr && cr < 200000) {
				remaining = 200000 - cr;
			} else if (200000 <= cr && cr < 500000) {
				remaining = 500000 - cr;
			} else if (500000 <= cr && cr < 1000000) {
				remaining = 1000000 - cr;
			} else if (1000000 <= cr && cr < 2000000) {
				remaining = 2000000 - cr;
			} else if (2000000 <= cr && cr < 4000000) {
				remaining = 4000000 - cr;
			} else if (4000000 <= cr && cr < 7500000) {
				remaining = 7500000 - cr;
			} else if (7500000 <= cr && cr < 13000000) {
				remaining = 13000000 - cr;

			} else if (13000000 <= cr && cr < 21000000) {
				remaining = 21000000 - cr;

			} else if (21000000 <= cr && cr < 33000000) {
				remaining = 33000000 - cr;

			} else if (33000000 <= cr && cr < 48000000) {
				remaining = 48000000 - cr;

			} else if (48000000 <= cr && cr < 68000000) {
				remaining = 68000000 - cr;

			} else if (68000000 <= cr && cr < 98000000) {
				remaining = 98000000 - cr;

			} else if (98000000 <= cr && cr < 148000000) {
				remaining = 148000000 - cr;

			} else if (148000000 <= cr && cr < 228000000) {
				remaining = 228000000 - cr;

			} else if (228000000 <= cr && cr < 348000000) {
				remaining = 348000000 - cr;

			} else if (348000000 <= cr && cr < 528000000) {
				remaining = 528000000 - cr;

			} else if (528000000 <= cr && cr < 778000000) {
				remaining = 778000000 - cr;

			} else if (778000000 <= cr && cr < 1108000000) {
				remaining = 1108000000 - cr;

			} else if (1108000000 <= cr && cr < 1518000000) {
				remaining = 1518000000 - cr;

			} else if (1518000000 <= cr && cr < 2018000000) {
				remaining = 2018000000 - cr;

			} else if (2018000000 <= cr && cr < Long.valueOf("2618000000")) {
				remaining = Long.valueOf("2618000000") - cr;

			} else if (Long.valueOf("2618000000") <= cr && cr < Long.valueOf("3318000000")) {
				remaining = Long.valueOf("3318000000") - cr;

			} else if (Long.valueOf("3318000000") <= cr && cr < Long.valueOf("4118000000")) {
				remaining = Long.valueOf("4118000000") - cr;

			} else if (Long.valueOf("4118000000") <= cr && cr < Long.valueOf("5018000000")) {
				remaining = Long.valueOf("5018000000") - cr;

			} else if (Long.valueOf("5018000000") <= cr && cr < Long.valueOf("6018000000")) {
				remaining = Long.valueOf("6018000000") - cr;

			} else if (Long.valueOf("6018000000") <= cr && cr < Long.valueOf("7118000000")) {
				remaining = Long.valueOf("7118000000") - cr;

			} else if (Long.valueOf("7118000000") <= cr && cr < Long.valueOf("8368000000")) {
				remaining = Long.valueOf("8368000000") - cr;

			} else if (Long.valueOf("8368000000") <= cr && cr < Long.valueOf("9868000000")) {
				remaining = Long.valueOf("9868000000") - cr;

			} else {
				remaining = 0l;
				return remaining;
			}
		}
		return remaining;
	}

	/**
	 * Maps credit onto the 0-based user ladder: 0 to 2,000 gives 0, 2,001 to 11,999 gives 1,
	 * 12,000 to 41,999 gives 2, and so on up to 29 from 7,891,242,000. Negative values match no
	 * branch and give 0, and a null argument fails when unboxed. setUserLevel uses the same bounds
	 * to choose badge n + 1, as setUserLevelByInt does for level n.
	 */
	public static int getUserLevel(Long credit) {
		int level = 0;
		if (credit != 0) {
			if (credit > 0 && credit <= 2000) {
				level = 0;
			} else if (credit > 2000 && credit < 12000) {
				level = 1;
			} else if (credit >= 12000 && credit < 42000) {
				level = 2;
			} else if (credit >= 42000 && credit < 142000) {
				level = 3;
			} else if (credit >= 142000 && credit < 342000) {
				level = 4;
			} else if (credit >= 342000 && credit < 742000) {
				level = 5;
			} else if (credit >= 742000 && credit < 1542000) {
				level = 6;
			} else if (credit >= 1542000 && credit < 3142000) {
				level = 7;
			} else if (credit >= 3142000 && credit < 5742000) {
				level = 8;
			} else if (credit >= 5742000 && credit < 9742000) {
				level = 9;
			} else if (credit >= 9742000 && credit < 16242000) {
				level = 10;

			} else if (credit >= 16242000 && credit < 26242000) {
				level = 11;

			} else if (credit >= 26242000 && credit < 41242000) {
				level = 12;

			} else if (credit >= 41242000 && credit < 61242000) {
				level = 13;

			} else if (credit >= 61242000 && credit < 86242000) {
				level = 14;

			} else if (credit >= 86242000 && credit < 121242000) {
				level = 15;

			} else if (credit >= 121242000 && credit < 171242000) {
				level = 16;

			} else if (credit >= 171242000 && credit < 251242000) {
				level = 17;

			} else if (credit >= 251242000 && credit < 271242000) {
				level = 18;

			} else if (credit >= 271242000 && credit < 441242000) {
				level = 19;

			} else if (credit >= 441242000 && credit < 671242000) {
				level = 20;

			} else if (credit >= 671242000 && credit < 971242000) {
				level = 21;

			} else if (credit >= 971242000 && credit < 1351242000) {
				level = 22;
			} else if (credit >= 1351242000 && credit < 1821242000) {
				level = 23;
			} else if (credit >= 1821242000 && credit < Long.valueOf("2391242000")) {
				level = 24;
			} else if (credit >= Long.valueOf("2391242000") && credit < Long.valueOf("3071242000")) {
				level = 25;
			} else if (credit >= Long.valueOf("3071242000") && credit < Long.valueOf("4051242000")) {
				level = 26;
			} else if (credit >= Long.valueOf("4051242000") && credit < Long.valueOf("5331242000")) {
				level = 27;
			} else if (credit >= Long.valueOf("5331242000") && credit < Long.valueOf("7891242000")) {
				level = 28;
			} else if (credit >= Long.valueOf("7891242000")) {
				level = 29;
			}
		}

		return level;
	}

	/**
	 * Reads versionCode from the app's own package info, and returns 0 if the package cannot be
	 * found.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode; // 版本号

		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * Hides the soft keyboard for the focused view. When nothing has focus, getCurrentFocus
	 * returns null and the resulting exception is swallowed, so the call does nothing.
	 */
	public static void hiddenKeyBoard(Activity activity) {
		if (activity != null) {
			try {
				InputMethodManager imm = (InputMethodManager) activity.getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * True only when every character is a digit. An empty string gives true because the loop never
	 * runs, and Character.isDigit also accepts non-ASCII Unicode digits. str must not be null.
	 */
	public static boolean isDigital(String str) {
		boolean isDigit = true;
		char[] charArray = str.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			boolean d = Character.isDigit(charArray[i]);
			if (d) {
				isDigit = true;
			} else {
				isDigit = false;
				break;
			}

		}
		return isDigit;
	}

	/**
	 * Validates card number and password lengths per card type. Type "22" accepts lengths 17/18,
	 * 10/8 or 16/17, and only the 17/18 form also requires an all-digit password. "23" needs 15/19
	 * with both all digits, and "TELECOM" needs 19/18 with an all-digit password. Any other type
	 * returns false, and null arguments throw.
	 */
	public static boolean isMobileCardOk(String cardType, String cardNo, String cardPwd) {
		/**
		 * 充值卡类型：移动(“22”）、联通（“23”）、电信（“TELECOM”）
		 */
		boolean isVerifi = false;
		if (cardType.equals("22")) {
			if (cardNo.length() == 17 && cardPwd.length() == 18) {
				if (isDigital(cardPwd)) {// 移动
					isVerifi = true;
				}

			} else if (cardNo.length() == 10 && cardPwd.length() == 8) {
				isVerifi = true;

			}

			else if (cardNo.length() == 16 && cardPwd.length() == 17) {
				isVerifi = true;

			}

		} else if (cardType.equals("23")) {// 联通

			if (cardNo.length() == 15 && cardPwd.length() == 19) {
				if (isDigital(cardNo) && isDigital(cardPwd)) {
					isVerifi = true;
				}
			}
		} else if (cardType.equals("TELECOM")) { // 电信
			if (cardNo.length() == 19 && cardPwd.length() == 18) {
				if (isDigital(cardPwd))
					isVerifi = true;
			}
		}
		return isVerifi;
	}

	/**
	 * Returns true when the Wi-Fi or the mobile network reports isAvailable, meaning a connection
	 * is possible rather than necessarily established. A null context gives false.
	 */
	public static boolean isNetwokAvailable(final Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (wifiNetworkInfo.isAvailable()) {
				return true;
			} else if (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Rejects null, the literal text "null" and whitespace-only strings. The "null" check is exact
	 * and untrimmed, so " null" or "NULL" counts as non-empty.
	 */
	public static boolean isNotEmptyString(String str) {
		return str != null && !str.equals("null") && str.trim().length() > 0;
	}

	/**
	 * True from 5,742,000 credits, the lower bound of level 9 in getUserLevel, so it agrees with
	 * getUserLevel(credit) >= 9.
	 */
	public static boolean isRich(long credit) {
		return credit >= 5742000;
	}

	/**
	 * Inverse of dip2px with the same rounding: 5 px at density 1.5 gives 3.33 + 0.5, cast to 3
	 * dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 解析表情tag获取 图片 资源
	 */
	public static Drawable queryGiftAndFaceByTag(String key, Context context) {
		// Only keys containing "colorbar" resolve; every other key returns null. The id is the
		// text between the first "colorbar" and the next '#', so "colorbar3#" gives "3", which
		// selects index 2 of Constants.COLOR_BAR.
		if (key.indexOf("colorbar") != -1) {
			try {
				String barId = key.split("colorbar")[1].substring(0, key.split("colorbar")[1].indexOf("#"));
				Drawable bar = context.getResources().getDrawable(Constants.COLOR_BAR[Integer.valueOf(barId) - 1]);
				// The same resource is loaded twice: as a Drawable for its intrinsic size, and as
				// a Bitmap that is scaled to that size and wrapped in a new BitmapDrawable. An
				// Error such as running out of memory is caught, a gc is requested and null
				// returned. A missing '#', a non-numeric id or an id outside COLOR_BAR throws an
				// exception that reaches the caller.
				Bitmap mapTem = BitmapFactory.decodeResource(context.getResources(), Constants.COLOR_BAR[Integer.valueOf(barId) - 1]);
				mapTem = Bitmap.createScaledBitmap(mapTem, bar.getIntrinsicWidth(), bar.getIntrinsicHeight(), true);
				BitmapDrawable drawable = new BitmapDrawable(mapTem);
				return drawable;
			} catch (Error e) {
				System.gc();
			}
		}
		return null;
	}

	/**
	 * Sets the host badge for a level string. 0 and 1 both show host_level_1, and n from 2 to 30
	 * shows host_level_n. Any other number leaves the image unchanged, and non-numeric text throws
	 * NumberFormatException.
	 */
	public static void setHostLevel(String level, ImageView image) {
		if (isNotEmptyString(level)) {
			switch (Integer.parseInt(level)) {
			case 0:
				image.setImageResource(R.drawable.host_level_1);
				break;
			case 1:
				image.setImageResource(R.drawable.host_level_1);
				break;
			case 2:
				image.setImageResource(R.drawable.host_level_2);
				break;
			case 3:
				image.setImageResource(R.drawable.host_level_3);
				break;
			case 4:
				image.setImageResource(R.drawable.host_level_4);
				break;
			case 5:
				image.setImageResource(R.drawable.host_level_5);
				break;
			case 6:
				image.setImageResource(R.drawable.host_level_6);
				break;
			case 7:
				image.setImageResource(R.drawable.host_level_7);
				break;
			case 8:
				image.setImageResource(R.drawable.host_level_8);
				break;
			case 9:
				image.setImageResource(R.drawable.host_level_9);
				break;
			case 10:
				image.setImageResource(R.drawable.host_level_10);
				break;
			case 11:
				image.setImageResource(R.drawable.host_level_11);
				break;
			case 12:
				image.setImageResource(R.drawable.host_level_12);
				break;
			case 13:
				image.setImageResource(R.drawable.host_level_13);
				break;
			case 14:
				image.setImageResource(R.drawable.host_level_14);
				break;
			case 15:
				image.setImageResource(R.drawable.host_level_15);
				break;
			case 16:
				image.setImageResource(R.drawable.host_level_16);
				break;
			case 17:
				image.setImageResource(R.drawable.host_level_17);
				break;
			case 18:
				image.setImageResource(R.drawable.host_level_18);
				break;
			case 19:
				image.setImageResource(R.drawable.host_level_19);
				break;
			case 20:
				image.setImageResource(R.drawable.host_level_20);
				break;
			case 21:
				image.setImageResource(R.drawable.host_level_21);
				break;
			case 22:
				image.setImageResource(R.drawable.host_level_22);
				break;
			case 23:
				image.setImageResource(R.drawable.host_level_23);
				break;
			case 24:
				image.setImageResource(R.drawable.host_level_24);
				break;
			case 25:
				image.setImageResource(R.drawable.host_level_25);
				break;
			case 26:
				image.setImageResource(R.drawable.host_level_26);
				break;
			case 27:
				image.setImageResource(R.drawable.host_level_27);
				break;
			case 28:
				image.setImageResource(R.drawable.host_level_28);
				break;
			case 29:
				image.setImageResource(R.drawable.host_level_29);
				break;
			case 30:
				image.setImageResource(R.drawable.host_level_30);
				break;
			}
		}
	}

	/**
	 * Sets the host badge from raw credit and returns the 1-based level it chose, using the same
	 * bounds as getRemainCredit. 0 to 49,999 gives 1, 50,000 gives 2, and 9,868,000,000 or more
	 * gives 30. An empty value sets no image and returns 0. Unlike getRemainCredit, the text is
	 * trimmed before parsing.
	 */
	public static int setHostLevelByCredit(String credit, ImageView mImage) {
		int level = 1;
		if (isNotEmptyString(credit)) {
			long cr = Long.valueOf(credit.trim());
			if (cr == 0) {
				mImage.setImageResource(R.drawable.host_level_1);
			} else if (0 < cr && cr < 50000) {
				mImage.setImageResource(R.drawable.host_level_1);
			} else if (50000 <= cr && cr < 200000) {
				mImage.setImageResource(R.drawable.host_level_2);
				level = 2;
			} else if (200000 <= cr && cr < 500000) {
				mImage.setImageResource(R.drawable.host_level_3);
				level = 3;
			} else if (500000 <= cr && cr < 1000000) {
				mImage.setImageResource(R.drawable.host_level_4);
				level = 4;
			} else if (1000000 <= cr && cr < 2000000) {
				mImage.setImageResource(R.drawable.host_level_5);
				level = 5;
			} else if (2000000 <= cr && cr < 4000000) {
				mImage.setImageResource(R.drawable.host_level_6);
				level = 6;
			} else if (4000000 <= cr && cr < 7500000) {
				mImage.setImageResource(R.drawable.host_level_7);
				level = 7;
			} else if (7500000 <= cr && cr < 13000000) {
				mImage.setImageResource(R.drawable.host_level_8);
				level = 8;
			} else if (13000000 <= cr && cr < 21000000) {
				mImage.setImageResource(R.drawable.host_level_9);
				level = 9;
			} else if (21000000 <= cr && cr < 33000000) {
				mImage.setImageResource(R.drawable.host_level_10);
				level = 10;
			} else if (33000000 <= cr && cr < 48000000) {
				mImage.setImageResource(R.drawable.host_level_11);
				level = 11;
			} else if (48000000 <= cr && cr < 68000000) {
				mImage.setImageResource(R.drawable.host_level_12);
				level = 12;
			} else if (68000000 <= cr && cr < 98000000) {
				mImage.setImageResource(R.drawable.host_level_13);
				level = 13;
			} else if (98000000 <= cr && cr < 148000000) {
				mImage.setImageResource(R.drawable.host_level_14);
				level = 14;
			} else if (148000000 <= cr && cr < 228000000) {
				mImage.setImageResource(R.drawable.host_level_15);
				level = 15;
			} else if (228000000 <= cr && cr < 348000000) {
				mImage.setImageResource(R.drawable.host_level_16);
				level = 16;
			} else if (348000000 <= cr && cr < 528000000) {
				mImage.setImageResource(R.drawable.host_level_17);
				level = 17;
			} else if (528000000 <= cr && cr < 778000000) {
				mImage.setImageResource(R.drawable.host_level_18);
				level = 18;
			} else if (778000000 <= cr && cr < 1108000000) {
				mImage.setImageResource(R.drawable.host_level_19);
				level = 19;
			} else if (1108000000 <= cr && cr < 1518000000) {
				mImage.setImageResource(R.drawable.host_level_20);
				level = 20;
			} else if (1518000000 <= cr && cr < 2018000000) {
				mImage.setImageResource(R.drawable.host_level_21);
				level = 21;
			} else if (2018000000 <= cr && cr < Long.valueOf("2618000000")) {
				mImage.setImageResource(R.drawable.host_level_22);
				level = 22;
			} else if (Long.valueOf("2618000000") <= cr && cr < Long.valueOf("3318000000")) {
				mImage.setImageResource(R.drawable.host_level_23);
				level = 23;
			} else if (Long.valueOf("3318000000") <= cr && cr < Long.valueOf("4118000000")) {
				mImage.setImageResource(R.drawable.host_level_24);
				level = 24;
			} else if (Long.valueOf("4118000000") <= cr && cr < Long.valueOf("5018000000")) {
				mImage.setImageResource(R.drawable.host_level_25);
				level = 25;
			} else if (Long.valueOf("5018000000") <= cr && cr < Long.valueOf("6018000000")) {
				mImage.setImageResource(R.drawable.host_level_26);
				level = 26;
			} else if (Long.valueOf("6018000000") <= cr && cr < Long.valueOf("7118000000")) {
				mImage.setImageResource(R.drawable.host_level_27);
				level = 27;
			} else if (Long.valueOf("7118000000") <= cr && cr < Long.valueOf("8368000000")) {
				mImage.setImageResource(R.drawable.host_level_28);
				level = 28;
			} else if (Long.valueOf("8368000000") <= cr && cr < Long.valueOf("9868000000")) {
				mImage.setImageResource(R.drawable.host_level_29);
				level = 29;
			} else {
				mImage.setImageResource(R.drawable.host_level_30);
				level = 30;
			}
		} else {
			level = 0;
		}

		return level;
	}

	/**
	 * Shows user_level_(n + 1), where n is what getUserLevel returns for the same credit; the
	 * bounds are repeated inline. 0 shows user_level_1, and a negative value leaves the image
	 * unchanged.
	 */
	public static void setUserLevel(String credit, ImageView mImage) {
		if (isNotEmptyString(credit)) {
			Long creditt = Long.valueOf(credit);
			if (creditt == 0) {
				mImage.setImageResource(R.drawable.user_level_1);

			} else if (creditt > 0 && creditt <= 2000) {
				mImage.setImageResource(R.drawable.user_level_1);
			} else if (creditt > 2000 && creditt < 12000) {
				mImage.setImageResource(R.drawable.user_level_2);
			} else if (creditt >= 12000 && creditt < 42000) {
				mImage.setImageResource(R.drawable.user_level_3);
			} else if (creditt >= 42000 && creditt < 142000) {
				mImage.setImageResource(R.drawable.user_level_4);
			} else if (creditt >= 142000 && creditt < 342000) {
				mImage.setImageResource(R.drawable.user_level_5);
			} else if (creditt >= 342000 && creditt < 742000) {
				mImage.setImageResource(R.drawable.user_level_6);
			} else if (creditt >= 742000 && creditt < 1542000) {
				mImage.setImageResource(R.drawable.user_level_7);
			} else if (creditt >= 1542000 && creditt < 3142000) {
				mImage.setImageResource(R.drawable.user_level_8);
			} else if (creditt >= 3142000 && creditt < 5742000) {
				mImage.setImageResource(R.drawable.user_level_9);
			} else if (creditt >= 5742000 && creditt < 9742000) {
				mImage.setImageResource(R.drawable.user_level_10);
			} else if (creditt >= 9742000 && creditt < 16242000) {
				mImage.setImageResource(R.drawable.user_level_11);
			} else if (creditt >= 16242000 && creditt < 26242000) {
				mImage.setImageResource(R.drawable.user_level_12);
			} else if (creditt >= 26242000 && creditt < 41242000) {
				mImage.setImageResource(R.drawable.user_level_13);
			} else if (creditt >= 41242000 && creditt < 61242000) {
				mImage.setImageResource(R.drawable.user_level_14);
			} else if (creditt >= 61242000 && creditt < 86242000) {
				mImage.setImageResource(R.drawable.user_level_15);
			} else if (creditt >= 86242000 && creditt < 121242000) {
				mImage.setImageResource(R.drawable.user_level_16);
			} else if (creditt >= 121242000 && creditt < 171242000) {
				mImage.setImageResource(R.drawable.user_level_17);
			} else if (creditt >= 171242000 && creditt < 251242000) {
				mImage.setImageResource(R.drawable.user_level_18);
			} else if (creditt >= 251242000 && creditt < 271242000) {
				mImage.setImageResource(R.drawable.user_level_19);
			} else if (creditt >= 271242000 && creditt < 441242000) {
				mImage.setImageResource(R.drawable.user_level_20);
			} else if (creditt >= 441242000 && creditt < 671242000) {
				mImage.setImageResource(R.drawable.user_level_21);
			} else if (creditt >= 671242000 && creditt < 971242000) {
				mImage.setImageResource(R.drawable.user_level_22);
			} else if (creditt >= 971242000 && creditt < 1351242000) {
				mImage.setImageResource(R.drawable.user_level_23);
			} else if (creditt >= 1351242000 && creditt < 1821242000) {
				mImage.setImageResource(R.drawable.user_level_24);
			} else if (creditt >= 1821242000 && creditt < Long.valueOf("2391242000")) {
				mImage.setImageResource(R.drawable.user_level_25);
			} else if (creditt >= Long.valueOf("2391242000") && creditt < Long.valueOf("3071242000")) {
				mImage.setImageResource(R.drawable.user_level_26);
			} else if (creditt >= Long.valueOf("3071242000") && creditt < Long.valueOf("4051242000")) {
				mImage.setImageResource(R.drawable.user_level_27);
			} else if (creditt >= Long.valueOf("4051242000") && creditt < Long.valueOf("5331242000")) {
				mImage.setImageResource(R.drawable.user_level_28);
			} else if (creditt >= Long.valueOf("5331242000") && creditt < Long.valueOf("7891242000")) {
				mImage.setImageResource(R.drawable.user_level_29);
			} else if (creditt >= Long.valueOf("7891242000")) {
				mImage.setImageResource(R.drawable.user_level_30);
			}
		}
	}

	/**
	 * Maps a 0-based level, as getUserLevel returns it, to the badge one higher: 0 shows
	 * user_level_1 and 29 shows user_level_30. Values outside 0 to 29 leave the image unchanged.
	 */
	public static void setUserLevelByInt(String level, ImageView mImage) {
		if (isNotEmptyString(level)) {
			switch (Integer.parseInt(level)) {
			case 0:
				mImage.setImageResource(R.drawable.user_level_1);
				break;
			case 1:
				mImage.setImageResource(R.drawable.user_level_2);
				break;
			case 2:
				mImage.setImageResource(R.drawable.user_level_3);
				break;
			case 3:
				mImage.setImageResource(R.drawable.user_level_4);
				break;
			case 4:
				mImage.setImageResource(R.drawable.user_level_5);
				break;
			case 5:
				mImage.setImageResource(R.drawable.user_level_6);
				break;
			case 6:
				mImage.setImageResource(R.drawable.user_level_7);
				break;
			case 7:
				mImage.setImageResource(R.drawable.user_level_8);
				break;
			case 8:
				mImage.setImageResource(R.drawable.user_level_9);
				break;
			case 9:
				mImage.setImageResource(R.drawable.user_level_10);
				break;
			case 10:
				mImage.setImageResource(R.drawable.user_level_11);
				break;
			case 11:
				mImage.setImageResource(R.drawable.user_level_12);
				break;
			case 12:
				mImage.setImageResource(R.drawable.user_level_13);
				break;
			case 13:
				mImage.setImageResource(R.drawable.user_level_14);
				break;
			case 14:
				mImage.setImageResource(R.drawable.user_level_15);
				break;
			case 15:
				mImage.setImageResource(R.drawable.user_level_16);
				break;
			case 16:
				mImage.setImageResource(R.drawable.user_level_17);
				break;
			case 17:
				mImage.setImageResource(R.drawable.user_level_18);
				break;
			case 18:
				mImage.setImageResource(R.drawable.user_level_19);
				break;
			case 19:
				mImage.setImageResource(R.drawable.user_level_20);
				break;
			case 20:
				mImage.setImageResource(R.drawable.user_level_21);
				break;
			case 21:
				mImage.setImageResource(R.drawable.user_level_22);
				break;
			case 22:
				mImage.setImageResource(R.drawable.user_level_23);
				break;
			case 23:
				mImage.setImageResource(R.drawable.user_level_24);
				break;
			case 24:
				mImage.setImageResource(R.drawable.user_level_25);
				break;
			case 25:
				mImage.setImageResource(R.drawable.user_level_26);
				break;
			case 26:
				mImage.setImageResource(R.drawable.user_level_27);
				break;
			case 27:
				mImage.setImageResource(R.drawable.user_level_28);
				break;
			case 28:
				mImage.setImageResource(R.drawable.user_level_29);
				break;
			case 29:
				mImage.setImageResource(R.drawable.user_level_30);
				break;
			}
		}
	}

	/**
	 * Builds a loading dialog with the tip text and a running animation on its image, but does not
	 * show it; the caller must call show() and later dismiss it. cancelable governs both the back
	 * key and touches outside.
	 */
	public static Dialog showProgressDialog(Activity mActivity, String tip, boolean cancelable) {
		Dialog dialog = new Dialog(mActivity, R.style.loading_dialog);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setCancelable(cancelable);
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View loadingAnimView = inflater.inflate(R.layout.dialog_loading, null);
		dialog.setContentView(loadingAnimView);
		((TextView) loadingAnimView.findViewById(R.id.tipTextView)).setText(tip);
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.loading_animation);
		((ImageView) loadingAnimView.findViewById(R.id.img)).startAnimation(animation);
		return dialog;
	}

	/**
	 * Reverses stringEncode: each character c becomes (c − 1) / 2, and the result is
	 * Base64-decoded into a String with the platform default charset; code 163, for example,
	 * becomes 81, 'Q'. Empty or null input returns "".
	 */
	public static String stringDecode(String base64) {
		if (!TextUtils.isEmpty(base64)) {
			StringBuilder u2 = new StringBuilder();
			char[] toCharArray = base64.toString().toCharArray();
			int length = toCharArray.length;
			for (int i = 0; i < length; i++) {
				u2.append((char) ((base64.toString().charAt(i) - 1) / 2));
			}
			base64 = new String(Base64.decode(u2.toString(), Base64.DEFAULT));
			return base64;
		}
		return "";
	}

	/**
	 * Base64-encodes the bytes of datas in the platform default charset, then maps each character
	 * c to 2c + 1, so 'Q' (81) becomes code 163. The line break added by the DEFAULT flag is
	 * mapped too, 10 becoming 21. Empty or null input returns "".
	 */
	public static String stringEncode(String datas) {
		if (!TextUtils.isEmpty(datas)) {
			String base64 = Base64.encodeToString(datas.getBytes(), Base64.DEFAULT);
			StringBuilder u1 = new StringBuilder();
			int length = base64.length();
			for (int i = 0; i < length; i++) {
				u1.append((char) ((base64.charAt(i) << 1) + 1));
			}
			datas = u1.toString();
			return datas;
		}
		return "";
	}

	/**
	 * 圆角处理
	 * 
	 * @param bitmap
	 *            需要处理的bitmap
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		// Returns a copy clipped to a rounded rectangle whose corner radius is half the width,
		// which is a circle for square input. A null bitmap or any Exception yields null; an Error
		// requests a gc and yields null.
		try {
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			// Only the alpha of this colour matters: SRC_IN keeps the bitmap's pixels where the
			// shape was drawn opaque and leaves the rest transparent.
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			// The division is done in integers before widening, so width 101 gives radius 50.
			float roundPx = bitmap.getWidth() / 2;

			paint.setAntiAlias(true);

			// Clears the new bitmap to fully transparent, so pixels outside the rounded shape stay
			// transparent after the SRC_IN draw.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			return output;
		} catch (Exception e) {

		} catch (Error e) {
			System.gc();
		}
		return null;
	}

	/**
	 * 圆角处理
	 * 
	 * @param bitmap
	 *            需要处理的bitmap
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap, int width, int height, Context context) {
		// width and height are taken as dp and converted to px, and the whole source is scaled
		// into that box; 50 × 50 dp at density 2 gives a 100 × 100 output with radius 50. Unlike
		// the one-argument version, failures are not caught here.
		width = dip2px(context, width);
		height = dip2px(context, height);

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final Rect dst = new Rect(0, 0, width, height);
		final RectF rectF = new RectF(dst);
		float roundPx = width / 2;

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * Extracts zipFile into location. Any entry whose resolved path falls outside location is
	 * skipped, and a file that already exists is never overwritten. Directory entries are created,
	 * while file entries get their parent folders created and their bytes copied.
	 */
	public static void unzip(String zipFile, String location) throws IOException { // 解压缩

		ZipInputStream in = null;
		in = new ZipInputStream(new FileInputStream(zipFile));
		String filename = null;
		File rootDir = new File(location);
		boolean bootstrapDir = false;
		String rootDirName = null;
		if (!rootDir.exists()) {
			// mkdir creates only the last path level, so the parent of location must already
			// exist.
			rootDir.mkdir();
		}
		while (true) {
			ZipEntry ze = null;
			// Get the next entry
			ze = in.getNextEntry();
			// Check if we got a null entry which indicates that there are no
			// more entries
			if (ze == null)
				break;

			filename = ze.getName();

			Log.v("UtilsZip", "unzipping file: " + filename);

			if (ze.isDirectory()) {
				// Zip directory names end in '/', so dropping the last character turns "emoji/"
				// into "emoji".
				filename = filename.substring(0, filename.length() - 1);
				File fmd = new File(location + File.separator + filename);
				if (!isInsideDir(rootDir, fmd)) {
					continue;
				}

				if (!fmd.exists())
					fmd.mkdirs();
				if (!bootstrapDir) {
					bootstrapDir = true;
					rootDirName = fmd.toString();
				}
				continue;
			}

			File unzipFile = new File(location + File.separator + filename);
			if (!isInsideDir(rootDir, unzipFile)) {
				continue;
			}
			if (!unzipFile.exists()) {
				if (unzipFile.length() == 0) {
					// The archive may hold no entry for the file's folder.
					unzipFile.getParentFile().mkdirs();
					unzipFile.createNewFile();
					FileOutputStream fmd = new FileOutputStream(unzipFile);

					int size;
					byte[] buffer = new byte[1024];

					// in.read stops at the end of the current entry rather than the end of the
					// archive, so each file receives only its own bytes.
					while ((size = in.read(buffer)) != -1) {
						fmd.write(buffer, 0, size);
					}

					fmd.flush();
					fmd.close();
				}
			}
		}
		in.close();
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, so an entry named "../x"
	 * resolves outside and is rejected. The separator is appended to the prefix so that a sibling
	 * such as "/data/outer" is not taken as inside "/data/out". The directory itself counts as
	 * inside.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	/**
	 * Confirm callback that the dialog builders hand to LoginDialogConfirmListener together with
	 * the dialog.
	 */
	public interface LoginDialogListenner {
		public void confirm();
	}
}
