package com.talsarel.thread;

/**
 * The life of a task: it starts, may pause and resume, and ends either canceled or finished.
 */
public enum State {
	NOT_STARTED, RUNNING, PAUSED, CANCELED, FINISHED;

	public boolean canTransitionTo(State next) {
		switch (this) {
		case NOT_STARTED:
			// A task can be cancelled before it has ever run.
			return next == RUNNING || next == CANCELED;
		case RUNNING:
			return next == PAUSED || next == CANCELED || next == FINISHED;
		case PAUSED:
			return next == RUNNING || next == CANCELED || next == FINISHED;
		default:
			// CANCELED and FINISHED allow no way out, which matches isTerminal.
			return false;
		}
	}

	public boolean isTerminal() {
		return this == CANCELED || this == FINISHED;
	}
}
