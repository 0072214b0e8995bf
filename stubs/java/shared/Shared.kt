/*
 * Stand-ins for internals of the mobile ads SDK (com.google.android.gms:play-services-ads, not
 * served here) and of the ExoPlayer copy it carries: JavaScript sessions, codec ranking, transport
 * stream bytes, APK signature reading and the task await latch. Called members only.
 */
package shared

import android.os.Build
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.security.cert.X509Certificate
import java.util.AbstractMap
import java.util.concurrent.CountDownLatch
import java.util.jar.JarFile
import java.util.regex.Pattern

interface Hook

interface SuccessCallback {
    fun onSuccess(value: Any?)
}

interface FailureCallback {
    fun onFailure()
}

interface EventHandler

interface JsSession {
    fun removeHandler(name: String, handler: EventHandler)
}

/** A session on an engine; handlers holds the (name, handler) pairs registered through it. */
class JsSessionImpl(@JvmField val engine: JsSession) : JsSession {
    @JvmField
    val handlers = HashSet<AbstractMap.SimpleEntry<String, EventHandler>>()

    override fun removeHandler(name: String, handler: EventHandler) = engine.removeHandler(name, handler)
}

class CodecEntry(@JvmField val name: String)

interface CodecRanker {
    fun rankCodec(value: Any?): Int
}

object CodecSelector {
    @JvmField
    val namePattern: Pattern = Pattern.compile("^\\D?(\\d+)$")
}

object Platform {
    @JvmField
    val sdkInt = Build.VERSION.SDK_INT
}

/** Big-endian reads over data, from position up to limit. */
class PacketBytes(@JvmField val data: ByteArray) {
    @JvmField var position = 0
    @JvmField var limit = data.size

    fun setPosition(position: Int) {
        // Any position is taken here; ExoPlayer's ParsableByteArray requires one from 0 to limit.
        this.position = position
    }

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun readInt(): Int = (readUnsignedByte() shl 24) or (readUnsignedByte() shl 16) or (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readBytes(buffer: ByteArray, offset: Int, length: Int) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }
}

class ModeFactory(@Suppress("UNUSED_PARAMETER") variant: Int)

class KindFactory(@Suppress("UNUSED_PARAMETER") variant: Int)

class TypeFactory(@Suppress("UNUSED_PARAMETER") variant: Int)

/** Opens the latch on the first success, failure or cancellation. */
class LatchListener : OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    @JvmField
    val latch = CountDownLatch(1)

    override fun onSuccess(result: Any?) = latch.countDown()

    override fun onFailure(e: Exception) = latch.countDown()

    override fun onCanceled() = latch.countDown()
}

class NotSignedException(message: String) : Exception(message)

object ApkSignatures {
    /** The certificate chain of each signer of the archive's (v1, JAR) signature. */
    @JvmStatic
    fun readCertificates(path: String): Array<Array<X509Certificate>> {
        val signers = LinkedHashSet<List<X509Certificate>>()
        JarFile(path).use { jar ->
            for (entry in jar.entries()) {
                if (entry.isDirectory || entry.name.startsWith("META-INF/")) continue
                // Code signers are known only once the entry has been read to its end.
                jar.getInputStream(entry).use { it.readBytes() }
                entry.codeSigners?.forEach { signer -> signers.add(signer.signerCertPath.certificates.map { it as X509Certificate }) }
            }
        }
        if (signers.isEmpty()) throw NotSignedException("No signatures found")
        return signers.map { it.toTypedArray() }.toTypedArray()
    }
}
