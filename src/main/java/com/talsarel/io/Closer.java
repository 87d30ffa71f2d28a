package com.talsarel.io;

import java.io.Closeable;

/**
 * Closing for the io package; the work is done by com.talsarel.Util.
 */
public class Closer {
    /**
     * Delegates as is, with no null check or handling of its own.
     */
    public static void closeQuietly(Closeable closeable) {
        com.talsarel.Util.closeQuietly(closeable);
    }
}
