/*
 * Iterable arithmetic progression of ints from first toward last by step. The constructor lowers
 * or raises last to the final value that whole steps from first actually reach. iterator passes
 * first, last and step to IntProgressionIterator, which depends on that alignment.
 */
package app.range;

import androidx.annotation.NonNull;

import java.util.Iterator;

public class IntProgression implements Iterable<Integer> {

	public final int first;
	public final int last;
	public final int step;

	public IntProgression(int start, int endInclusive, int step) {
		if (step == 0)
			throw new IllegalArgumentException("Step must be non-zero.");
		// Integer.MIN_VALUE is rejected because negating it for the negative-step case would
		// overflow.
		if (step == Integer.MIN_VALUE)
			throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");

		this.first = start;
		// Align the end so that it is reachable from start in whole steps
		if (step > 0) {
			// When start is not below the end, the end is kept unchanged, which gives an empty
			// range or a single value.
			if (start < endInclusive) {
				int endMod = endInclusive % step;
				// Java's % keeps the dividend's sign, so adding step moves the remainder into
				// 0..step-1. Example: 1..9 step 3 gives endMod 0, startMod 1, difference 2, so
				// last is 7 and the values are 1, 4, 7.
				if (endMod < 0) endMod += step;
				int startMod = start % step;
				if (startMod < 0) startMod += step;
				int difference = (endMod - startMod) % step;
				if (difference < 0) difference += step;
				endInclusive -= difference;
			}
		} else {
			if (step >= 0)
				throw new IllegalArgumentException("Step is zero.");
			if (start > endInclusive) {
				int negatedStep = -step;
				int startMod = start % negatedStep;
				if (startMod < 0) startMod += negatedStep;
				int endMod = endInclusive % negatedStep;
				if (endMod < 0) endMod += negatedStep;
				int difference = (startMod - endMod) % negatedStep;
				if (difference < 0) difference += negatedStep;
				// Example: 10 down to 1 with step -4 gives startMod 2, endMod 1, difference 1, so
				// last is 2 and the values are 10, 6, 2.
				endInclusive += difference;
			}
		}
		this.last = endInclusive;
		this.step = step;
	}


	@NonNull
	@Override
	public final Iterator iterator() {
		return new IntProgressionIterator(first, last, step);
	}


}
