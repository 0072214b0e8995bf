/* Stand-in for a provider interface of play-services-measurement's internals (obfuscated there). */
package rc

interface ValueProvider {
    fun zza_4(): Any?
}
