/*
 * Shows the shared Player's video on a SurfaceView from a dedicated thread. surfaceCreated starts
 * a DrawThread that calls draw in a loop until surfaceDestroyed clears its flag and joins it. Each
 * draw waits for the player's minimum frame interval, asks renderFrame for a bitmap and paints it:
 * decoded frames are scaled to cover the surface and cropped at the centre, while the background
 * bitmap is drawn unscaled. tempBitmap keeps the last decoded frame so it can stand in for the
 * background. A timer reads player health every five seconds for the debug overlay.
 */
package com.lib.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Timer;
import java.util.TimerTask;

public class View extends SurfaceView implements SurfaceHolder.Callback {
	private PaintFlagsDrawFilter pfd = null;
	private Context context = null;
	/**
	 * Last decoded frame drawn; it is shown instead of the background or a null result from
	 * renderFrame.
	 */
	private Bitmap tempBitmap=null;
	public View(Context context) {
		super(context);
		init();
		this.context = context;
		Log.i("FFMpegPlayer", "View(Context context)");
	}

	public View(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		this.context = context;
		Log.i("FFMpegPlayer", "View(Context context, AttributeSet attrs)");
	}

	public View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		this.context = context;
		Log.i("FFMpegPlayer", "View(Context context, AttributeSet attrs, int defStyle)");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i("FFMpegPlayer", "surfaceChanged w:" + width + ", h: " + height + ", f: " + format);
		mWidth = width;
		mHeight = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("FFMpegPlayer", "surfaceCreated");
		mSurfaceHolder = holder;
		// Each surface creation starts a new thread. surfaceDestroyed clears the flag and waits
		// for the old thread to finish its current draw and exit.
		mDrawThread = new DrawThread(this);
		mDrawThread.mRunning = true;
		mDrawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("FFMpegPlayer", "surfaceDestroyed");
		mDrawThread.mRunning = false;
		try {
			// The UI thread blocks here until the draw thread finishes its pass and exits, so no
			// draw uses the holder after the surface is gone; an interrupt is only logged.
			mDrawThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Log.i("FFMpegPlayer", "onAttachedToWindow");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the health polling, which only init schedules.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		Log.i("FFMpegPlayer", "onDetachedFromWindow");
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Log.i("FFMpegPlayer", "onWindowVisibilityChanged " + visibility);
	}

	void draw() {
		// Sleeps in 10 ms steps until more than getMaxFpsTime has passed since the last draw; at
		// the default 100 fps that is 10 ms.
		double time = mPlayer.getMaxFpsTime();
		double time2;
		// wait until the minimum frame interval has passed
		while (true) {
			time2 = System.nanoTime();
			if (mPreDraw + time < time2) {
				mPreDraw = time2;
				break;
			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

		}

		Canvas canvas = mSurfaceHolder.lockCanvas();
		// No surface is available, so return without posting and without counting this pass.
		if (null == canvas) {
			return;
		}

		if (null != pfd) {
			canvas.setDrawFilter(pfd);
		}
		canvas.drawRGB(0, 0, 0);

		Bitmap bmp = null;
		try {
			bmp = mPlayer.renderFrame();
			if (bmp == mPlayer.getBackgroundBMP()&&tempBitmap!=null) {//注意 这个可以优化画面
				bmp = tempBitmap;
			}
			// renderFrame gave nothing, so fall back to the last frame, then to the background.
			if (bmp == null){
				if (tempBitmap != null){
					bmp = tempBitmap;
				}else{
					bmp = mPlayer.getBackgroundBMP();
				}
			}
			if (bmp != mPlayer.getBackgroundBMP()){
				tempBitmap = bmp;
				canvas.save();
				int surface_w = mWidth;// 获取SurfaceView宽度
				int surface_h = mHeight;// 获取SurfaceView高度

				float bmp_w = bmp.getWidth();
				float bmp_h = bmp.getHeight();

				// Cover scaling uses the larger ratio. A 640x360 frame on a 1080x1920 surface
				// gives 1.6875 and 5.333, so the frame grows to about 3413x1920 and a move_x of
				// about 1167 centres it.
				float ration_w = surface_w / bmp_w;
				float ration_h = surface_h / bmp_h;

				float ration = ration_w > ration_h ? ration_w : ration_h;

				float move_x = (bmp_w * ration - surface_w) / 2;
				float move_y = (bmp_h * ration - surface_h) / 2;

				// translate runs before scale, so the offsets are in surface pixels.
				canvas.translate(-move_x, -move_y);
				canvas.scale(ration, ration);

				canvas.drawBitmap(bmp, 0, 0, null);
				canvas.restore();
			} else if (bmp == mPlayer.getBackgroundBMP()) {
				if (bmp != null) {
					// Centres the background in a box as wide as the display and three quarters as
					// tall, not in the surface. The context must be an Activity, or the cast
					// throws and the catch leaves only the black fill.
					int width = ((Activity) this.context).getWindowManager()
							.getDefaultDisplay().getWidth();
					int height = (int) (width * 0.75F);
					float bw = bmp.getWidth();
					float bh = bmp.getHeight();

					float bx = (width - bw) / 2;
					float by = (height - bh) / 2;

					canvas.save();
					canvas.drawBitmap(bmp, bx, by, null);
					canvas.restore();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();

		}

		++mFpsCounter;
		// View draw rate over windows of at least one second, shown beside the player's decode
		// rate.
		if (mFpsStart + 1000 * 1000 * 1000 < time2) {
			mFps = (double) mFpsCounter * 1000 * 1000 * 1000 / (time2 - mFpsStart);
			mFpsStart = time2;
			mFpsCounter = 0;
		}

		// Draws red 24-pixel text lines at y 32, 64 and 96.
		if (mPlayer.mDebug) {

			String fps = String.format("FPS: %.2f/%.2f", mFps, mPlayer.getFps());
			canvas.drawText(fps, 5, 32, mPaint);
			String health = "HLT: " + mHealth;
			canvas.drawText(health, 5, 64, mPaint);
			String time3 = String.format("TSP: %.3f", mPlayer.getTimestamp());
			canvas.drawText(time3, 5, 96, mPaint);
		}
		mSurfaceHolder.unlockCanvasAndPost(canvas);
	}

	private void init() {
		pfd = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(24);
		mPaint.setColor(0xffff0000);
		mPlayer = Player.getInstance();
		mFpsStart = System.nanoTime();
		// Reads health at once and then every 5000 ms on the Timer thread; mHealth is only read by
		// the debug overlay.
		mTimer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				mHealth = mPlayer.getHealth();
			}
		}, 0, 5000);
		getHolder().addCallback(this);
	}

	class DrawThread extends Thread {
		public DrawThread(View v) {
			super("Video DrawThread");
			mView = v;
		}

		public void run() {
			while (mRunning) {
				mView.draw();
			}
			// Drops the player's held frame so the next stream starts from the queue or the
			// background.
			Player.getInstance().mPreFrame=null;
		}

		/**
		 * Volatile because the UI thread clears it while this thread reads it in its loop.
		 */
		public volatile boolean mRunning = true;
		private View mView;
	}

	private Paint mPaint = new Paint();
	private Player mPlayer = null;
	private Timer mTimer = new Timer();
	private int mHealth = 0;
	private double mFps = 0;
	private int mFpsCounter = 0;
	private double mFpsStart = 0.0;
	private double mPreDraw = (double) 0;
	/**
	 * Used until surfaceChanged reports the real size.
	 */
	private int mWidth = 320;
	private int mHeight = 240;

	private DrawThread mDrawThread = null;
	private SurfaceHolder mSurfaceHolder = null;
}
