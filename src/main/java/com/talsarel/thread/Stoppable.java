/*
 * A Stateful task that can be started and asked to stop.
 */
package com.talsarel.thread;

public interface Stoppable extends Stateful {
	public void start();

	public void stop();
}
