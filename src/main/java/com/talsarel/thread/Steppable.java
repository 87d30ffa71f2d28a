package com.talsarel.thread;

/**
 * Reports progress as a count of completed steps against a count of needed steps.
 */
public interface Steppable extends Stateful {

	public long getStepsCompleted();
	
	/**
	 * @return {@link Long#MAX_VALUE} if the activity won't advance from 0 to 100%.
	 */
	public long getStepsNeeded();
	
}
