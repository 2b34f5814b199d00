/*
 * A single shared pool for background work, with a check for whether any task is running.
 */
package com.ixvavel.auth.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The pool that runs the list loads; a pull or scroll starts no new load while one runs.
 */
public class ThreadPoolWrap {
	private static final ThreadPoolWrap instance = new ThreadPoolWrap();
	/**
	 * Three threads over an unbounded queue: a fourth task waits instead of failing.
	 */
	private final ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);

	public static ThreadPoolWrap getThreadPool() {
		return instance;
	}

	public void execute(Runnable task) {
		pool.execute(task);
	}

	public boolean isThreadPoolActive() {
		// Counts tasks that are running, not queued ones, and getActiveCount is only approximate.
		return pool.getActiveCount() > 0;
	}
}
