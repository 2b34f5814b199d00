/*
 * Shows image ads of three kinds on top of an Activity: 1 as a banner added to the content view, 2
 * and 3 (interstitial and launch) inside one translucent Dialog. A public show call records its
 * type in MyAd's show-type set and asks MyAd for the ad definition. showAdByType then draws a
 * random item for the type and shows it at once if its picture is marked downloaded; otherwise
 * downloadByType fetches the close button and picture, and showAd runs from the download callback.
 * Shows and clicks report to a stats API on worker threads.
 */
package com.my.adsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.my.adsdk.MyAd;
import com.my.adsdk.data.Data;
import com.my.adsdk.data.EventData;
import com.my.adsdk.data.XMLData;
import com.my.adsdk.download.DownloadListener;
import com.my.adsdk.download.MyAdDownload;
import com.my.adsdk.utils.MyAdUtils;
import com.rennora.tool.core.util.DeviceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

public class MyAdView extends RelativeLayout{
    /**
     * Static, so the constructor of the last MyAdView built decides it for every instance; showAd
     * and the click handlers read this shared value rather than a context passed in.
     */
    public static Context context;
    /**
     * Non-null while an interstitial or launch ad is open. setAd does nothing while it is set, so
     * one dialog at a time; the close button, the back key and closeAd dismiss it and reset it to
     * null.
     */
    private Dialog dialog;
    /** An interstitial or launch ad whose picture came before the close button; it shows when that comes. */
    private Runnable waitingForClose;
    /**
     * The last view drawn for each ad kind and the last close button, kept so closeAd can hide
     * them; close is shared by kinds 2 and 3.
     */
    private ImageView adBanner,
                      adInterstitial,
                      adLaunch,
                      close;
    public MyAdView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 显示横幅广告
     */
    public void showBannerAd(Context context, boolean isTop) {
        // Only records type 1 and requests the definition; drawing happens later in showBanner,
        // reached through showAdByType or showAd.
        System.out.println("  --->>  showBannerAd");
        MyAd.getInstance().getShowAdType().add(1);
        MyAd.getInstance().downloadAndParseDef(this);
    }

    /**
     *  显示横广告条
     * @param context
     * @param barDataMap
     * @param adsDataMap
     */
    private void showBanner(Context context, Map<String, String> barDataMap, Map<String, String> adsDataMap) {
        // Unlike kinds 2 and 3, no Dialog is used: each call adds a new full-screen layout to the
        // Activity's content, so context must be an Activity.
        adBanner = new ImageView(context);
        String res_path = Data.getInstance().getMyAdSDKPath() + "/" + pictureName(barDataMap, adsDataMap);
        System.out.println("res path = " + res_path);
        final Bitmap bitmap = BitmapFactory.decodeFile(res_path);
        adBanner.setImageBitmap(bitmap);
        //填充、添加view
        RelativeLayout layout = new RelativeLayout(context);
        LayoutParams layout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layout_params);
        ((Activity) context).addContentView(layout, layout_params);

        layout.addView(adBanner);
        LayoutParams ad_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adBanner.setLayoutParams(ad_params);
        //设置横幅广告条的大小、位置
        int bitmap_w = bitmap.getWidth();
        int bitmap_h = bitmap.getHeight();
        int screen_w = Data.getInstance().getScreenWidth();
        int screen_h = Data.getInstance().getScreenHeight();
        int init_w = Data.getInstance().isLandscape() ? 1280 : 720;
        int init_h = Data.getInstance().isLandscape() ? 720 : 1280;
        //狭长的条默认适应 横向宽度
        ad_params.width = screen_w * bitmap_w / init_w;
        ad_params.height = screen_h * bitmap_h / init_h;
        ad_params.leftMargin = (screen_w - ad_params.width) / 2;
        ad_params.topMargin = 0;

        adBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAdUtils.openWebview(MyAdView.context, adsDataMap.get("linkUrl"));
            }
        });

    }

    /**
     * 显示插屏广告
     */
    public void showInterstitialAd(Context context) {
        System.out.println("  --->>  showLaunchAd");
        // Records type 2; the ad is drawn later through showInterstitial.
        MyAd.getInstance().getShowAdType().add(2);
        MyAd.getInstance().downloadAndParseDef(this);
    }

    /**
     * 展示插屏广告
     * @param context
     * @param barDataMap
     * @param adsDataMap
     */
    private void showInterstitial(Context context, Map<String, String> barDataMap, Map<String, String> adsDataMap) {
        // Clickable so the layout consumes taps around the picture; the close handler turns this
        // off.
        RelativeLayout layout = new RelativeLayout(context);
        layout.setClickable(true);
        // setAd must run first: it assigns adInterstitial and puts it in this layout, and setClose
        // checks both.
        setAd(context, 2, barDataMap, adsDataMap, layout);
        setClose(context, adsDataMap, layout, adInterstitial);
    }
    /**
     * 显示启动广告
     * @param context
     */
    public void showLaunchAd(Context context) {
        System.out.println("  --->>  showLaunchAd");
        // Records type 3; the ad is drawn later through showLaunch.
        MyAd.getInstance().getShowAdType().add(3);
        MyAd.getInstance().downloadAndParseDef(this);
    }

    /**
     * 显示广告启动页
     * @param context
     * @param barDataMap
     * @param adsDataMap
     */
    private void showLaunch(final Context context, final Map<String, String> barDataMap, final Map<String, String> adsDataMap) {
        final RelativeLayout layout = new RelativeLayout(context);
        layout.setClickable(true);
        setAd(context, 3, barDataMap, adsDataMap, layout);
        //启动图广告3秒后显示关闭按钮
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setClose(context, adsDataMap, layout, adLaunch);
            }
        },3000);
    }
    /**
     * 填充广告
     * @param context
     * @param type
     * @param barDataMap
     * @param adsDataMap
     * @param layout
     */
    private void setAd(final Context context, final int type, final Map<String, String> barDataMap, final Map<String, String> adsDataMap, RelativeLayout layout) {
        // Nothing happens while a dialog is open or when the cached picture cannot be decoded; the
        // type's view field then keeps its old value.
        if (dialog == null) {
            final ImageView adView = new ImageView(context);
            String res_path = Data.getInstance().getMyAdSDKPath() + "/" + pictureName(barDataMap, adsDataMap);
            System.out.println("res path = " + res_path);
            final Bitmap bitmap = BitmapFactory.decodeFile(res_path);
            if (bitmap != null) {
                adView.setImageBitmap(bitmap);
                //布局
                LayoutParams layout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layout.setLayoutParams(layout_params);
                layout.addView(adView);

                //布局拉伸按比例适应屏幕
                LayoutParams ad_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                adView.setLayoutParams(ad_params);
                int bitmap_w = bitmap.getWidth();
                int bitmap_h = bitmap.getHeight();
                int screen_w = Data.getInstance().getScreenWidth();
                int screen_h = Data.getInstance().getScreenHeight();
                int init_w = Data.getInstance().isLandscape() ? 1280 : 720;
                int init_h = Data.getInstance().isLandscape() ? 720 : 1280;
                float rateX = (float) screen_w / init_w;
                float rateY = (float) screen_h / init_h;
                // The smaller factor keeps the aspect and fits the whole picture: portrait
                // 1080x1920 gives rateX = rateY = 1.5, so a 600x800 picture becomes 900x1200 with
                // margins 90 left and 360 top, centred.
                float rate = Math.min(rateX, rateY);
                ad_params.width = (int) (rate * bitmap_w);
                ad_params.height = (int) (rate * bitmap_h);
                ad_params.leftMargin = (screen_w - ad_params.width) / 2;
                ad_params.topMargin = (screen_h - ad_params.height) / 2;

                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.println("  --->>  devuser++++++111111");
                        // The stats call is made with 2 for a click (shows pass 1) and runs on its
                        // own thread to keep network work off the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MyAdDownload.sendApi("http://stats.example/api/myworld/add_sdk.php", barDataMap.get("name"), 2, Integer.valueOf(barDataMap.get("type")));
                            }
                        }).start();
                        MyAdUtils.openWebview(MyAdView.context, adsDataMap.get("linkUrl"));
                        dotHere(MyAdView.context, adsDataMap.get("linkUrl"));
                    }
                });

                // The dialog window copies the Activity window's flags so it keeps the same window
                // mode over it.
                dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setFlags(((Activity) context).getWindow().getAttributes().flags,
                        ((Activity) context).getWindow().getAttributes().flags);
                dialog.setContentView(layout);

                dialog.setCanceledOnTouchOutside(false);
                // Back or backslash dismisses the ad and frees the slot; returning false leaves
                // the key event to the default handling.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                        if (KeyEvent.KEYCODE_BACK == i || KeyEvent.KEYCODE_BACKSLASH == i) {
                            MyAdView.this.dialog.dismiss();
                            MyAdView.this.dialog = null;
                        }
                        return false;
                    }
                });
                dialog.show();

                switch (type) {
                    case 1:
                        adBanner = adView;
                        break;
                    case 2:
                        adInterstitial = adView;
                        break;
                    case 3:
                        adLaunch = adView;
                        break;
                }
            }
        }
    }
    /**
     * 点击统计
     */
    public void dotHere(Context context, String downUrl){
        // Builds a click-report URL from the link and device values and sends it with a GET on a
        // new thread.
        Log.d("--devuser", downUrl);

        String imei = DeviceUtils.getIMEI(context);
        String imeiMd5 = MyAdDownload.MD5(imei);
        String M2 = DeviceUtils.getStatus2(context).toLowerCase();
        // getNetApnConfig is read only after init has run with this context.
        NetApnManager.getInstance();
        NetApnManager.init(context);
        String netType = "" + NetApnManager.getInstance().getNetApnConfig().getNetType();//网络类型
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The text after the last '=' of the link, e.g. "id=42" gives "42"; with no '='
        // lastIndexOf is -1 and the whole link is used.
        String appId = downUrl.substring(downUrl.lastIndexOf("=") + 1, downUrl.length());
        String productName = "qnbfq";

        try {
            // Encoded so the link's own '?', '&' and '=' stay inside the resurl parameter; UTF-8
            // is always supported in Java, so the raw link is kept only in theory.
            downUrl = URLEncoder.encode(downUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("--devuser", downUrl);
        String dotUrl = "https://res.qhsetup.com/360baohe/download.php?resurl="
                + downUrl + "&m=" + imeiMd5 + "&m2=" + M2 + "&nt="
                + netType + "&v=" + versionName + "&si=" + appId + "&mk="
                + productName + "&at=1&begin=0";
        Log.d("--devuser", dotUrl);
        // Android rejects network calls on the main thread, so the GET runs on a new thread and
        // its result is not used.
        new Thread() {
            public void run() {
                super.run();
                executeHttpGet(dotUrl);
            };
        }.start();
    }

    /**
     * Opening the input stream sends the request. Any exception, including a bad URL or failed
     * connection, makes the result null, and the finally block always disconnects and closes the
     * reader.
     */
    public String executeHttpGet(String httpUrl) {
        HttpURLConnection connection = null;
        InputStreamReader in = null;
        String returnContent = null;
        try {
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();

            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(in);
            StringBuffer strBuffer = new StringBuffer();
            returnContent = strBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            returnContent = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnContent;
    }

    /**
     * 设置广告关闭按钮
     * @param context
     * @param adsDataMap
     * @param layout
     * @param adView
     */
    private void setClose(Context context, final Map<String, String> adsDataMap, final RelativeLayout layout, final ImageView adView) {
        // Only the ad that setAd put in this layout gets a close button: one asked for while
        // another ad's dialog is open shows nothing.
        if (dialog != null && adView != null && adView.getParent() == layout) {
            // Stored in the field as well, so closeAd can hide the latest close button.
            final ImageView close = this.close = new ImageView(context);
            String res_path = Data.getInstance().getMyAdSDKPath() + "/" + "close.png";
            System.out.println("res path = " + res_path);
            Bitmap bitmap = BitmapFactory.decodeFile(res_path);
            close.setImageBitmap(bitmap);
            layout.addView(close);
            //关闭按钮位置
            LayoutParams close_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            close.setLayoutParams(close_params);

            int bitmap_w = bitmap.getWidth();
            int bitmap_h = bitmap.getHeight();
            int screen_w = Data.getInstance().getScreenWidth();
            int screen_h = Data.getInstance().getScreenHeight();
            int init_w = Data.getInstance().isLandscape() ? 1280 : 720;
            int init_h = Data.getInstance().isLandscape() ? 720 : 1280;
            float rateX = (float) screen_w / init_w;
            float rateY = (float) screen_h / init_h;
            float rate = Math.min(rateX, rateY);
            close_params.width = (int) (rate * bitmap_w);
            close_params.height = (int) (rate * bitmap_h);
            // Placed at the ad's top-right corner inside its bounds: with the ad at left 90, width
            // 900 and a 60 px picture scaled by 1.5 to 90, leftMargin is 90 + 900 - 90 = 900 and
            // topMargin the ad's 360. This relies on setAd having set the ad's width in pixels.
            close_params.leftMargin = ((MarginLayoutParams) adView.getLayoutParams()).leftMargin
                    + adView.getLayoutParams().width - close_params.width;
            close_params.topMargin = ((MarginLayoutParams) adView.getLayoutParams()).topMargin;

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Hides the views, lets taps through again and frees the dialog slot so the
                    // next ad can open.
                    adView.setVisibility(View.GONE);
                    close.setVisibility(View.GONE);
                    layout.setClickable(false);
                    if (MyAdView.this.dialog != null) {
                        MyAdView.this.dialog.dismiss();
                        MyAdView.this.dialog = null;
                    }
                }
            });
        }
    }

    /**
     * 用户逻辑调用，需要展示广告控制
     */
    public void showAdByType(Context context, int type) {
        // Does nothing until the XML has been parsed; the type then stays in the show-type set.
        if (Data.getInstance().isXMLParse()) {
            //广告事件数据
            EventData eventData = XMLData.getInstance().getEventData(type);
            if (eventData == null) {
                // No event for this type, so the request is dropped from the set.
                MyAd.getInstance().getShowAdType().remove(type);
                System.out.println("ShowAdType size = " + MyAd.getInstance().getShowAdType().size());
                return;
            }
            //广告条数据
            Map<String,String> barDataMap = null;
            for (int i = 0; i < XMLData.getInstance().getAdBarData().size(); i++) {
                // Takes the first bar whose "type" matches.
                if (Integer.parseInt(XMLData.getInstance().getAdBarData().get(i).get("type")) == type) {
                    barDataMap = XMLData.getInstance().getAdBarData().get(i);
                    break;
                }
            }
            //随机产生广告
            Random ran = new Random();
            // Needs at least one item: nextInt rejects a bound of zero.
            int index = ran.nextInt(eventData.getAdsData().getItemData().size());
            System.out.println("ads data index = " + index);
            final Map<String,String> adsItemDataMap = eventData.getAdsData().getItemData().get(index);

            String fileName = pictureName(barDataMap, adsItemDataMap);
            System.out.println("===filename = " + fileName);
            // Unknown names default to false so the get below never unboxes null.
            if (!MyAd.getInstance().getDownloadImg().containsKey(fileName)) {
                MyAd.getInstance().getDownloadImg().put(fileName, false);
            }

            // The picture is cached, so the request leaves the set and the ad is drawn now; kinds
            // 2 and 3 are drawn only when close.png is marked downloaded too.
            if (MyAd.getInstance().getDownloadImg().get(fileName)) {
                System.out.println("=== direct show");
                MyAd.getInstance().getShowAdType().remove(type);
                System.out.println("ShowAdType size = " + MyAd.getInstance().getShowAdType().size());
                switch (type) {
                    case 1: {
                        showBanner(context, barDataMap, adsItemDataMap);
                    }
                    break;
                    case 2: {
                        if (MyAd.getInstance().getDownloadImg().get("close.png")) {
                            showInterstitial(context, barDataMap, adsItemDataMap);
                        }
                    }
                    break;
                    case 3: {
                        if (MyAd.getInstance().getDownloadImg().get("close.png")) {
                            showLaunch(context, barDataMap, adsItemDataMap);
                        }
                    }
                    break;
                }
                //广告展示API统计
                final String name = barDataMap.get("name");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports a show (1) for this bar name and type.
                        MyAdDownload.sendApi("http://stats.example/api/myworld/add_sdk.php", name, 1, type);
                    }
                }).start();

            } else {
                // Not cached: the type stays in the set for downloadByType to claim.
                downloadByType(type);
            }
        }
    }

    /**
     * 调用对应广告展示
     * @param barDataMap
     * @param adsDataMap
     */
    private void showAd(Map<String,String> barDataMap, Map<String,String> adsDataMap) {
        // Runs from the picture's download callback and uses the static context, not a passed one.
        System.out.println("adsDataMap: " + adsDataMap.toString());
        final int adType = Integer.parseInt(barDataMap.get("type"));
        final String adName = barDataMap.get("name");
        System.out.println("=== download and show:" + barDataMap.get("type") + "_" + barDataMap.get("pxi") + "." + adsDataMap.get("mediaType"));
        switch (adType) {
            case 1:
                showBanner(context, barDataMap, adsDataMap);
                break;
            case 2:
                if (MyAd.getInstance().getDownloadImg().get("close.png")) {
                    showInterstitial(context, barDataMap, adsDataMap);
                } else {
                    // The close picture isn't ready, so the show is parked; only one can wait, and
                    // a later one replaces it. downloadClose's success handler runs it.
                    waitingForClose = new Runnable() {
                        @Override
                        public void run() {
                            showInterstitial(context, barDataMap, adsDataMap);
                        }
                    };
                }
                break;
            case 3:
                if (MyAd.getInstance().getDownloadImg().get("close.png")) {
                    showLaunch(context, barDataMap, adsDataMap);
                } else {
                    waitingForClose = new Runnable() {
                        @Override
                        public void run() {
                            showLaunch(context, barDataMap, adsDataMap);
                        }
                    };
                }
                break;
        }
        //广告展示统计
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyAdDownload.sendApi("http://stats.example/api/myworld/add_sdk.php", adName, 1, adType);
            }
        }).start();
    }

    /**
     * For 2 and 3 the one shared dialog is dismissed whichever kind opened it; for 1 only the
     * picture is hidden and its layout stays in the Activity.
     */
    public void closeAd(int type) {
        switch (type) {
            case 1:
                if (adBanner != null) {
                    adBanner.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (adInterstitial != null) {
                    adInterstitial.setVisibility(View.GONE);
                }
                if (close != null) {
                    close.setVisibility(View.GONE);
                }
                if (dialog != null) {
                    Log.i("dialog","======");
                    dialog.dismiss();
                    dialog = null;
                }
                break;
            case 3:
                if (adLaunch != null) {
                    adLaunch.setVisibility(View.GONE);
                }
                if(close != null){
                    close.setVisibility(View.GONE);
                }
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                break;
        }
    }

    /**
     * 根据展示广告的类型，下载关闭按钮图片和广告图片
     * @param type
     */
    public void downloadByType(int type) {
        // Claiming the type by removing it from the set means a second call for the same type
        // finds -1 and starts no further downloads.
        final int adType = hasType(type);
        System.out.println("adType = " + adType);
        if(adType != -1) {
            MyAd.getInstance().getShowAdType().remove(adType);
            System.out.println("ShowAdType size = " + MyAd.getInstance().getShowAdType().size());
            //下载关闭按钮图片
            downloadClose(adType);
            //下载广告图片
            downloadImg(adType);
        }
    }

    /** The cached picture of the item for the bar: the bar's type and size, and the item's own resUrl. */
    private static String pictureName(Map<String, String> barDataMap, Map<String, String> adsDataMap) {
        // For bar type "2", pxi "720" and mediaType "png" this gives "2_720_" plus the MD5 of
        // resUrl plus ".png"; a missing map value appears as "null" in the name.
        return barDataMap.get("type") + "_" + barDataMap.get("pxi") + "_" + MyAdDownload.MD5(adsDataMap.get("resUrl"))
                + "." + adsDataMap.get("mediaType");
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so a name such as "../x.png" lands outside
     * the SDK folder and is rejected. The separator is appended so a sibling folder whose name
     * starts with the same text does not pass. Failure to resolve counts as outside.
     */
    private static boolean isInSdkPath(String fileName) {
        try {
            File base = new File(Data.getInstance().getMyAdSDKPath()).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath().endsWith(File.separator)
                    ? base.getPath() : base.getPath() + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the argument itself when it is in MyAd's show-type set, else -1, so -1 must never be
     * used as a type.
     */
    private int hasType(int adType) {
        for (Integer type : MyAd.getInstance().getShowAdType()) {
            if (type == adType) {
                return type;
            }
        }
        return -1;
    }
    /**
     * 下载关闭图标
     * @param adType
     */
    private void downloadClose(int adType) {
        // Only interstitial and launch ads have a close button.
        if (adType == 2 || adType == 3) {
            final String fileClose = "close.png";
            System.out.println("===fileClose = " + fileClose);
            if (!MyAd.getInstance().getDownloadImg().containsKey(fileClose)) {
                MyAd.getInstance().getDownloadImg().put(fileClose, false);
            }
            if (!MyAd.getInstance().getDownloadImg().get(fileClose)) {
                MyAdDownload download = new MyAdDownload();
                download.downloadCallBack.setDownloadListener(null, null, new DownloadListener() {
                    @Override
                    public void onDownloadSuccess(Map<String, String> barData, Map<String, String> adsData) {
                        System.out.println("download common res finished");
                        // Marked true before a parked show runs, because showAd and the show paths
                        // test this flag.
                        MyAd.getInstance().getDownloadImg().put(fileClose, true);
                        if (waitingForClose != null) {
                            Runnable show = waitingForClose;
                            waitingForClose = null;
                            show.run();
                        }
                    }

                    @Override
                    public void onDownloadFail() {
                        System.out.println("download common res fail");
                        // Left false so a later request tries the download again.
                        MyAd.getInstance().getDownloadImg().put(fileClose, false);
                    }
                });
                // The close picture's URL is the "commonRes" entry of the config data.
                download.download(XMLData.getInstance().getConfigData().get("commonRes"), fileClose);
            }
        }
    }

    /**
     * 下载广告图片
     * @param adType
     */
    private void downloadImg(int adType) {
        //广告事件数据
        EventData eventData = XMLData.getInstance().getEventData(adType);
        // No event for this type: the request is dropped and nothing is downloaded.
        if (eventData == null) {
            MyAd.getInstance().getShowAdType().remove(adType);
            System.out.println("ShowAdType size = " + MyAd.getInstance().getShowAdType().size());
            return;
        }
        //广告条数据
        Map<String,String> barDataMap = null;
        for (int i = 0; i < XMLData.getInstance().getAdBarData().size(); i++) {
            if (Integer.parseInt(XMLData.getInstance().getAdBarData().get(i).get("type")) == adType) {
                barDataMap = XMLData.getInstance().getAdBarData().get(i);
                break;
            }
        }
        //随机产生广告
        Random ran = new Random();
        // A fresh draw, independent of the one in showAdByType, so it may pick another item.
        final int index = ran.nextInt(eventData.getAdsData().getItemData().size());
        System.out.println("ads data index = " + index);
        final Map<String,String> adsItemDataMap = eventData.getAdsData().getItemData().get(index);

        String fileName = pictureName(barDataMap, adsItemDataMap);
        System.out.println("===filename = " + fileName);
        // Checked before any download because the name is built from values in the ad data.
        if (!isInSdkPath(fileName)) {
            System.out.println("invalid file name: " + fileName);
            return;
        }
        if (!MyAd.getInstance().getDownloadImg().containsKey(fileName)) {
            MyAd.getInstance().getDownloadImg().put(fileName, false);
        }
        if (!MyAd.getInstance().getDownloadImg().get(fileName)) {
            MyAdDownload download = new MyAdDownload();

            download.downloadCallBack.setDownloadListener(barDataMap, adsItemDataMap, new DownloadListener() {
                @Override
                public void onDownloadSuccess(Map<String, String> barData, Map<String, String> adsData) {
                    System.out.println("download img finished");
                    // Marks the picture cached under the name built from the maps the callback
                    // receives, then shows it.
                    MyAd.getInstance().getDownloadImg().put(pictureName(barData, adsData), true);
                    showAd(barData, adsData);
                }

                @Override
                public void onDownloadFail() {
                    System.out.println("download img fail");
                }
            });
            download.download(adsItemDataMap.get("resUrl"), adType + "_" + barDataMap.get("pxi") + "." + adsItemDataMap.get("mediaType"), fileName);
        } else {
            // This draw may pick an item whose picture is already here: it shows at once.
            showAd(barDataMap, adsItemDataMap);
        }
    }
}
