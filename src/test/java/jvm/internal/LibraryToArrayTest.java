/*
 * Tests CollectionToArray.toArray in its Object[] and typed-array forms. odd builds collections
 * whose size() disagrees with what their iterator yields, and those cases expect the array to
 * follow the iterator, not size().
 */
package jvm.internal;

import static org.junit.Assert.*;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class LibraryToArrayTest {
    // reports a size that differs from what its iterator yields
    private static AbstractCollection<Object> odd(int size, Object... items) {
        List<Object> list = Arrays.asList(items);
        return new AbstractCollection<Object>() {
            @Override public Iterator<Object> iterator() { return list.iterator(); }
            @Override public int size() { return size; }
        };
    }

    @Test
    public void objectArrayForm() {
        // With size 2 and five elements, the array still holds all five. With size 5 and two
        // elements, the array has length 2.
        assertArrayEquals(new Object[]{1, 2, 3, 4, 5}, CollectionToArray.toArray(odd(2, 1, 2, 3, 4, 5)));
        assertArrayEquals(new Object[]{1, 2}, CollectionToArray.toArray(odd(5, 1, 2)));
        // An empty result is the shared EMPTY instance, even when size() claims 3.
        assertSame(CollectionToArray.EMPTY, CollectionToArray.toArray(Collections.emptyList()));
        assertSame(CollectionToArray.EMPTY, CollectionToArray.toArray(odd(3)));
    }

    @Test
    public void typedArrayForm() {
        String[] roomy = {"x", "x", "x", "x"};
        // An array that is big enough is filled in place and returned. The slot right after the
        // last element becomes null, and later slots keep their old values.
        assertSame(roomy, CollectionToArray.toArray(Arrays.asList("a", "b"), roomy));
        assertArrayEquals(new String[]{"a", "b", null, "x"}, roomy);

        String[] small = new String[1];
        // When the array is too small, a new array of its runtime type String[] is returned. It
        // holds all three elements although size() said 2.
        Object[] grown = CollectionToArray.toArray(odd(2, "a", "b", "c"), small);
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new String[]{"a", "b", "c"}, grown);
        assertArrayEquals(new String[]{"a"}, CollectionToArray.toArray(odd(4, "a"), new String[0]));

        String[] one = {"x", "y"};
        // An empty collection still sets slot 0 of the given array to null.
        assertSame(one, CollectionToArray.toArray(Collections.emptyList(), one));
        assertArrayEquals(new String[]{null, "y"}, one);
    }
}
