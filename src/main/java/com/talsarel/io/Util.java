/*
 * An empty subclass that exposes `Closer`'s static helpers, such as `closeQuietly`, under this
 * name.
 */
package com.talsarel.io;

public class Util extends Closer {
}
