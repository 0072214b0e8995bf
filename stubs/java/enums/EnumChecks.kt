/*
 * Stand-in for the shrinker's (R8) enum-unboxing helper: an unboxed enum is its ordinal plus one,
 * so 0 stands for null.
 */
package enums

object EnumChecks {
    @JvmStatic
    fun checkNotNull(name: String, unboxed: Int) {
        if (unboxed == 0) throw NullPointerException("Parameter specified as non-null is null: $name")
    }
}
