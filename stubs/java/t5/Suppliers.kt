/*
 * Stand-ins for play-services-measurement internals (its shaded Guava suppliers and phenotype flag
 * holders, obfuscated there): flags keep their defaults, as no server sends any.
 */
package t5

interface ValueSupplier {
    fun get(): Any?
}

/** Asks the delegate once, on the first get. */
open class MemoizingSupplier(private val delegate: ValueSupplier) : ValueSupplier {
    @Volatile private var initialized = false
    private var value: Any? = null

    override fun get(): Any? {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    value = delegate.get()
                    initialized = true
                }
            }
        }
        return value
    }
}

class SerializableMemoizingSupplier(delegate: ValueSupplier) : MemoizingSupplier(delegate), java.io.Serializable

class FlagValues {
    fun c(): Any = false

    fun zzt(): Any = 0L
}

class RuntimeRegistry {
    private val values = FlagValues()

    fun zza_5(): FlagValues = values

    companion object {
        @JvmField
        val instance = RuntimeRegistry()
    }
}

class PhenotypeFlags {
    private val values = FlagValues()

    fun zza_5(): FlagValues = values

    companion object {
        @JvmField
        val instance = PhenotypeFlags()
    }
}
