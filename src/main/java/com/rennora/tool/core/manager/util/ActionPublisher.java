/*
 * A small event bus: listeners register for every action or for a set of codes, and publishAction
 * hands the int and its varargs to each listener that matches.
 */
package com.rennora.tool.core.manager.util;

/**
 * Publishes actions (an int and its arguments) to the listeners registered for them.
 */
public interface ActionPublisher {
	void publishAction(int action, Object... args);

	/** Registers the listener for every action. */
	void registerActionListener(ActionListener actionListener);

	/** Registers the listener for the given actions only. */
	void registerActionListener(ActionListener actionListener, int... actions);

	void removeActionListener(ActionListener actionListener);
}
