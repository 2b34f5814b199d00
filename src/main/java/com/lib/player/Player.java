/*
 * Wraps a native media player behind a process-wide instance and keeps the Java side of video
 * output: a timestamped frame queue and a playback clock. play resets the clock and the queue,
 * flags a new stream and hands the url to native playback. onFrame appends decoded bitmaps to
 * mFrameQueue under queueLock and trims entries that fell behind the clock, which onTimestamp
 * moves. renderFrame, driven by the view's draw loop, picks the bitmap to show by holding
 * mPreFrame until the clock reaches its timestamp. stop and release clear the queue, and release
 * also drops the shared instance and switches the getters to fallback values.
 */
package com.lib.player;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Player {
	private String mLogTag = "Playlib::Player";
	private static Player sPlayer = null;

	static {
		// Loaded in this order when the class initializes; if any library cannot be loaded,
		// System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
		System.loadLibrary("snffmpeg");
		System.loadLibrary("rtpp");
		System.loadLibrary("snplayer");
		
	}

	private int mNativePlayer; // pointer to native opaque

	private Object object = new Object();
	private boolean mIsPlaying = false;
	private int mProtocolType = 0;
	private boolean isRetry = false;

	public Player() {
		initNative();
	}

	/**
	 * Creates the shared instance lazily; release sets sPlayer to null, so the next call builds a
	 * new Player and runs initNative again.
	 */
	public static Player getInstance() {
		if (null == sPlayer) {
			sPlayer = new Player();
		}
		return sPlayer;
	}

	public void SetRtppParams(int userId, int artistId, int roomid , int port, String strAddr, String strToken, String strPipePath) {
		mProtocolType = 1;
		initRtppNative(userId, artistId, roomid , port, strAddr ,strToken , strPipePath);
	}
	
	public boolean isPlay(){
		return mIsPlaying;
	}

	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	public int startPlay(String strUrl,int surfaceWidht) {
		return play(strUrl, surfaceWidht);
	}
	
	public void stopPlay() {
		stop();
	}
	/**
	 * Marks the player as retrying, so a new stream keeps showing the previous frame.
	 */
	public void resetRetryCount(){
		isRetry=true;
	}
	/**
	 * The clock and queue are reset before native playback starts, so queued frames from an
	 * earlier stream are not judged against the new clock. mPreFrame is kept with its timestamp
	 * set to 0, so renderFrame can keep showing its bitmap until a new frame arrives.
	 */
	public int play(String url, Map<String, String> headers,
			boolean canFastSeek, int type) {

		mTimestamp = 0.0;
		clearBuffer();
		if (mPreFrame!=null){
			mPreFrame.timestamp=0.0;
		}
		Log.e(mLogTag, "bitmap is start play");
		mNewStream = true;
		mIsPlaying = true;
		Log.e("^^^^^^^^^^^^^", "type="+type);
		return playNative(url, headers, canFastSeek, type);
	}

	/**
	 * The surfaceWidht value is passed on as the native type argument, with no headers and fast
	 * seeking always requested.
	 */
	public int play(final String url,int surfaceWidht) {
		System.gc();

		return play(url, null, true,surfaceWidht);
	}

	public int stop() {
		int result = stopNative();
		clearBuffer();
		if (null != mPreFrame) {
			Log.e(mLogTag, "bitmap is stop player ");
			mPreFrame = null;
		}

		mIsPlaying = false;
		return result;
	}

	public int setLogState(String url, int state) {
		return setLogPrintState(url, state);
	}

	/**
	 * mReleased switches getHealth to wall-clock time and getTimestamp and getFps to 0; sPlayer is
	 * cleared before the native player is freed.
	 */
	public void release() {
		Log.i("ffmpegplayer", "release");
		stop();
		mReleased = true;
		sPlayer = null;
		releaseNative();
	}

	/**
	 * After release this is the current time in whole seconds since the epoch rather than a native
	 * health value.
	 */
	public int getHealth() {
		int result;
		if (mReleased) {
			Date date = new Date();
			result = (int) (date.getTime() / 1000);
		} else {
			result = getHealthNative();
		}
		return result;
	}

	public double getTimestamp() {
		return mReleased ? 0 : mTimestamp;
	}

	public void setBackgroundBitmap(Bitmap bmp) {
		mBackgroundBitmap = bmp;
	}

	public double getFps() {
		return mReleased ? 0 : mFps;
	}

	public double getMaxFps() {
		return mMaxFps;
	}

	public double getMaxFpsTime() {
		return mMaxFpsTime;
	}

	/**
	 * Converts a rate into the minimum nanoseconds between draws, e.g. 25 fps gives 1e9 / 25 =
	 * 40,000,000 ns (40 ms).
	 */
	public void setMaxFps(double fps) {
		mMaxFps = fps;
		mMaxFpsTime = (double) (1000 * 1000 * 1000) / mMaxFps;
	}

	public void debug(boolean onoff) {
		mDebug = onoff;
	}

	public Bitmap getBackgroundBMP() {
		return mBackgroundBitmap;
	}

	/**
	 * While mNewStream is set, the first poll only stores a frame in mPreFrame and returns the
	 * background; an existing mPreFrame is shown as is. If isRetry is set and nothing is held, the
	 * code falls through and shows a polled frame at once.
	 */
	Bitmap renderFrame() {
		if (mNewStream) {
			if (null == mPreFrame&&isRetry==false) {
				mPreFrame = pollFrame();
				return mBackgroundBitmap;
			} else if (null != mPreFrame) {
				return mPreFrame.bitmap;
			}
		}

		if (null == mPreFrame) {
			mPreFrame = pollFrame();
			if (mPreFrame != null) {
				return mPreFrame.bitmap;
			} else {
				return mBackgroundBitmap;
			}
		}else if (mPreFrame.timestamp > mTimestamp) {
			return mPreFrame.bitmap;
		} else {
			// The held frame is due, so advance only if another frame is queued; showing a new
			// frame ends retry mode.
			Frame next = pollFrame();
			if (null == next){ 
				return mPreFrame.bitmap;
			}else{
				isRetry=false;
				mPreFrame = next;
				return mPreFrame.bitmap;
			}
		}
	}

	/**
	 * Opens a streaming 16-bit PCM track and starts it. The buffer aims for one second of audio,
	 * e.g. 44100 Hz stereo gives 2 * 2 * 44100 = 176,400 bytes, raised to the platform minimum if
	 * that is larger.
	 */
	private static AudioTrack prepareAudioTrack(int sampleRateInHz,
			int numberOfChannels) {
		Log.i("ffmpegplayer", "prepareAudioTrack begin");
		Log.i("ffmpegplayer", "sampleRateInHz value is " + sampleRateInHz);
		Log.i("ffmpegplayer", "numberOfChannels value is " + numberOfChannels);
		while (true) {
			int channelConfig;
			if (numberOfChannels == 1) {
				channelConfig = AudioFormat.CHANNEL_OUT_MONO;
			} else if (numberOfChannels == 2) {
				channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
			} else if (numberOfChannels == 3) {
				channelConfig = AudioFormat.CHANNEL_OUT_STEREO
						| AudioFormat.CHANNEL_OUT_FRONT_CENTER;
			} else if (numberOfChannels == 4) {
				channelConfig = AudioFormat.CHANNEL_OUT_QUAD;
			} else if (numberOfChannels == 5) {
				channelConfig = AudioFormat.CHANNEL_OUT_QUAD
						| AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
			} else if (numberOfChannels == 6) {
				channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
			} else if (numberOfChannels == 8) {
				channelConfig = AudioFormat.CHANNEL_OUT_7POINT1;
			} else {
				channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
			}

			try {
				int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
						channelConfig, AudioFormat.ENCODING_PCM_16BIT);

				int bufferSize = 2 * numberOfChannels * sampleRateInHz;
				if (bufferSize < minBufferSize)
					bufferSize = minBufferSize;

				Log.e("ffmpegplayer", "minBufferSize = " + minBufferSize);

				AudioTrack audioTrack = new AudioTrack(
						AudioManager.STREAM_MUSIC, sampleRateInHz,
						channelConfig, AudioFormat.ENCODING_PCM_16BIT,
						bufferSize, AudioTrack.MODE_STREAM);

				audioTrack.play();
				Log.i("ffmpegplayer", "prepareAudioTrack end");
				return audioTrack;
			} catch (IllegalArgumentException illegalArgumentException) {

				// fall back to fewer channels before giving up
				if (numberOfChannels > 2) {
					// For example, a rejected 6-channel setup is retried with 2 channels, then 1,
					// and the exception is rethrown only if mono also fails.
					numberOfChannels = 2;
				} else if (numberOfChannels > 1) {
					numberOfChannels = 1;
				} else {
					throw illegalArgumentException;
				}

			}
		}
	}

	/**
	 * The width is the line size rather than the visible width; null is returned if createBitmap
	 * throws an Exception.
	 */
	private Bitmap prepareFrame(int linesize, int height) {
		Bitmap frame = null;

		if (frame == null) {
			try {
				frame = Bitmap.createBitmap(linesize, height,
						Bitmap.Config.RGB_565);
			} catch (Exception e) {
			}
		}
		return frame;
	}

	/**
	 * The first call after play clears mNewStream, which ends renderFrame's new-stream handling.
	 */
	private void onFrame(Bitmap bmp, int x, int y, double timestamp) {
		mNewStream = false;

		Frame frame = new Frame();
		frame.bitmap = bmp;
		frame.timestamp = timestamp;

		queueLock.lock();
		try {
			// drop queued frames that fell behind the buffer window
			while (true) {
				Frame old = mFrameQueue.peek();
				if (null == old) {
					break;
				}
				// Only stale frames at the head are removed. With the clock at 5.0, a frame at 3.9
				// goes (3.9 + 1 <= 5.0), while one at 4.2 stays and stops the scan.
				if (old.timestamp + Player.VIDEO_BUFFER_TIME > mTimestamp) {
					break;
				}
				mFrameQueue.remove();
			}

			mFrameQueue.offer(frame);
		} finally {
			queueLock.unlock();
		}

		// Decode rate over windows of at least one second, e.g. 30 frames in 1.2e9 ns gives 25
		// fps.
		++mFpsCounter;

		double time = System.nanoTime();
		if (mFpsStart + 1000 * 1000 * 1000 < time) {
			mFps = (double) mFpsCounter * 1000 * 1000 * 1000 / (time - mFpsStart);
			mFpsStart = time;
			mFpsCounter = 0;
		}
	}

	private void onTimestamp(double timestamp) {
		mTimestamp = timestamp;
	}

	/**
	 * Returns the head frame, or null when the queue is empty, while holding the same lock onFrame
	 * holds when changing the queue.
	 */
	private Frame pollFrame() {
		queueLock.lock();

		try {
			return mFrameQueue.poll();
		} finally {
			queueLock.unlock();
		}
	}

	/**
	 * The lock is taken once per poll, and polling stops when a poll returns null.
	 */
	private void clearBuffer() {
		Frame f;
		do {
			f = pollFrame();
		} while (null != f);
	}

	private native int setLogPrintState(String url, int state);

	private native int initNative();

	private native int initRtppNative(int userId, int artistId, int roomid , int port, String strAddr, String strToken, String strPiPath);

	private native int playNative(String url, Map<String, String> headers,
			boolean canFastSeek, int type);

	private native int stopNative();

	private native void releaseNative();

	private native int getHealthNative();

	final static double VIDEO_BUFFER_TIME = 1; // seconds

	private boolean mReleased = false;
	Bitmap mBackgroundBitmap;
	Lock queueLock = new ReentrantLock();
	Queue<Frame> mFrameQueue = new LinkedList<Frame>();
	double mTimestamp = 0.0;
	boolean mNewStream = true;
	boolean mDebug;
	Frame mPreFrame;
	double mFps = 0;
	private int mFpsCounter = 0;
	private double mFpsStart = System.nanoTime();
	private double mMaxFps = 100;
	private double mMaxFpsTime = (1000 * 1000 * 1000) / mMaxFps;

	/**
	 * One decoded picture and the time, in seconds, at which it is due.
	 */
	static class Frame {
		Bitmap bitmap;
		double timestamp;
	}
}
