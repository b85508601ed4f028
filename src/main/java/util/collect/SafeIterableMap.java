package util.collect;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Linked list of entries that can be iterated while entries are being removed.
 * The only modification operation is {@link #remove(Object)}.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Every iterator handed out is registered here so remove() can move it off a node being
     * unlinked. Weak keys let dropped iterators leave without unregistering.
     */
    public WeakHashMap<SupportRemove<K, V>, Boolean> listeners = new WeakHashMap<>();

    /**
     * Removes the mapping for a key from this map if it is present.
     *
     * @param key key whose mapping is to be removed from the map
     *
     * @return the previous value associated with key,
     * or {@code null} if there was no mapping for key.
     */
    public V remove(K key) {
        Node<K, V> toRemove = find(key);
        if (toRemove == null) {
            return null;
        }
        mSize--;
        // Iterators are told before unlinking, while toRemove.previous and next still point at the
        // neighbours they step to.
        if (!listeners.isEmpty()) {
            for (SupportRemove<K, V> iter : listeners.keySet()) {
                iter.supportRemove(toRemove);
            }
        }

        // Removing the head moves head forward. Removing the only node leaves both head and tail
        // null.
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            head = toRemove.next;
        }

        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            tail = toRemove.previous;
        }
        // Cleared links keep a removed node from holding on to its former neighbours.
        toRemove.next = null;
        toRemove.previous = null;
        return toRemove.value;
    }

    /**
     * Linear scan from head, first equals match wins. Returns null when the key is absent.
     */
    public Node<K, V> find(K k) {
        Node<K, V> v = head;
        while (v != null) {
            if (v.key.equals(k)) {
                break;
            }
            v = v.next;
        }
        return v;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SafeIterableMap)) {
            return false;
        }
        SafeIterableMap<?, ?> map = (SafeIterableMap<?, ?>) obj;
        // Different sizes exit at once without walking either list.
        if (mSize != map.mSize) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator<?> iterator2 = map.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        // Equal only if both ran out together, so same length and matching entries in the same
        // order.
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public final int hashCode() {
        // Sum of entry hashes, so equal maps give equal hashes. Entry hashes 3 and 5 give 8.
        int h = 0;
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }
        return h;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // Every call, including those from equals, hashCode and toString, registers a removal
        // listener.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Key and value are final; setValue always throws.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> previous;
        public Node<K, V> next;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node<?, ?> next = (Node<?, ?>) obj;
            return key.equals(next.key) && value.equals(next.value);
        }

        @Override
        public final K getKey() {
            return key;
        }

        @Override
        public final V getValue() {
            return value;
        }

        @Override
        public final int hashCode() {
            // Key hash 6 and value hash 3 give 6 ^ 3 = 5.
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public final V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }
    }

    /**
     * An {@code SafeIterableMap} specific iterator, which supports iteration during map modifications
     * (without {@link java.util.ConcurrentModificationException}) and "auto-removable" entries.
     * <p>
     * If the entry, to which the iterator points to, is removed from the map, the iterator adjusts
     * its own state to point to the next/previous entry depending on iteration direction.
     */
    public abstract static class BaseIterator<K, V> implements Iterator, SupportRemove<K, V> {
        /**
         * cursor is the node next() returns next; last is the final node this iterator will
         * return.
         */
        public Node<K, V> cursor;
        public Node<K, V> last;

        public BaseIterator(Node<K, V> cursor, Node<K, V> last) {
            this.last = last;
            this.cursor = cursor;
        }

        @Override
        public final void supportRemove(Node<K, V> entry) {
            // Removing the single remaining target ends the iteration.
            if (last == entry && entry == cursor) {
                cursor = null;
                last = null;
            }
            // last is pulled back first, so the cursor check below sees the new end and cannot
            // step past it.
            if (last == entry) {
                last = prev(last);
            }
            if (cursor == entry) {
                // If the removed node was the final one, iteration ends; otherwise cursor moves on
                // in its direction.
                cursor = cursor != last && last != null ? next2(cursor) : null;
            }
        }

        @Override
        public final Object next() {
            Node<K, V> result = cursor;
            // Iteration stops after returning last, or at once if last is null.
            cursor = cursor != last && last != null ? next2(cursor) : null;
            return result;
        }

        /**
         * prev and next2 fix the direction: ascending follows previous and next, descending swaps
         * them.
         */
        public abstract Node<K, V> prev(Node<K, V> node);

        public abstract Node<K, V> next2(Node<K, V> node);

        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

    }

    /**
     * Notified when an entry is being removed from the map.
     *
     * @param <K> the type of keys
     * @param <V> the type of values
     */
    public interface SupportRemove<K, V> {
        void supportRemove(Node<K, V> entry);
    }

    /**
     * An {@code SafeIterableMap} specific ascending iterator, which supports iteration during map
     * modifications and "auto-removable" entries.
     */
    public static final class AscendingIterator<K, V> extends BaseIterator<K, V> {
        public AscendingIterator(Node<K, V> cursor, Node<K, V> last) {
            super(cursor, last);
        }

        @Override
        public final Node<K, V> prev(Node<K, V> node) {
            return node.previous;
        }

        @Override
        public final Node<K, V> next2(Node<K, V> node) {
            return node.next;
        }

    }

    /**
     * Walks from tail to head when built with tail as cursor and head as last.
     */
    public static final class DescendingIterator<K, V> extends BaseIterator<K, V> {

        public DescendingIterator(Node<K, V> cursor, Node<K, V> last) {
            super(cursor, last);
        }

        @Override
        public final Node<K, V> prev(Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K, V> next2(Node<K, V> node) {
            return node.previous;
        }
    }

    /**
     * Starts before head and reads head live on the first step. On removal of the current node it
     * steps back, so the next call returns the successor.
     */
    public final class HeadIterator implements Iterator, SupportRemove<K, V> {
        public Node<K, V> cursor;
        public boolean beforeFirst = true;

        @Override
        public final void supportRemove(Node<K, V> entry) {
            if (entry == cursor) {
                cursor = cursor.previous;
                // Removing the first node returns the iterator to its before-first state.
                beforeFirst = cursor == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (beforeFirst) {
                return head != null;
            }
            // Once started, more remains only while the current node has a successor.
            return cursor != null && cursor.next != null;
        }

        @Override
        public final Object next() {
            if (beforeFirst) {
                beforeFirst = false;
                cursor = head;
            } else {
                cursor = cursor != null ? cursor.next : null;
            }
            return cursor;
        }
    }

    /**
     * head and tail are null when empty; mSize counts linked nodes.
     */
    public Node<K, V> head;
    public Node<K, V> tail;
    public int mSize = 0;
}
