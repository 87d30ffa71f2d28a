/*
 * Declares a member-less interface and one shared empty implementation, NO_PRINTING.
 */
package com.talsarel;

public interface Printable {
    Printable NO_PRINTING = new Printable() {};
}
