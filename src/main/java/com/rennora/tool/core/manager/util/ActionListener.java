/*
 * Called on the publishing thread with the action and the exact args passed to publishAction.
 */
package com.rennora.tool.core.manager.util;

/**
 * Hears the actions an ActionPublisher publishes.
 */
public interface ActionListener {
	void onAction(int action, Object... args);
}
