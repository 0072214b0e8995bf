/*
 * Stand-ins for the Kotlin standard library's synchronized and safe-publication lazy classes, which
 * are not public there; each hands on to kotlin.lazy with its mode.
 */
package lazy

class SynchronizedLazy<T>(initializer: () -> T) : Lazy<T> by lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)

class PublicationLazy<T>(initializer: () -> T) : Lazy<T> by lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
