/*
 * Keeps a running scroll distance that grows by one whole view height on a large forward jump or
 * any backward jump of the scroll number.
 */
package com.brivetor.videoplay;

/**
 * view distance tracker
 */

public class ScrollDistanceTracker {
	private String TAG = ScrollDistanceTracker.class
			.getSimpleName();
	private int lastPosition;
	private int totalDistance;
	private static final int ROW_HEIGHT = 600;

	public int accumulateDistance(final int viewHeight, final int scrollingNumber) {
		if (scrollingNumber == 0 && lastPosition > 0) {
			totalDistance += viewHeight;
		} else if (scrollingNumber != 0 && scrollingNumber != lastPosition) {
			// With viewHeight 1000 and lastPosition 100, a value of 600 adds 1000 (500 > 400), 300
			// adds nothing, and 50 adds 1000.
			if (scrollingNumber - lastPosition > viewHeight - ROW_HEIGHT || scrollingNumber < lastPosition) {
				totalDistance += viewHeight;
			}
		}
		lastPosition = scrollingNumber;
		return totalDistance;
	}

	public int getTotalDistance() {
		return totalDistance;
	}
}
