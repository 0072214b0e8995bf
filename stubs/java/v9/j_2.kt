/* Stand-in for an object-constructor interface of a library's internals (obfuscated there). */
package v9

interface j_2 {
    fun f(): Any
}
