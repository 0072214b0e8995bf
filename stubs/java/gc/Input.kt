/*
 * Stand-ins for early ktor-io internals (an input over a chain of ByteBuffer chunks, and the
 * require-failure captures of peekTo) that the served ktor-io 1.6.8 no longer has in this form.
 * Called members only.
 */
package gc

import java.nio.ByteBuffer

interface m_2

/** A chunk: e, the read side, holds position..limit; r, the write side, has its free space from position. */
open class o_2(content: ByteBuffer) : m_2 {
    @JvmField val e: ByteBuffer = content.duplicate().also { it.limit(it.position()) }
    @JvmField val r: ByteBuffer = content.duplicate()
    @JvmField var x: o_2? = null

    fun J(): Int = e.remaining()

    fun O(): Int = r.remaining()

    /** Copies n readable bytes to destination without consuming them. */
    fun S(n: Int, destination: ByteBuffer) {
        val bytes = e.duplicate()
        bytes.limit(bytes.position() + n)
        destination.put(bytes)
    }

    /** Moves n readable bytes of source into this chunk's free space. */
    fun A(source: o_2, n: Int) {
        val bytes = source.e.duplicate()
        bytes.limit(bytes.position() + n)
        source.e.position(source.e.position() + n)
        r.put(bytes)
        e.limit(r.position())
    }

    /** Gives back the last n bytes read. */
    fun Q(n: Int) {
        e.position(e.position() - n)
    }
}

/** An input over the chunks from y on. */
abstract class i_2 : m_2 {
    @JvmField var y: o_2? = null

    /** Makes at least min bytes readable; false at the end of the input. */
    abstract fun V(min: Int): Boolean
}

class n(private val destination: o_2, private val min: Int) {
    fun doFail(): Nothing = throw IllegalArgumentException("Not enough free space in destination buffer to write $min bytes, only ${destination.O()} available")
}

class r_2(private val size: Int) {
    fun doFail(): Nothing = throw IllegalArgumentException("Not enough free space in destination buffer to write $size bytes")
}

class s_2(private val size: Int) {
    fun doFail(): Nothing = throw IllegalArgumentException("Not enough bytes available in the source buffer to read $size bytes")
}
