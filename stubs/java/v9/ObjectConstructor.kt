/* Stand-in for an object-constructor interface of a library's internals (obfuscated there). */
package v9

interface ObjectConstructor {
    fun construct(): Any
}
