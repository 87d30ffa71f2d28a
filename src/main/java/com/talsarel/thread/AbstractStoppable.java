/*
 * Keeps a task's State in a volatile field, starting at NOT_STARTED, and moves it to RUNNING,
 * CANCELED or FINISHED only when the current state allows it. The check and the change happen
 * together in synchronized methods, so two callers can't both make a transition.
 */
package com.talsarel.thread;

public abstract class AbstractStoppable implements Stoppable {
	private volatile State state;
	
	public AbstractStoppable() {
		setState(State.NOT_STARTED);
	}
	
	public State getState() {
		return state;
	}
	protected void setState(State state) {
		this.state = state;
	}
	
	public boolean canStart() {
		return state.canTransitionTo(State.RUNNING);
	}
	public synchronized void start() {
		if (canStart()) setState(State.RUNNING);
	}
	
	public boolean canStop() {
		return state.canTransitionTo(State.CANCELED);
	}
	public synchronized void stop() {
		if (canStop()) setState(State.CANCELED);
	}
	
	
	/**
	 * Finishing is allowed only from RUNNING or PAUSED, so a canceled task stays canceled.
	 */
	public boolean canFinish() {
		return state==State.RUNNING 
			|| state==State.PAUSED;
	}
	protected synchronized void finish() {
		if (canFinish()) setState(State.FINISHED);
	}
	
}
