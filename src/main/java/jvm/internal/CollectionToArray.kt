/*
 * Copies a collection's elements into an array, treating size only as a first guess: the iterator
 * decides the real count. The array grows when more elements arrive and is trimmed when fewer do.
 * The one-argument form returns a shared empty array when there is nothing to copy. The typed form
 * writes into the caller's array when it fits, and otherwise allocates one of the same element
 * type.
 */
@file:JvmName("CollectionToArray")

package jvm.internal

@JvmField
val EMPTY = arrayOfNulls<Any>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY
    var i = 0
    var result = arrayOfNulls<Any>(size)
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) {
                break
            }
            // Grows by about half, since ushr binds looser than the arithmetic: with i = 10, (10 *
            // 3 + 1) ushr 1 = 15.
            var newCapacity = i * 3 + 1 ushr 1
            // This only happens when i * 3 overflowed, so the capacity is pinned to a fixed
            // ceiling instead.
            if (newCapacity <= i) {
                newCapacity = 2147483645
                if (i >= 2147483645) {
                    throw OutOfMemoryError()
                }
            }
            result = result.copyOf(newCapacity)
            continue
        }
        if (iterator.hasNext()) {
            continue
        }
        // The iterator yielded fewer than size elements, so the array is cut to the count actually
        // read.
        result = result.copyOf(i)
        break
    }
    return result
}

fun <T> toArray(collection: Collection<*>, os: Array<T?>): Array<T?> {
    val size = collection.size
    var result: Array<T?>
    var i = 0
    if (size == 0) {
        if (os.size > 0) {
            os[0] = null
        }
        result = os
    } else {
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (os.size > 0) {
                os[0] = null
            }
            return os
        } else {
            // Reuses the caller's array if size fits; otherwise reflection builds a new array with
            // the same component type.
            result = if (size <= os.size) {
                os
            } else {
                java.lang.reflect.Array.newInstance(
                    os.javaClass.componentType,
                    size
                ) as Array<T?>
            }

            while (true) {
                result[i++] = iterator.next() as T?
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        break
                    }
                    var newCapacity = i * 3 + 1 ushr 1
                    if (newCapacity <= i) {
                        newCapacity = 2147483645
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(newCapacity)
                    continue
                }
                if (iterator.hasNext()) {
                    continue
                }
                // Null-terminate when the caller's array was large enough
                if (result === os) {
                    os[i] = null
                    return os
                }
                result = result.copyOf(i)
                break
            }
        }
    }
    return result
}
