/*
 * Walks a progression whose last is already aligned to the step. inRange records whether any value
 * remains, and handing out last ends the iteration.
 */
package app.range;

import java.util.NoSuchElementException;

import collections.IntIteratorBase;

public final class IntProgressionIterator extends IntIteratorBase {
	public final int step;
	public final int last;
	public boolean inRange;
	public int next;


	public IntProgressionIterator(int first, int last, int step) {
		this.last = last;
		this.step = step;
		// The progression is empty when first lies beyond last in the step's direction.
		inRange = step > 0 ? first <= last : first >= last;
		next = inRange ? first : last;
	}

	@Override
	public final boolean hasNext() {
		return inRange;
	}

	@Override
	public final int nextInt() {
		int value = next;
		// Iteration stops only when next equals last exactly. This works only because last is
		// reachable from first in whole steps; for example, 1, 4, 7 for last 7 and step 3.
		if (value == last) {
			if (!inRange)
				throw new NoSuchElementException();
			inRange = false;
		} else {
			next += step;
		}
		return value;
	}

}
