/*
 * A lifecycle contract: stopNow halts the work, isStopped reports that, and destroyNow releases
 * it.
 */
package com.rennora.tool.core.util;

/**
 * Work that can be stopped, and then destroyed.
 */
public interface Stoppable {
	void stopNow();

	boolean isStopped();

	void destroyNow();
}
