/*
 * Stand-ins for play-services-measurement internals (obfuscated there): provider interfaces and the
 * list of default flag entries. Called members only.
 */
package z5

interface Resettable

interface FlagValueProvider {
    fun zza_4(): Any?
}

object Defaults {
    @JvmField
    val entries: List<Any> = ArrayList()
}
