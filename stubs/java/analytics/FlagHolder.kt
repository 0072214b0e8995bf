/*
 * Stand-in for a flag holder of play-services-measurement's internals (obfuscated there, so not
 * reachable by name): the current flag values, with the cooldown at its default of 0.
 */
package analytics

class FlagHolder {
    private val flags = Flags(0L)

    fun current(): Flags = flags

    class Flags(private val cooldown: Long) {
        fun cooldown(): Long = cooldown
    }

    companion object {
        @JvmField
        val instance = FlagHolder()
    }
}
