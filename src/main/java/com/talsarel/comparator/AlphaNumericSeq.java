/*
 * Orders character sequences the way people read numbered names. compare walks both sequences with
 * two indexes; where both point at a digit, endOfDigits and skipZeros mark out each run's
 * significant digits and the runs are compared as whole numbers, otherwise the two chars are
 * compared by value. The indexes can drift apart, because equal numbers such as "03" and "3" have
 * runs of different lengths.
 */
package com.talsarel.comparator;

import java.util.Comparator;

/**
 * Compares runs of digits by their number, so "a2" comes before "a10", and other characters one by
 * one; null comes before anything else.
 */
public class AlphaNumericSeq implements Comparator<CharSequence> {

    private static boolean isDigit(char ch) {
        return '0' <= ch && ch <= '9';
    }

    private static int endOfDigits(CharSequence s, int start) {
        int end = start;
        while (end < s.length() && isDigit(s.charAt(end))) {
            end++;
        }
        return end;
    }

    private static int skipZeros(CharSequence s, int start, int end) {
        // Stopping one short of end keeps the last digit, so an all-zero run such as "000" still
        // counts as the single digit "0" and equals "0".
        while (start < end - 1 && s.charAt(start) == '0') {
            start++;
        }
        return start;
    }

    @Override
    public int compare(CharSequence s1, CharSequence s2) {
        if (s1 == null || s2 == null) {
            // Two nulls are equal; a single null sorts first.
            return (s1 == s2) ? 0 : (s1 == null) ? -1 : 1;
        }
        int i1 = 0;
        int i2 = 0;
        while (i1 < s1.length() && i2 < s2.length()) {
            char c1 = s1.charAt(i1);
            char c2 = s2.charAt(i2);
            if (isDigit(c1) && isDigit(c2)) {
                // The number with more digits, leading zeros aside, is the larger one.
                int end1 = endOfDigits(s1, i1);
                int end2 = endOfDigits(s2, i2);
                int start1 = skipZeros(s1, i1, end1);
                int start2 = skipZeros(s2, i2, end2);
                int difference = (end1 - start1) - (end2 - start2);
                // With equal counts of significant digits, the first differing digit decides: "27"
                // against "29" gives '7' - '9' = -2.
                for (int k = 0; difference == 0 && k < end1 - start1; k++) {
                    difference = s1.charAt(start1 + k) - s2.charAt(start2 + k);
                }
                if (difference != 0) {
                    return difference;
                }
                // Equal numbers, such as "a03" and "a3", move each index past its own run.
                i1 = end1;
                i2 = end2;
            } else {
                if (c1 != c2) {
                    return c1 - c2;
                }
                i1++;
                i2++;
            }
        }
        // One sequence ran out; the one with more characters left sorts later, so "a" against "a1"
        // gives 0 - 1 = -1.
        return (s1.length() - i1) - (s2.length() - i2);
    }
}
