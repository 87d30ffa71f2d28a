/*
 * Gives read access to an object's current State.
 */
package com.talsarel.thread;

public interface Stateful {
	public State getState();
}
