/*
 * Long division rounded to the nearest integer, with halves rounded away from zero.
 */
package com.talsarel.longs;

public class Util {

	public static long divideNearest(long numerator, long denominator) {
		if (denominator < 0) {
			denominator = -denominator;
			numerator = -numerator;
		}
		// Example: 7/2 adds 1 to give 8/2 = 4, -7/2 adds -1 to give -4, and 5/3 gives 6/3 = 2.
		long denomHalf = denominator >> 1;
		long bump = numerator > 0 ? denomHalf : -denomHalf;
		return (numerator + bump) / denominator;
	}

}
