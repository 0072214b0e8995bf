/*
 * Stand-ins for play-services-measurement's flag registry and value supplier (internal there, not
 * reachable by name). Called members only.
 */
package config

object FlagRegistry {
    @JvmField
    val flags = ArrayList<Any>()
}

interface ValueSupplier {
    fun get(): Any
}
