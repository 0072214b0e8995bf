/*
 * Gathers unrelated helpers behind one class that acts as several callback, ranker, reward and
 * supplier interfaces, with most logic in a companion object of static utilities. The View helpers
 * reach hidden framework members by reflection and cache each lookup in companion fields, so every
 * instance shares them. Other helpers validate buffer position changes, read a clock reference
 * from transport stream packets, copy collections into arrays, block on a task until it finishes,
 * hash files, check an APK's signer certificate against two stored digests and encode bytes as
 * hex. Apart from the reflection caches and the counter, the helpers keep no state between calls.
 */
package app.util

import analytics.FlagHolder
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import buffer.BufferCursor
import buffer.BufferReader
import cache.FutureEntry
import cache.TaskEntry
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.analytics.FirebaseAnalytics
import config.FlagRegistry
import config.ValueSupplier
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.Buffer
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.AbstractMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import prefs.ConfigStore
import shared.ApkSignatures
import shared.CodecEntry
import shared.CodecRanker
import shared.CodecSelector
import shared.EventHandler
import shared.FailureCallback
import shared.Hook
import shared.JsSession
import shared.JsSessionImpl
import shared.KindFactory
import shared.LatchListener
import shared.ModeFactory
import shared.NotSignedException
import shared.PacketBytes
import shared.Platform
import shared.SuccessCallback
import shared.TypeFactory
import tasks.DefaultExecutors
import tasks.FailureListenerEntry
import tasks.SuccessListenerEntry
import tasks.TaskRecord

/**
 * Each interface method below is a small, stateless answer; the shared state lives only in the
 * companion object, so separate instances behave the same.
 */
class AppUtils() : Hook, SuccessCallback, FailureCallback, CodecRanker, RewardItem, ValueSupplier {

    // The value is accepted and ignored.
    constructor(ignored: Int) : this()

    /**
     * Reads the cooldown from the current FlagHolder value and narrows it to Int; the flag
     * registry is read but its value is not used in the result.
     */
    override fun get(): Any {
        val registered = FlagRegistry.flags
        return FlagHolder.instance.current().cooldown().toInt()
    }

    /**
     * Expects a JsSessionImpl; any other value fails the cast with ClassCastException before
     * anything is unregistered.
     */
    override fun onSuccess(value: Any?) {
        val session = value as JsSession
        zze.zza("Ending javascript session.")
        val impl = session as JsSessionImpl
        // Each entry pairs an event name (key) with its handler (value), and both are passed to
        // the engine so it removes that exact registration.
        for (entry in impl.handlers as HashSet<AbstractMap.SimpleEntry<*, *>>) {
            zze.zza("Unregistering eventhandler: " + (entry.value as EventHandler).toString())
            impl.engine.removeHandler(entry.key as String, entry.value as EventHandler)
        }
        // Clearing after the loop, not inside it, avoids changing the set while it is being
        // iterated.
        impl.handlers.clear()
    }

    override fun onFailure() {}

    fun setPaused(paused: Boolean) {}

    fun setMuted(muted: Boolean) {}

    override fun getAmount(): Int = 1

    override fun getType(): String = ""

    /**
     * Looks up the hidden setFrame method once, caches it in the companion fields, and then calls
     * it on each use; if the lookup failed, the call silently does nothing.
     */
    fun setLeftTopRightBottom(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (!setFrameLookedUp) {
            try {
                val intType = Int::class.javaPrimitiveType
                val found = View::class.java.getDeclaredMethod("setFrame", intType, intType, intType, intType)
                setFrameMethod = found
                found.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
            }
            // The flag is set even when the lookup throws, so a missing method is looked for only
            // once rather than on every call.
            setFrameLookedUp = true
        }
        val method = setFrameMethod
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
                // Access failures are ignored.
            } catch (e: InvocationTargetException) {
                // Unwraps the reflective wrapper so callers see the exception that setFrame itself
                // threw.
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Writes the visibility bits straight into the view's private flags field, found once by
     * reflection and cached like setFrame above.
     */
    fun setTransitionVisibility(view: View, visibility: Int) {
        if (!viewFlagsLookedUp) {
            try {
                val found = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = found
                found.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            // Marked as looked up whether or not the field was found, so a failed lookup is not
            // repeated.
            viewFlagsLookedUp = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                // For example, flags 0x1F with visibility 0x4 gives (0x1F and not 0xC) = 0x13,
                // then 0x13 or 0x4 = 0x17; bits outside the mask are kept.
                val flags = field.getInt(view)
                // Replaces the visibility bits of the view flags.
                viewFlagsField!!.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // Access failures are ignored.
            }
        }
    }

    /**
     * Scores a codec by name: 1 for names with either of the two software prefixes checked;
     * otherwise, below SDK 26, -1 for the single raw decoder name and 0 for all others; at SDK 26
     * and above, 0 for all others.
     */
    override fun rankCodec(value: Any?): Int {
        val candidate = value as CodecEntry
        val namePattern = CodecSelector.namePattern
        val n = candidate.name
        val startsWithGoogle = n.startsWith("OMX.google")
        var score = 0
        if (!startsWithGoogle && !n.startsWith("c2.android")) {
            if (Platform.sdkInt < 26) {
                if (n != "OMX.MTK.AUDIO.DECODER.RAW") {
                    return 0
                }
                score = -1
            }
        } else {
            score = 1
        }
        return score
    }

    /**
     * Holds the reflection caches and other state shared by every AppUtils instance, plus the
     * static helpers.
     */
    companion object {
        @JvmField
        var setFrameMethod: Method? = null

        @JvmField
        var setFrameLookedUp = false

        @JvmField
        var viewFlagsField: Field? = null
        @JvmField
        var viewFlagsLookedUp = false
        @JvmField
        var counter = 0

        @JvmStatic
        fun decrementCounter() {
            // Stops at zero, so a decrement at zero leaves the counter at zero rather than going
            // negative.
            if (counter > 0) counter--
        }

        @JvmStatic
        fun isHuaweiGt(): Boolean {
            val flavor = "miband6"
            return flavor == "huawgt"
        }

        @JvmStatic
        fun isTrexGtr3(): Boolean {
            val isTrexFlavor = "miband6" == "trex"
            if (!ConfigStore.contains("TREX_PATH")) return false
            return isTrexFlavor && ConfigStore.getString("TREX_PATH") == "gtr3"
        }

        @JvmStatic
        fun getTrexPath(): String {
            var path = "miband6"
            if ("miband6" == "trex" && ConfigStore.contains("TREX_PATH")) {
                path = ConfigStore.getString("TREX_PATH")
            }
            if ("miband6" == "bip" && ConfigStore.contains("BIP_PATH")) {
                path = ConfigStore.getString("BIP_PATH")
            }
            if ("miband6" == "gts2" && ConfigStore.contains("GTS2_PATH")) {
                path = ConfigStore.getString("GTS2_PATH")
            }
            if ("miband6" == "gtr3" && ConfigStore.contains("GTR3_PATH")) {
                path = ConfigStore.getString("GTR3_PATH")
            }
            return path
        }

        @Volatile @JvmField var pendingTask: TaskEntry? = null
        @Volatile @JvmField var cachedFuture: FutureEntry? = null

        @JvmStatic
        fun logScreenEvent(firebase: FirebaseAnalytics, screenName: String) {
            // Logs an event named after the screen, with no parameters.
            firebase.logEvent(screenName, null)
        }

        @JvmStatic
        fun logEventWithParam(firebase: FirebaseAnalytics, event: String, paramName: String, paramValue: String) {
            // Builds a one-entry Bundle, so the event carries exactly one string parameter.
            val param = Bundle().apply {
                putString(paramName, paramValue)
            }
            firebase.logEvent(event, param)
        }

        @JvmStatic
        fun areEqual(a: Any?, b: String?): Boolean {
            // Uses equals, so two nulls compare equal and a null compared with a string does not.
            return a == b
        }

        @JvmStatic
        fun checkBufferLimit(reader: BufferReader, shift: Int) {
            // The shift must lie between 0 and the chunk's maxShift; otherwise the call throws
            // before any buffer is changed.
            val chunk = reader.chunk
            if (shift < 0 || shift > chunk.maxShift()) {
                throwBadBufferPosition(shift, reader.size())
            }
            (chunk.readBuffer as Buffer).limit(chunk.writeBuffer.position())
            // The read buffer's limit is set to the write position first, so the reader can see
            // only bytes that have already been written when it advances.
            reader.advance(shift)
        }

        @JvmStatic
        fun consumeReadCount(cursor: BufferCursor, count: Int) {
            val remaining = cursor.remaining
            // Rejects both negative counts and counts larger than what remains; for example,
            // remaining 10 with count 4 leaves 6, while count 11 throws.
            if (count < 0 || remaining < count) {
                throw IllegalArgumentException(("read count shouldn't be negative: " + count).toString())
            }
            cursor.remaining = remaining - count
        }

        @JvmField
        val zeroFactory = ModeFactory(0)
        @JvmField
        val twoFactory = KindFactory(2)
        @JvmField
        val threeFactory = TypeFactory(3)

        @JvmStatic
        fun hexDigitValue(c: Char): Int = when (c) {
            in '0'..'9' -> c - '0'
            in 'a'..'f' -> 10 + (c - 'a')
            in 'A'..'F' -> 10 + (c - 'A')
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }

        @JvmStatic
        fun throwBadBufferPosition(shift: Int, size: Int): Nothing = throw IllegalStateException(
            "Wrong buffer position change: " + shift + ". Position should be moved forward only by " +
                    "at most size bytes (size = " + size +  ")")

        @JvmStatic
        fun throwNegativeShift(shift: Int): Nothing = throw IllegalStateException("Wrong buffer position change: " +
                "negative shift $shift")

        @JvmStatic
        fun readPcrFromPacket(packet: PacketBytes, startOfPacket: Int, pcrPid: Int): Long {
            packet.setPosition(startOfPacket)
            // At least five bytes are needed: the four header bytes plus the adaptation field
            // length byte read below.
            if (packet.limit - packet.position < 5) {
                return -9223372036854775807L
            }
            val headerInt = packet.readInt()
            // Bit 0x800000 of the header int is the error indicator bit; errored packets are
            // skipped.
            if ((headerInt and 0x800000) != 0) {
                return -9223372036854775807L
            }
            // The 13-bit id sits in bits 8-20 of the header; only packets whose id equals
            // pcrPid are examined.
            val pid = 0x1fff and (headerInt shr 8)
            when (pid) {
                pcrPid -> {
                    // Bit 0x20 of the header marks an adaptation field; without one there is no
                    // clock reference to read.
                    if ((headerInt and 0x20) != 0) { // adaptation field exists
                        val adaptationFieldSize = packet.readUnsignedByte()
                        // The reference needs the flags byte plus six reference bytes, so both the
                        // declared field length and the bytes left must be at least seven.
                        if (adaptationFieldSize >= 7
                                && packet.limit - packet.position >= 7) {
                            val flags = packet.readUnsignedByte()
                            val pcrFlag = flags and 0x10 == 0x10
                            if (pcrFlag) {
                                val pcrBytes = ByteArray(6)
                                packet.readBytes(pcrBytes, 0, pcrBytes.size)
                                // The base is the first 33 bits of the six bytes: four whole bytes
                                // shifted into place plus the top bit of the fifth. For example,
                                // bytes 00 00 00 01 80 give (1 shl 1) or 1 = 3.
                                val pcrBaseLastBit = (pcrBytes[0].toLong() and 0xFF shl 25
                                        or (pcrBytes[1].toLong() and 0xFF shl 17)
                                        or (pcrBytes[2].toLong() and 0xFF shl 9)
                                        or (pcrBytes[3].toLong() and 0xFF shl 1)
                                        or (pcrBytes[4].toLong() and 0xFF shr 7))
                                return pcrBaseLastBit
                            }
                        }
                    }
                }
            }
            return -9223372036854775807L
        }

        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            // Copies by iterating rather than trusting size, so the result is correct even if the
            // collection yields more or fewer elements than its size reported.
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any?>(size)
                    var i = 0
                    while (true) {
                        result[i++] = iterator.next()
                        if (i >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Grows by about half; for example, 10 filled slots gives (31 ushr 1)
                            // = 15. If that overflows, capacity is capped at Int.MAX_VALUE - 2,
                            // and an array already at that cap throws OutOfMemoryError.
                            var newCapacity = (i * 3 + 1) ushr 1
                            if (newCapacity <= i) {
                                if (i >= Int.MAX_VALUE - 2) {
                                    throw OutOfMemoryError()
                                }
                                newCapacity = Int.MAX_VALUE - 2
                            }
                            result = result.copyOf(newCapacity)
                        } else if (!iterator.hasNext()) {
                            // Fewer elements arrived than size promised, so the array is trimmed
                            // to the count actually read.
                            return result.copyOf(i)
                        }
                    }
                }
            }
            // Empty collections share one zero-length array instead of allocating a new one.
            return EMPTY_ARRAY
        }

        @JvmStatic
        fun toTypedArray(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
            var result = a
            val size = collection.size
            // Follows the toArray(array) pattern: fill the caller's array when it is large enough,
            // otherwise allocate one of the same component type.
            val iterator: Iterator<*>? = if (size == 0) null else collection.iterator()
            if (iterator == null || !iterator.hasNext()) {
                // For an empty collection, a null in slot 0 marks the end of the data for callers
                // that scan the array.
                if (a.size > 0) {
                    a[0] = null
                }
                return result
            }
            // The reflective allocation keeps the runtime element type of the caller's array, so
            // the result can be cast back to that array type.
            var r = if (size <= result.size) {
                result
            } else {
                java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>
            }

            var i = 0
            while (true) {
                r[i++] = iterator.next()
                if (i >= r.size) {
                    if (!iterator.hasNext()) {
                        return r
                    }
                    var newCapacity = (i * 3 + 1) ushr 1
                    if (newCapacity <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newCapacity = Int.MAX_VALUE - 2
                    }
                    r = r.copyOf(newCapacity)
                } else if (!iterator.hasNext()) {
                    // When the caller's array held everything with room to spare, a null is
                    // written just after the last element and the same array is returned.
                    if (r === result) {
                        result[i] = null
                        return result
                    }
                    // A freshly allocated array is trimmed to the elements actually read.
                    result = r.copyOf(i)
                    return result
                }
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun awaitTask(task: TaskRecord?): Any? {
            // Throws before any locking, so a null task never reaches the listener queue.
            if (task == null) {
                throw NullPointerException("Task must not be null")
            }
            // Completion and the exception are read under the task's lock so they match what the
            // thread finishing the task wrote.
            val complete = synchronized(task.lock) { task.complete }
            if (complete) {
                if (task.isSuccessful()) { return task.getResult() }
                val failure = synchronized(task.lock) { task.exception }
                throw ExecutionException(failure)
            }
            // One latch listener is registered for both outcomes, so success or failure each
            // release the await below.
            val latchListener = LatchListener()
            val executor = DefaultExecutors.immediate
            // flushListeners after each add lets a listener run at once if the task finished
            // between the check above and the registration.
            task.listenerQueue.add(SuccessListenerEntry(executor, latchListener))
            task.flushListeners()
            task.listenerQueue.add(FailureListenerEntry(executor, latchListener))
            task.flushListeners()
            (latchListener.latch as CountDownLatch).await()
            // By this point the latch has been released, so the task is complete and exactly one
            // of the two outcomes applies.
            if (task.isSuccessful()) {
                return task.getResult()
            }
            val failure = synchronized(task.lock) { task.exception }
            throw ExecutionException(failure)
        }

        /** Computes the SHA256 of the given files, encoded as URL-safe Base64 without padding or wrapping. */
        @JvmStatic
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sha256OfFiles(files: List<File>): String {
            // Files are read in list order through one 8 KB buffer, so the digest covers their
            // contents joined end to end.
            val source = ByteArray(8192)
            val digest = MessageDigest.getInstance("SHA256")
            for (file in files) {
                val inputByte = FileInputStream(file)
                inputByte.use { inputStream ->
                    var bytesRead: Int
                    // The loop ends only at end of stream (-1); a zero-length read just repeats.
                    do {
                        bytesRead = inputStream.read(source)
                        if (bytesRead > 0) {
                            digest.update(source, 0, bytesRead)
                        }
                    } while (bytesRead != -1)
                }
            }
            return Base64.encodeToString(digest.digest(),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun verifyApkSignature(file: File): Boolean {
            val absolutePath = file.absolutePath
            val certificates: Array<Array<X509Certificate>>
            try {
                // Every failure while reading the signatures, including runtime errors, is
                // rethrown as GeneralSecurityException, so callers handle one exception type.
                certificates = ApkSignatures.readCertificates(absolutePath)
            } catch (e: NotSignedException) {
                throw GeneralSecurityException("Package is not signed", e)
            } catch (e: IOException) {
                throw GeneralSecurityException("Failed to verify signatures", e)
            } catch (e: RuntimeException) {
                throw GeneralSecurityException("Failed to verify signatures", e)
            }
            // Exactly one signer is required; any other count throws rather than returning false.
            if (certificates.size != 1) {
                throw GeneralSecurityException("APK has more than one signature.")
            }

            val messageDigest = MessageDigest.getInstance("SHA-256")
            // Only the first certificate of the single signer is hashed and compared with the
            // stored SHA-256 digests.
            val hash = messageDigest.digest(certificates[0][0].encoded)
            if (!releaseCertificateHash.contentEquals(hash)) {
                // Builds other than "user" also accept the debug certificate.
                if (if ("user" != Build.TYPE) {
                        !debugCertificateHash.contentEquals(hash)
                    } else {
                        true
                    }
                ) {
                    return false
                }
            }
            return true
        }

        @JvmField
        val debugCertificateHash = byteArrayOf(
            0x10, 0x39, 0x38, 0xee.toByte(), 0x45, 0x37, 0xe5.toByte(), 0x9e.toByte(), 0x8e.toByte(), 0xe7.toByte(),
            0x92.toByte(), 0xf6.toByte(), 0x54, 0x50, 0x4f, 0xb8.toByte(), 0x34, 0x6f, 0xc6.toByte(), 0xb3.toByte(), 0x46,
            0xd0.toByte(), 0xbb.toByte(), 0xc4.toByte(), 0x41, 0x5f, 0xc3.toByte(), 0x39, 0xfc.toByte(), 0xfc.toByte(),
            0x8e.toByte(), 0xc1.toByte()
        )

        @JvmField
        val releaseCertificateHash = byteArrayOf(
            0x3d.toByte(), 0x7a, 0x12, 0x23, 0x01, 0x9a.toByte(), 0xa3.toByte(),
            0x9d.toByte(), 0x9e.toByte(), 0xa0.toByte(), 0xe3.toByte(), 0x43, 0x6a, 0xb7.toByte(),
            0xc0.toByte(), 0x89.toByte(), 0x6b, 0xfb.toByte(), 0x4f, 0xb6.toByte(), 0x79, 0xf4.toByte(),
            0xde.toByte(), 0x5f, 0xe7.toByte(), 0xc2.toByte(), 0x3f, 0x32, 0x6c, 0x8f.toByte(),
            0x99.toByte(), 0x4a
        )

        @JvmField
        val instance = AppUtils()
        @JvmField
        val secondInstance = AppUtils()
        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            // Two characters per byte, so the output length is twice the input length.
            val chars = CharArray(bytes.size shl 1)
            var i = 0
            bytes.forEach { byte ->
                val byteValue = byte.toUnsignedInt()
                // High nibble first, so byte 0xAB becomes "ab" and byte -1 becomes "ff".
                chars[i++] = HEX_DIGITS[byteValue shr 4]
                chars[i++] = HEX_DIGITS[byteValue and 0x0F]
            }
            return String(chars)
        }
    }
}

/**
 * Masks off sign extension so bytes map to 0..255; for example, (-1).toByte() gives 255.
 */
fun Byte.toUnsignedInt(): Int =
    this.toInt() and 0xFF
