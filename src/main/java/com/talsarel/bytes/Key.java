/*
 * Gives any ISeq byte-wise equality, ordering and hashing through static methods that also take
 * plain ISeq values; the instance overrides delegate to them. toString shows the bytes as
 * characters and toHex as two hex digits per byte, expecting byteAt to return 0 to 255.
 */
package com.talsarel.bytes;

/**
 * Abstract sequence of bytes that can be compared, hashed and printed
 * as text or hex.
 */
public abstract class Key implements ISeq, Comparable {

    public static int signOf(long value) {
        return (value == 0) ? 0 : (value < 0) ? -1 : 1;
    }

    public static boolean equals(ISeq seq1, ISeq seq2) {
        return compareTo(seq1, seq2) == 0;
    }

    /**
     * Same 31-multiplier fold as String.hashCode over byteAt values, so equal sequences hash
     * equally.
     */
    public static int hashCode(ISeq bytes) {
        int hash = 0;
        long len = bytes.length();
        for (int i = 0; i < len; ++i) {
            hash = 31 * hash + bytes.byteAt(i);
        }
        return hash;
    }

    /** Compares byte by byte; a null seq counts as empty. */
    public static int compareTo(ISeq seq1, ISeq seq2) {

        int result;
        if (seq1 == seq2) {
            result = 0;
        } else {
            // If seq1 is null and seq2 not, minLen is 0, so byteAt is never called on null.
            long len1 = (seq1 == null) ? 0 : seq1.length();
            long len2 = (seq2 == null) ? 0 : seq2.length();
            long minLen = Math.min(len1, len2);
            boolean differenceFound = false;
            int difference = 0;
            long i = 0;
            for (; i < minLen; ++i) {
                int b1 = seq1.byteAt(i);
                int b2 = seq2.byteAt(i);
                if (b1 != b2) {
                    difference = b1 - b2;
                    differenceFound = true;
                    break;
                }
            }
            // A mismatch returns the byte difference itself, not just its sign; if one is a prefix
            // of the other, the shorter sorts first, so "ab" against "abc" gives -1.
            result = differenceFound ? difference : signOf(len1 - len2);
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        // Equal to any ISeq with the same bytes, not only to another Key.
        return (object instanceof ISeq) && equals(this, (ISeq)object);
    }

    @Override
    public int compareTo(Object object) {
        // A non-ISeq argument throws ClassCastException.
        ISeq that = (ISeq)object;
        return compareTo(this, that);
    }

    @Override
    public int hashCode() {
        return hashCode(this);
    }

    @Override
    public String toString() {
        final int limit = 32;
        StringBuilder b = new StringBuilder();
        b.append('"');
        for (int i = 0; i < length(); ++i) {
            // Shows the first and last 32 bytes with "..." between: for 100 bytes, 0 to 31, "...",
            // then 68 to 99; up to 64 bytes print in full.
            if ((i < limit) || (i >= (length() - limit))) {
                char ch = (char)byteAt(i);
                b.append(Character.isWhitespace(ch) ? ' ' : ch);
            } else if (i == limit) {
                b.append("...");
            }
        }
        b.append('"');
        b.append(" [").append(length()).append(" bytes]");
        return b.toString();
    }

    public CharSequence toHex() {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < length(); ++i) {
            int unsignedByte = byteAt(i);
            assert 0 <= unsignedByte && unsignedByte < 256;
            String h = Integer.toHexString(unsignedByte);
            assert h.length() == 1 || h.length() == 2;
            // Pads single digits, so 10 becomes "0a".
            if (h.length() == 1) {
                hex.append('0');
            }
            hex.append(h);
        }
        return hex;
    }
}
