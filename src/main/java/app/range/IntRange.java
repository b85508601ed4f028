/*
 * Step-1 progression with value equality: all empty ranges are equal to each other, and non-empty
 * ranges compare by first and last.
 */
package app.range;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IntRange extends IntProgression {

	static {
		new IntRange(1, 0);
	}

	public IntRange(int start, int endInclusive) {
		super(start, endInclusive, 1);
	}

	public final boolean equals(@Nullable Object other) {
		if (other instanceof IntRange) {
			if (isEmpty() && ((IntRange) other).isEmpty())
				return true;

			// Non-empty ranges are equal only when both ends match.
			return first == ((IntRange) other).first && last == ((IntRange) other).last;
		}

		return false;
	}

	public final int hashCode() {
		// Every empty range hashes to -1 to agree with equals. A non-empty range hashes as first *
		// 31 + last; for example, 2..5 gives 67.
		if (isEmpty())
			return -1;
		else
			return first * 31 + last;

	}

	public final boolean isEmpty() {
		return first > last;
	}

	@NonNull
	public final String toString() {
		return first + ".." + last;
	}

}
