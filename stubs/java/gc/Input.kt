/*
 * Stand-ins for early ktor-io internals (an input over a chain of ByteBuffer chunks, and the
 * require-failure captures of peekTo) that the served ktor-io 1.6.8 no longer has in this form.
 * Called members only.
 */
package gc

import java.nio.ByteBuffer

interface Input

/** A chunk: readBuffer holds position..limit; writeBuffer has its free space from position. */
open class ChunkBuffer(content: ByteBuffer) : Input {
    @JvmField val readBuffer: ByteBuffer = content.duplicate().also { it.limit(it.position()) }
    @JvmField val writeBuffer: ByteBuffer = content.duplicate()
    @JvmField var next: ChunkBuffer? = null

    fun readRemaining(): Int = readBuffer.remaining()

    fun writeRemaining(): Int = writeBuffer.remaining()

    /** Copies n readable bytes to destination without consuming them. */
    fun peekTo(n: Int, destination: ByteBuffer) {
        val bytes = readBuffer.duplicate()
        bytes.limit(bytes.position() + n)
        destination.put(bytes)
    }

    /** Moves n readable bytes of source into this chunk's free space. */
    fun writeFully(source: ChunkBuffer, n: Int) {
        val bytes = source.readBuffer.duplicate()
        bytes.limit(bytes.position() + n)
        source.readBuffer.position(source.readBuffer.position() + n)
        writeBuffer.put(bytes)
        readBuffer.limit(writeBuffer.position())
    }

    /** Gives back the last n bytes read. */
    fun rewind(n: Int) {
        readBuffer.position(readBuffer.position() - n)
    }
}

/** An input over the chunks from head on. */
abstract class AbstractInput : Input {
    @JvmField var head: ChunkBuffer? = null

    /** Makes at least min bytes readable; false at the end of the input. */
    abstract fun prefetch(min: Int): Boolean
}

class MinFreeSpaceFailure(private val destination: ChunkBuffer, private val min: Int) {
    fun doFail(): Nothing = throw IllegalArgumentException("Not enough free space in destination buffer to write $min bytes, only ${destination.writeRemaining()} available")
}

class FreeSpaceFailure(private val size: Int) {
    fun doFail(): Nothing = throw IllegalArgumentException("Not enough free space in destination buffer to write $size bytes")
}

class AvailableBytesFailure(private val size: Int) {
    fun doFail(): Nothing = throw IllegalArgumentException("Not enough bytes available in the source buffer to read $size bytes")
}
