/*
 * Holds a one-shot activity flag: markActivity sets it, and consumeRecentActivity reads and clears
 * it atomically.
 */
package com.dordaza.afkcinematics;

import java.util.concurrent.atomic.AtomicBoolean;

final class InputActivityTracker {
	private final AtomicBoolean recentActivity = new AtomicBoolean(false);

	void markActivity() {
		recentActivity.set(true);
	}

	boolean consumeRecentActivity() {
		return recentActivity.getAndSet(false);
	}
}
