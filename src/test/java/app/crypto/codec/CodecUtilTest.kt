/*
 * Pins CodecUtil's text sniffing, bounds-check messages, codec string building and buffer peeking
 * to exact values, with inputs built inline.
 */
package app.crypto.codec

import gc.ChunkBuffer
import java.nio.ByteBuffer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CodecUtilTest {
    @Test
    fun isProbablyUtf8LooksAtTheStartWithoutConsumingIt() {
        val text = Buffer().writeUtf8("size:\t42\nnom: café")
        assertTrue(CodecUtil.isProbablyUtf8(text))
        // 18 characters make 19 bytes because é takes two in UTF-8, and the tab and newline still
        // pass as text.
        assertEquals("the caller's bytes stay", 19L, text.size)
        assertFalse(CodecUtil.isProbablyUtf8(Buffer().write(byteArrayOf(0x50, 0x4B, 0x03, 0x04))))
    }

    @Test
    fun indexChecksNameTheBoundThatFailed() {
        // A position may equal the size, while an element index must be below it.
        CodecUtil.checkPositionIndex(3, 3)
        assertEquals("index (3) must be less than size (3)",
            assertThrows(IndexOutOfBoundsException::class.java) { CodecUtil.checkElementIndex(3, 3) }.message)
        assertEquals("end index (4) must not be greater than size (3)",
            assertThrows(IndexOutOfBoundsException::class.java) { CodecUtil.checkFromToIndex(1, 4, 3) }.message)
        assertEquals("end index (1) must not be less than start index (2)",
            assertThrows(IndexOutOfBoundsException::class.java) { CodecUtil.checkFromToIndex(2, 1, 3) }.message)
    }

    @Test
    fun codecStringsDropTrailingZeroConstraintBytes() {
        assertEquals("avc1.640028", CodecUtil.buildAvcCodecString(100, 0, 40))
        // For L93.90, tier false gives L, level 93, then 0x90 with the five zero bytes after it
        // dropped. In the second, profile space 1 adds A, tier true gives H, and the 00 before 01
        // is kept because it is not trailing.
        assertEquals("hvc1.1.6.L93.90", CodecUtil.buildHevcCodecString(0, false, 1, 6, intArrayOf(0x90, 0, 0, 0, 0, 0), 93))
        assertEquals("hvc1.A2.4.H120.B0.00.01", CodecUtil.buildHevcCodecString(1, true, 2, 4, intArrayOf(0xB0, 0, 1, 0, 0, 0), 120))
    }

    @Test
    fun peekToCopiesIntoTheDestinationAndKeepsTheSource() {
        // Setting the read limit to the write position makes the three written bytes readable.
        val source = ChunkBuffer(ByteBuffer.allocate(4)).apply { writeBuffer.put(byteArrayOf(1, 2, 3)); readBuffer.limit(writeBuffer.position()) }
        val destination = ChunkBuffer(ByteBuffer.allocate(2))
        // Only two bytes fit in the destination, and the source still holds all three.
        assertEquals(2, CodecUtil.peekTo(source, destination))
        assertEquals(3, source.readRemaining())
        assertEquals(listOf<Byte>(1, 2), listOf(destination.readBuffer.get(), destination.readBuffer.get()))
    }
}
