package collections;

import java.util.Iterator;

/**
 * Iterator over primitive ints; next boxes the value of nextInt.
 */
public abstract class IntIteratorBase implements Iterator<Integer> {

    @Override
    public final Integer next() {
        return nextInt();
    }

    public abstract int nextInt();
}
