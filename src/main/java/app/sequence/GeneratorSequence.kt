/*
 * Lazily yields getInitialValue() and then feeds each yielded value to getNextValue, stopping at
 * the first null. Every iterator() call starts a fresh walk from the initial value.
 */
package app.sequence

import java.util.NoSuchElementException

internal class GeneratorSequence<T : Any>(
    private val getInitialValue: () -> T?,
    private val getNextValue: (T) -> T?,
) : Sequence<T> {
    override fun iterator(): Iterator<T> =
        object : Iterator<T> {
            var nextItem: T? = null
            // -2 means nothing computed yet, -1 means the last item was handed out and the next is
            // still pending, 0 means finished, 1 means nextItem is ready.
            var nextState: Int = -2

            private fun calcNext() {
                nextItem =
                    if (nextState == -2) {
                        getInitialValue()
                    } else {
                        // checkNotNull holds because state -1 is set only after a non-null item
                        // was returned.
                        getNextValue(checkNotNull(nextItem))
                    }
                nextState = if (nextItem == null) 0 else 1
            }

            override fun next(): T {
                if (nextState < 0) {
                    calcNext()
                }

                if (nextState == 0) {
                    throw NoSuchElementException()
                }
                @Suppress("UNCHECKED_CAST")
                val result = nextItem as T
                // Do not clean the nextItem here, because it can be used by getNextValue and become null.
                nextState = -1
                return result
            }

            // Repeated calls compute at most once; after the end it keeps returning false without
            // calling either function again.
            override fun hasNext(): Boolean {
                if (nextState < 0) {
                    calcNext()
                }
                return nextState == 1
            }
        }
}
