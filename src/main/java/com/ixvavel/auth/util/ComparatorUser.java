/*
 * Sorts room users on three keys in turn, each descending, through one shared instance.
 */
package com.ixvavel.auth.util;

import com.ixvavel.au.bean.UserBase;

import java.util.Comparator;

/**
 * Orders room users: the host (weight 1000) and higher weights first, then managers, then the
 * richer.
 */
public class ComparatorUser implements Comparator {
	private static final ComparatorUser instance = new ComparatorUser();

	public static Comparator getInstance() {
		return instance;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		UserBase a = (UserBase) lhs;
		UserBase b = (UserBase) rhs;
		if (a.getWeight() != b.getWeight()) {
			// Descending. For example, weights 1000 and 10 give 10 - 1000 < 0, which puts the
			// weight-1000 user first.
			return b.getWeight() - a.getWeight();
		}
		if (a.getManagerLevel() != b.getManagerLevel()) {
			return b.getManagerLevel() - a.getManagerLevel();
		}
		// Long.compare is used because wealth is a long and a plain subtraction could overflow.
		// The arguments are swapped for descending order.
		return Long.compare(b.getWealth(), a.getWealth());
	}
}
