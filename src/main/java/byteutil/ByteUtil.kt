package byteutil

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The four bytes of this Int, least significant first. */
fun Int.toLeBytes(): ByteArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(this).array()
