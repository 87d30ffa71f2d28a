package com.talsarel.io;

/**
 * Base for stream sources, such as zip entries, that are not files on disk.
 */
public abstract class AbstractStreamSource implements StreamSource {
}
