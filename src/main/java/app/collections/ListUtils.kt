package app.collections

/** List helpers the view models call. */
object ListUtils {
    fun <T> toList(array: Array<out T>): List<T> = array.toList()
}
