/*
 * A HandlerThread base class whose subclasses post work as Messages to a Handler on their own
 * looper and publish results to registered ActionListeners through an ActionPublisherBase.
 * Messages sent before the looper is prepared are kept in a list under a lock and are flushed to
 * the new handler in onLooperPrepared. The internal callback drops messages once the manager is
 * stopped; otherwise it calls the subclass's handleMessage and prints and swallows any Throwable.
 * stopNow discards pending messages and stops the publisher. destroyNow nulls the handler, the
 * publisher and the cache, so listener registration must happen before it.
 */
package com.rennora.tool.core.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.rennora.tool.core.manager.util.ActionListener;
import com.rennora.tool.core.manager.util.ActionPublisher;
import com.rennora.tool.core.manager.util.ActionPublisherBase;
import com.rennora.tool.core.util.Log;
import com.rennora.tool.core.util.Stoppable;

import java.util.ArrayList;

/**
 * This is the implement of manager interface which will send events through
 * ActionListener and have handler thread which can process the models or do
 * things in background.
 */
public abstract class AbstractManagerWithHandlerThread extends
		HandlerThread implements Handler.Callback, Stoppable, ActionPublisher {

	/**
	 * Only stopNow sets this, and nothing clears it, so a stopped manager stays stopped.
	 */
	private boolean mIsStopped = false;
	protected Handler mHandler;
	private ActionPublisherBase mActionListener = new ActionPublisherBase();
	/**
	 * Guards handler creation and the message cache against sends arriving from other threads.
	 */
	private final Object lock = new Object();

	// Used for caching messages before the handler is created
	private ArrayList<Message> mCachedMessages;

	public AbstractManagerWithHandlerThread(String threadName) {
		super(threadName);
	}

	protected Handler getHandler() {
		return mHandler;
	}

	/**
	 * Handles the message; any error thrown is printed and swallowed.
	 * 
	 * @param msg
	 * @return whether the message counts as handled (on error, whether the
	 *         manager is stopped)
	 */
	private final boolean handleMessageWithErrorRetry(Message msg) {
		boolean handled;
		try {
			// Dispatches to the subclass's Handler.Callback implementation.
			handled = handleMessage(msg);
		} catch (Throwable e) {
			e.printStackTrace();
			// While the manager is running, a failed message is reported as unhandled.
			handled = isStopped();
		}
		return handled;
	}

	@Override
	protected void onLooperPrepared() {
		super.onLooperPrepared();
		synchronized (this.lock) {
			// The handler uses the internal callback, so every message passes the stopped check
			// before it reaches handleMessage.
			this.mHandler = new Handler(this.getLooper(), this.mInternalCallback);
			if (this.mCachedMessages != null) {
				// Cached messages are sent in the order they were queued, which keeps the original
				// send order.
				for (Message msg : this.mCachedMessages) {
					this.mHandler.sendMessage(msg);
				}
				this.mCachedMessages.clear();
				this.mCachedMessages = null;
			}
		}
	}

	@Override
	public void stopNow() {
		this.mIsStopped = true;
		// Before the looper is prepared or after destroyNow there is no handler or listener.
		if (this.mHandler != null) {
			this.mHandler.removeCallbacksAndMessages(null);
		}
		if (this.mActionListener != null) {
			this.mActionListener.stopNow();
		}
		if (this.mCachedMessages != null) {
			this.mCachedMessages.clear();
		}
	}

	@Override
	public boolean isStopped() {
		return this.mIsStopped;
	}

	@Override
	public void destroyNow() {
		// Only references are dropped; the thread's looper is not quit here.
		this.mActionListener.destroyNow();
		this.mHandler = null;
		this.mActionListener = null;
		this.mCachedMessages = null;
	}

	protected final void internalSendMessage(int what, Object... params) {
		internalSendMessageDelayed(what, 0, 0, 0, params);
	}

	protected final void internalSendMessage(int what, int delayMills, int arg1,
			int arg2) {
		// No trailing values are given, so params is an empty array and msg.obj is an empty
		// Object[].
		internalSendMessageDelayed(what, delayMills, arg1, arg2);
	}

	protected final void internalSendMessage(int what, int arg1) {
		// The trailing 0 is boxed into params, so msg.obj is Object[]{0} rather than null.
		internalSendMessageDelayed(what, 0, arg1, 0, 0);
	}

	protected final void internalSendMessage(int what, int arg1, int arg2) {
		internalSendMessageDelayed(what, 0, arg1, arg2, 0);
	}

	protected final void internalSendMessage(int what, int arg1, int arg2,
			Object... params) {
		internalSendMessageDelayed(what, 0, arg1, arg2, params);
	}

	protected void internalSendMessageDelayed(int what, int delayMills,
			int arg1, int arg2, Object... params) {
		// A send after stopNow is logged and discarded.
		if (!this.isStopped()) {
			if (this.mHandler != null) {
				// This fast path takes no lock; sendMessageDelayed makes mHandler the target of a
				// message obtained without one.
				Message message = Message.obtain(null, what, arg1, arg2, params);
				this.mHandler.sendMessageDelayed(message, delayMills);
			} else {
				// The handler is checked again under the lock because onLooperPrepared may have
				// created it after the unlocked check.
				synchronized (this.lock) {
					if (this.mHandler != null) {
						Message message = this.mHandler.obtainMessage(what,
								arg1, arg2, params);
						message.sendToTarget();
					}
					// The list is created on the first send that happens before the handler
					// exists.
					if (this.mCachedMessages == null) {
						this.mCachedMessages = new ArrayList<Message>();
					}
					this.mCachedMessages.add(Message.obtain(null, what, arg1,
							arg2, params));
				}
			}
		} else {
			Log.d("thread-handler", getClass().getSimpleName()
					+ " is stopped, will not deliver message: " + what);
		}
	}

	/**
	 * Removes only messages already queued on the handler, not ones still in the cache.
	 */
	protected void internalRemoveMessage(int what) {
		if (this.mHandler != null) {
			this.mHandler.removeMessages(what);
		}
	}

	@Override
	public final void publishAction(int action, Object... args) {
		// Actions published after stopNow or destroyNow are dropped silently.
		if (mActionListener != null && !isStopped()) {
			mActionListener.publishAction(action, args);
			Log.d("thread-handler", "Delivering message " + action);
		}
	}

	@Override
	public void registerActionListener(ActionListener actionListener) {
		mActionListener.registerActionListener(actionListener);
	}

	@Override
	public void registerActionListener(ActionListener actionListener,
			int... actions) {
		mActionListener.registerActionListener(actionListener, actions);
	}

	@Override
	public void removeActionListener(ActionListener actionListener) {
		mActionListener.removeActionListener(actionListener);
	}

	private final Handler.Callback mInternalCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (isStopped()) {
				Log.d("thread-handler",
						getClass().getSimpleName()
								+ " is stopped, will not deliver message: "
								+ msg.what);
				// Returning true stops the Handler from passing the message on to its own
				// handleMessage.
				return true;
			}
			return handleMessageWithErrorRetry(msg);
		}
	};
}
