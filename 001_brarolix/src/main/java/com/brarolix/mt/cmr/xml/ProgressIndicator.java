package com.brarolix.mt.cmr.xml;

import java.io.Serializable;

import org.springframework.util.StringUtils;

public class ProgressIndicator implements Serializable {

	private static final long serialVersionUID = 1L;
	private long timestamp = System.currentTimeMillis();
	private long counter;
	private long total;
	private int percent;
	private String message = "";
	private boolean cancel;
	
	/**
	 * The timestamp and the cancel flag survive a reset.
	 */
	public void reset() {
		counter = 0;
		total = 0;
		percent = 0;
		message = "";
	}
	
	/**
	 * Updates the status when there are multiple steps.
	 * 
	 * CalLED by multiple steps task, to indicate which step we are at
	 */
	public int updateStep(int stepNum, String[] stepsName, String extraMessage) {
		// Steps are 1-based, so counter holds the number of completed steps; stepNum 0 or past the
		// array length throws.
		counter = stepNum - 1;
		message = "Step " + stepNum + ": " + stepsName[stepNum-1];
		if (StringUtils.hasText(extraMessage)) {
			message += " | " + extraMessage;
		}
		setPercent();
		return percent;
	}
	
	/**
	 * Updates the status when there is only one step, like a loop of records
	 * Determines how many steps are completed
	 * 
	 * Called by a loop where the counter resets for every step.  Only in that case, when the total is 0, it's going reset.
	 * 
	 * @param numOfStepsCompltd	How many steps were completed
	 */
	public int update(int numOfStepsCompltd) {
		
		// Until a total is set, the counter stays at 0 and the passed count is dropped.
		if (total == 0) {
			counter = 0;
		} else {
			counter += numOfStepsCompltd;
		}
		
		setPercent();
		
		return percent;
	}

	public long getCounter() {
		return counter;
	}

	public void setCounter(long counter) {
		this.counter = counter;
		setPercent();
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getTotal() {
		return total;
	}

	/**
	 * Percent is recomputed on every change to counter or total, but setMessage leaves it
	 * untouched.
	 */
	public void setTotal(long total) {
		this.total = total;
		setPercent();
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public void setPercent() {
		// With total 0 the float division gives NaN or Infinity, which rounds to 0 or
		// Integer.MAX_VALUE and is then capped at 100; e.g. 3 of 8 gives 37.5, rounded to 38.
		percent = Math.min(Math.round(counter/(float)total*100), 100);
	}

	public int getPercent() {
		return percent;
	}
	
}
