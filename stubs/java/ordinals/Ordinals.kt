/*
 * Stand-in for the shrinker's (R8) enum-unboxing helper: an unboxed enum is its ordinal plus one.
 */
package ordinals

object Ordinals {
    @JvmStatic
    fun of(unboxed: Int): Int = unboxed - 1
}
