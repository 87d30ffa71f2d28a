package com.talsarel;

/**
 * Something that has work to do, such as saving state, before the program ends.
 */
public interface Cleanupable {
    /**
     * Main calls this before the program ends, both on window close and on Exit.
     */
    void cleanup();
}
