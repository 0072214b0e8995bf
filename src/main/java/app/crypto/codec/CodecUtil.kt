/*
 * Gathers unrelated stateless helpers in the companion object: peeking bytes from an Input into a
 * ChunkBuffer without consuming them, a UTF-8 text heuristic over an okio Buffer, index range
 * checks that throw with formatted messages, KClass-to-Java-class lookups, reading a keyset from a
 * binary reader, and building HEVC and AVC codec strings. The index checks share badIndexMessage,
 * and buildHevcCodecString reads PROFILE_SPACES, so those members must stay consistent with each
 * other. The instance side implements several interfaces with fixed answers: an HTTP authenticator
 * that never retries, a map factory, an identity function and two delegating callbacks. No call
 * order is required.
 */
package app.crypto.codec

import gc.AbstractInput
import gc.Input
import gc.MinFreeSpaceFailure
import gc.ChunkBuffer
import gc.FreeSpaceFailure
import gc.AvailableBytesFailure
import java.io.EOFException
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Locale
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import n5.ExtensionRegistryLite
import n5.dq1
import n5.et0
import n5.kw2
import n5.Keyset
import n5.KeysetHandle
import n5.tt0
import n5.uo2
import t5.PhenotypeFlags
import com.google.common.base.Strings
import com.google.gson.internal.ObjectConstructor
import okio.Buffer
import z5.FlagValueProvider

/**
 * Holds no fields, so every instance behaves the same; SHARED_INSTANCE and DEFAULT_INSTANCE are
 * two separate objects of it.
 */
class CodecUtil() : okhttp3.Authenticator, uo2, kw2, et0, ObjectConstructor<Any>, FlagValueProvider {

    /**
     * The int is discarded, so the object is the same as one from the no-argument constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    /**
     * Returns a fresh empty insertion-ordered map on every call, so no two callers share one.
     */
    override fun construct(): Any {
        return LinkedHashMap<Any, Any>()
    }

    companion object {

        /**
         * Copies readable bytes from source into destination's free space without advancing the
         * source's read position, and returns the number copied. A destination with no free byte
         * fails through doFail before anything is read. ChunkBuffer sources take one direct copy,
         * AbstractInput sources walk their segment chain, and any other Input throws
         * UnsupportedOperationException.
         */
        fun peekTo(source: Input, destination: ChunkBuffer): Int {
            if (!(1 <= destination.writeRemaining())) {
                MinFreeSpaceFailure(destination, 1).doFail()
            }
            if (source !is ChunkBuffer) {
                if (source !is AbstractInput) {
                    throw java.lang.UnsupportedOperationException("This only works for builtin Inputs and AbstractInput implementations")
                }
                source.prefetch(1)
                var segment: ChunkBuffer? = source.head
                var currentCount = 0
                var skipCount = 0
                // The loop stops after the first segment with readable bytes, because that
                // segment's whole remainder is copied and currentCount reaches at least 1, or when
                // the chain runs out. Example: segments holding 0 and 5 bytes copy 5 bytes from
                // the second and return 5.
                while (currentCount < 1) {
                    val limit = segment!!.readRemaining()
                    if (limit > skipCount) {
                        // Takes the segment's entire remainder, capped only so currentCount cannot
                        // pass Int.MAX_VALUE; destination space is not part of the cap, so a
                        // segment larger than destination's free space fails the check below.
                        val limitToDo = Math.min(limit - skipCount, Int.MAX_VALUE - currentCount)
                        val srcRemaining = segment.readRemaining()
                        if (!(limitToDo <= destination.writeRemaining())) {
                            FreeSpaceFailure(limitToDo).doFail()
                        }
                        if (!(limitToDo <= srcRemaining)) {
                            AvailableBytesFailure(limitToDo).doFail()
                        }
                        segment.peekTo(limitToDo, destination.writeBuffer)
                        // Extends destination's read limit to the new write position so the bytes
                        // just written become readable there.
                        destination.readBuffer.limit(destination.writeBuffer.position())
                        currentCount += limitToDo
                        skipCount = 0
                    } else {
                        skipCount -= limit
                    }
                    segment = segment.next
                    if (segment == null) break
                }
                return currentCount
            }

            val actualSource = source
            val available = actualSource.readRemaining()
            // A ChunkBuffer with nothing readable yields 0 instead of failing.
            if (available == 0 || available < 0) return 0
            // Copies as much as both sides allow: with 10 readable bytes and 4 free, toPeek is 4.
            val toPeek = Math.min(available - 0, Math.min(destination.writeRemaining(), Int.MAX_VALUE))
            actualSource.readBuffer.position(actualSource.readBuffer.position() + 0)
            destination.writeFully(actualSource, toPeek)
            // writeFully consumed toPeek bytes from the source; rewinding by the same amount
            // returns its read position to where it started, which is what makes this a peek.
            actualSource.rewind(0 + toPeek)
            return toPeek
        }

        /**
         * Inspects a copy of at most the first 64 bytes and at most 16 code points, so the
         * caller's buffer is not consumed; any control character that is not whitespace means not
         * text, and an empty buffer counts as text. Sixteen code points of at most four bytes fit
         * in 64 bytes, so the cut never splits a character; EOFException arises only when the
         * buffer itself ends inside a multibyte sequence, and that returns false.
         */
        fun isProbablyUtf8(buffer: Buffer): Boolean {
            return try {
                val prefix = Buffer()
                val byteCount = if (buffer.size > 64L) 64L else buffer.size
                buffer.copyTo(prefix, 0L, byteCount)
                var counter = 0
                while (counter < 16 && !prefix.exhausted()) {
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    counter++
                }
                true
            } catch (e: EOFException) {
                false
            }
        }

        /**
         * Valid indexes run from 0 to size - 1; size itself is rejected, unlike in
         * checkPositionIndex. Example: index 3 with size 3 throws "index (3) must be less than
         * size (3)". A negative size is reported as IllegalArgumentException only when the index
         * is non-negative.
         */
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                val message =
                    if (index < 0) {
                        Strings.lenientFormat("%s (%s) must not be negative", "index", index)
                    } else if (size < 0) {
                        throw IllegalArgumentException("negative size: $size")
                    } else {
                        Strings.lenientFormat(
                            "%s (%s) must be less than size (%s)",
                            "index",
                            index,
                            size
                        )
                    }

                throw IndexOutOfBoundsException(message)
            }
        }

        val SHARED_INSTANCE = CodecUtil()

        val EMPTY_REGISTRY = dq1(0)

        val DEFAULT_INSTANCE = CodecUtil()

        /**
         * Indexed by profileSpaceIdx in buildHevcCodecString; an index outside 0..3 throws
         * ArrayIndexOutOfBoundsException.
         */
        val PROFILE_SPACES: Array<String> = arrayOf("", "A", "B", "C")

        val NAL_START_CODE = byteArrayOf(0, 0, 0, 1)

        /**
         * Maps primitive classes to their boxed wrappers, so Int::class yields java.lang.Integer
         * instead of int; non-primitive classes come back unchanged. A KClass not backed by
         * ClassBasedDeclarationContainer fails the cast with ClassCastException.
         */
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            val referenceClass: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            return if (referenceClass.isPrimitive) {
                when (referenceClass.name) {
                    "double" -> java.lang.Double::class.java
                    "int" -> java.lang.Integer::class.java
                    "byte" -> java.lang.Byte::class.java
                    "char" -> java.lang.Character::class.java
                    "long" -> java.lang.Long::class.java
                    "void" -> Void::class.java
                    "boolean" -> java.lang.Boolean::class.java
                    "float" -> java.lang.Float::class.java
                    "short" -> java.lang.Short::class.java
                    else -> referenceClass
                }
            } else {
                referenceClass
            }
        }

        /**
         * Parses the whole stream as a keyset with an empty extension registry and closes the
         * stream in finally, so it is closed even when parsing throws.
         */
        @Throws(IOException::class, GeneralSecurityException::class)
        fun readKeysetHandle(inp: p3.BinaryKeysetReader): KeysetHandle {
            val keyset: Keyset = try {
                Keyset.parseFrom(inp.inputStream, ExtensionRegistryLite.getEmptyRegistry())
            } finally {
                inp.inputStream.close()
            }
            return KeysetHandle.fromKeyset(keyset)
        }

        /**
         * Writes the profile space letter, decimal profile, hex compatibility flags, tier letter L
         * or H and level, then the first six constraint bytes as two-digit hex with trailing zero
         * bytes dropped. constraintBytes needs at least six entries. Example: index 1, high tier,
         * profile 2, flags 4, constraints B0 0 0 0 0 0, level 120 gives hvc1.A2.4.H120.B0.
         */
        fun buildHevcCodecString(
            profileSpaceIdx: Int,
            tierFlag: Boolean,
            profileIdc: Int,
            compatibilityFlags: Int,
            constraintBytes: IntArray,
            levelIdc: Int
        ): String {
            val tierChar = if (!tierFlag) 'L' else 'H'
            val base = String.format(
                Locale.US, "hvc1.%s%d.%X.%c%d",
                PROFILE_SPACES[profileSpaceIdx], profileIdc,
                compatibilityFlags, tierChar, levelIdc
            )
            val sb = StringBuilder(base)
            var lastIdx = 6
            while (lastIdx > 0 && constraintBytes[lastIdx - 1] == 0) lastIdx--
            var j = 0
            while (j < lastIdx) {
                sb.append(String.format(".%02X", constraintBytes[j]))
                j++
            }
            return sb.toString()
        }

        /**
         * Each value becomes two uppercase hex digits: 100, 0, 31 gives avc1.64001F; values above
         * 255 produce more digits.
         */
        fun buildAvcCodecString(profileIdc: Int, constraintFlags: Int, levelIdc: Int): String {
            return String.format("avc1.%02X%02X%02X", profileIdc, constraintFlags, levelIdc)
        }

        /**
         * Returns the raw Java class, so Int::class yields primitive int; getJavaObjectType gives
         * the boxed type instead.
         */
        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        /**
         * Looks up a fixed value per level code; 6 and 18 share one value, and unlisted codes,
         * including 13 and anything below 5 or above 18, throw IllegalArgumentException without a
         * message.
         */
        fun getBitrateForLevel(codecLevel: Int): Int {
            return when (codecLevel) {
                5 -> 80000
                6, 18 -> 768000
                7 -> 192000
                8 -> 2250000
                9 -> 40000
                10 -> 100000
                11 -> 16000
                12 -> 7000
                14 -> 3062500
                15 -> 8000
                16 -> 256000
                17 -> 336000
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Returns index + 1 when that lands in 1..3, otherwise 1: index 2 gives 3, while index 3
         * or -1 gives 1.
         */
        fun indexToValue(index: Int): Int {
            if (intArrayOf(1, 2, 3).contains(index + 1)) return index + 1
            return 1
        }

        /**
         * Builds the message only, so callers must already know the index is out of range. A
         * negative index is reported first; otherwise a negative size throws
         * IllegalArgumentException instead of returning a message.
         */
        fun badIndexMessage(index: Int, size: Int, desc: String): String {
            return if (index < 0) {
                Strings.lenientFormat("%s (%s) must not be negative", desc, index)
            } else if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            } else {
                Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
        }

        /**
         * Allows index equal to size, as for an insertion point at the end: index 3 with size 3
         * passes, 4 throws.
         */
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badIndexMessage(index, size, "index"))
            }
        }

        /**
         * Accepts 0 <= fromIndex <= toIndex <= size, so an empty range with equal bounds passes.
         * The message names the first bound that is invalid on its own, and only when both lie
         * within 0..size does it report their order. Example: from 2, to 1, size 5 gives "end
         * index (1) must not be less than start index (2)".
         */
        fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {
                val message = if (fromIndex < 0 || fromIndex > size) {
                    badIndexMessage(fromIndex, size, "start index")
                } else if (toIndex < 0 || toIndex > size) {
                    badIndexMessage(toIndex, size, "end index")
                } else {
                    Strings.lenientFormat("end index (%s) must not be less than start index (%s)", toIndex, fromIndex)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        var instance: CodecUtil? = null

    }

    /**
     * Identity: returns its argument unchanged.
     */
    override fun a(j: Long): Long {
        return j
    }

    /**
     * Always returns null, which tells OkHttp not to retry with credentials, so the challenge
     * response reaches the caller as is.
     */
    override fun authenticate(route: Route?, response: Response): Request? = null

    /**
     * Reads the value through PhenotypeFlags.instance on every call; nothing is cached here.
     */
    override fun zza_4(): Any? {
        return PhenotypeFlags.instance.zza_5().zzt()
    }

    /**
     * Any target that is not a tt0 throws ClassCastException before zzf runs.
     */
    override fun zza_3(target: Any?) {
        (target as tt0).zzf()
    }
}
