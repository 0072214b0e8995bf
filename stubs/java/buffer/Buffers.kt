/*
 * Stand-ins for ktor-io 1.x internals (a byte channel's read chunk and its cursors) that the served
 * ktor-io 1.6.8 keeps internal. Called members only.
 */
package buffer

import java.nio.ByteBuffer

/** Bytes between readBuffer's position and writeBuffer's position are readable. */
class BufferChunk(@JvmField val readBuffer: ByteBuffer, @JvmField val writeBuffer: ByteBuffer) {
    fun maxShift(): Int = writeBuffer.position() - readBuffer.position()
}

class BufferReader(@JvmField val chunk: BufferChunk) {
    fun size(): Int = chunk.maxShift()

    fun advance(count: Int) {
        chunk.readBuffer.position(chunk.readBuffer.position() + count)
    }
}

class BufferCursor(@JvmField var remaining: Int)
