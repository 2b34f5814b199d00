/*
 * The shared state is a LinkedHashMap from each listener to its wanted codes, guarded by
 * synchronizing on the map itself. Registering a listener again replaces its codes. publishAction
 * copies the map under the lock, then calls the listeners outside it in registration order, so a
 * callback may register or remove listeners without a ConcurrentModificationException.
 */
package com.rennora.tool.core.manager.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the listeners and hands each published action to those registered for it, on the
 * publishing thread. Once stopped it publishes nothing; destroyed, it forgets its listeners.
 */
public class ActionPublisherBase implements ActionPublisher {
	/** Each listener with its actions; null means every action. */
	private final Map<ActionListener, int[]> listeners = new LinkedHashMap<ActionListener, int[]>();
	private boolean stopped;

	@Override
	public void publishAction(int action, Object... args) {
		Map<ActionListener, int[]> now;
		synchronized (listeners) {
			if (stopped) {
				return;
			}
			// Delivery uses this snapshot, so listeners added or removed during delivery count
			// only for later publishes.
			now = new LinkedHashMap<ActionListener, int[]>(listeners);
		}
		for (Map.Entry<ActionListener, int[]> entry : now.entrySet()) {
			if (wants(entry.getValue(), action)) {
				entry.getKey().onAction(action, args);
			}
		}
	}

	private static boolean wants(int[] actions, int action) {
		// A null array, from the one-argument register, matches everything; an empty array, from
		// the varargs form given no codes, matches nothing.
		if (actions == null) {
			return true;
		}
		for (int wanted : actions) {
			if (wanted == action) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void registerActionListener(ActionListener actionListener) {
		synchronized (listeners) {
			// Putting an existing key keeps its place in the LinkedHashMap's order but replaces
			// its codes with null.
			listeners.put(actionListener, null);
		}
	}

	@Override
	public void registerActionListener(ActionListener actionListener, int... actions) {
		synchronized (listeners) {
			// The caller's array is stored as it is, so changing it later changes what the
			// listener receives.
			listeners.put(actionListener, actions);
		}
	}

	@Override
	public void removeActionListener(ActionListener actionListener) {
		synchronized (listeners) {
			listeners.remove(actionListener);
		}
	}

	public void stopNow() {
		synchronized (listeners) {
			// Only blocks later publishes: listeners stay registered, and a publish already past
			// the lock still delivers.
			stopped = true;
		}
	}

	public void destroyNow() {
		synchronized (listeners) {
			stopped = true;
			listeners.clear();
		}
	}
}
