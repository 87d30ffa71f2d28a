/*
 * A source that can be read: a short name, a longer description, and its input stream.
 */
package com.talsarel.io;

import java.io.InputStream;

public interface StreamSource {
    String getName();
    String getDescription();
    InputStream getInputStream();
}
