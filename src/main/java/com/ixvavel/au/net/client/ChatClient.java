/*
 * Runs one chat connection on two threads that share the socket, the connected flag and the outbox
 * queue. The caller's thread connects, starts the writer and reads until end of stream or error,
 * and then closes. The writer takes queued lines and writes them out until it meets the close
 * marker or sees connected go false. close may run from the reader, the writer or disconnect. Each
 * call clears the flag, wakes the writer with a marker and closes the socket.
 */
package com.ixvavel.au.net.client;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The chat socket: one JSON text a line, each ending in "\r\n". start connects and then reads on
 * the caller's (worker) thread, posting MSG_CONNECTED once and MSG_RECEIVED with each line; a
 * writer thread sends what sendmsg queues, so sending never blocks the UI thread.
 */
public class ChatClient {
	public static final int MSG_RECEIVED = 80000;
	public static final int MSG_CONNECTED = 80001;
	/**
	 * A distinct String instance, so the identity test in write tells it apart from a queued line
	 * whose text is also "close".
	 */
	private static final String CLOSE = new String("close");

	/**
	 * Unbounded, so offer never refuses a line. Lines wait here until the writer takes them.
	 */
	private final LinkedBlockingQueue<String> outbox = new LinkedBlockingQueue<String>();
	private volatile Socket socket;
	private volatile Handler handler;
	private volatile boolean connected;

	public void start(String host, int port, Handler handler) throws IOException {
		this.handler = handler;
		Socket s = new Socket();
		// Fails with IOException after 10 seconds at most. If it does, start throws before any
		// thread starts or any message is posted.
		s.connect(new InetSocketAddress(host, port), 10000);
		socket = s;
		// socket and connected are set before the writer thread starts, so write finds an open
		// socket.
		connected = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				write();
			}
		}).start();
		// Posted once, after the writer is running, so a line sent in reply to MSG_CONNECTED can
		// be written.
		handler.sendEmptyMessage(MSG_CONNECTED);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// Read fresh for each line, so after disconnect sets it to null no further lines
				// are posted. Empty lines are dropped.
				Handler target = this.handler;
				if (target != null && line.length() > 0) {
					target.obtainMessage(MSG_RECEIVED, line).sendToTarget();
				}
			}
		} finally {
			// Runs on end of stream and on a read error alike, which also stops the writer.
			close();
		}
	}

	private void write() {
		try {
			OutputStream out = socket.getOutputStream();
			// Lines are written exactly as queued, with no terminator added, so the caller
			// supplies the "\r\n". The loop ends at the marker or once connected is false.
			for (String line = outbox.take(); connected && line != CLOSE; line = outbox.take()) {
				out.write(line.getBytes("UTF-8"));
				out.flush();
			}
		} catch (Exception e) {
		}
		close();
	}

	/**
	 * Queues one line; false when the socket is not (or no longer) connected.
	 */
	public boolean sendmsg(String line) {
		// Short-circuits: after close nothing is queued and the caller gets false.
		return connected && outbox.offer(line);
	}

	public void disconnect() {
		// Cleared before closing, so the reader, which then fails, posts nothing more to the old
		// handler.
		handler = null;
		close();
	}

	private void close() {
		connected = false;
		// Unblocks a writer waiting in take(). Repeated close calls each add a marker, and closing
		// an already closed socket has no effect.
		outbox.offer(CLOSE);
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
	}
}
