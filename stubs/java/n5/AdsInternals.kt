/*
 * Stand-ins for internals of the mobile ads SDK (com.google.android.gms:play-services-ads, not
 * served here) and of the Tink copy it carries: renderers and their flags, ad logging, script
 * running, keyset reading. Called members only; flags keep their defaults, as no server sends any.
 */
package n5

import android.content.Context
import android.os.Build
import java.io.InputStream

object Platform {
    @JvmField
    val sdkInt = Build.VERSION.SDK_INT
}

class ConfigKey(@JvmField val name: String, @JvmField val defaultValue: Any)

object ConfigKeys {
    @JvmField
    val labelPatternKey = ConfigKey("label_pattern", ".*")
}

class FeatureFlag(private val defaultValue: Any) {
    fun value(): Any = defaultValue
}

object RendererFlags {
    @JvmField val baseTypesFlag = FeatureFlag(false)
    @JvmField val extendedTypesFlag = FeatureFlag(false)
    @JvmField val singleTypeFlag = FeatureFlag(false)
    @JvmField val latestTypesFlag = FeatureFlag(false)
}

object RendererSupport {
    @JvmStatic
    fun isAvailable(): Boolean = Platform.sdkInt >= 21
}

open class Renderer {
    @JvmField var started = false
    @JvmField var code = 0
    @JvmField var label: String? = null

    fun start() {
        started = true
    }

    fun setCode(code: Int) {
        this.code = code
    }

    fun setLabel(label: String) {
        this.label = label
    }
}

class ActiveRenderer(@JvmField val context: Context, @JvmField val type: Int) : Renderer()

class NoOpRenderer : Renderer()

object AdLog {
    @JvmStatic
    fun log(message: String) = com.google.android.gms.ads.internal.util.zze.zza(message)
}

fun interface ScriptRunner {
    fun run(script: String)
}

object StringFormatter {
    @JvmStatic
    fun format(template: String, vararg args: Any?): String = com.google.common.base.Strings.lenientFormat(template, *args)
}

/** Tink's empty extension registry. */
object ExtensionRegistryLite {
    fun getEmptyRegistry(): ExtensionRegistryLite = this
}

/** A keyset, as its serialized bytes. */
class Keyset(@JvmField val bytes: ByteArray) {
    companion object {
        @JvmStatic
        fun parseFrom(input: InputStream, @Suppress("UNUSED_PARAMETER") registry: ExtensionRegistryLite): Keyset = Keyset(input.readBytes())
    }
}

class KeysetHandle(@JvmField val keyset: Keyset) {
    companion object {
        @JvmStatic
        fun fromKeyset(keyset: Keyset): KeysetHandle = KeysetHandle(keyset)
    }
}

class dq1(@Suppress("UNUSED_PARAMETER") variant: Int)

interface tt0 {
    fun zzf()
}

interface uo2 {
    fun a(j: Long): Long
}

interface kw2 {
    fun zza_3(target: Any?)
}

interface et0
