/*
 * Sorts guards by online state and then by level, as a shared instance.
 */
package com.ixvavel.auth.util;

import com.ixvavel.au.bean.Guard;

import java.util.Comparator;

/**
 * Orders guards: online (1) before offline (2), then the higher level first.
 */
public class ComparatorGuard implements Comparator {
	private static final ComparatorGuard instance = new ComparatorGuard();

	public static Comparator getInstance() {
		return instance;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		Guard a = (Guard) lhs;
		Guard b = (Guard) rhs;
		if (a.getOnline() != b.getOnline()) {
			// Ascending, so online 1 comes before offline 2. For example, 1 - 2 = -1 puts a first.
			return a.getOnline() - b.getOnline();
		}
		// Descending by level. For a at level 5 and b at level 3, 3 - 5 = -2 puts a first.
		return b.getLevel() - a.getLevel();
	}
}
