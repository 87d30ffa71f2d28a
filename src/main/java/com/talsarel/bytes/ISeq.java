/*
 * Read-only byte sequence addressed by a long index, with its length.
 */
package com.talsarel.bytes;

public interface ISeq {
    int byteAt(long index);
    long length();
}
