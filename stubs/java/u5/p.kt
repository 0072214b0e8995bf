/*
 * Stand-in for the Guava copy shaded in the Google Play services libraries (Strings.lenientFormat,
 * obfuscated there).
 */
package u5

object p {
    /** Each %s takes the next argument; arguments left over are appended in square brackets. */
    @JvmStatic
    fun a(template: String, vararg args: Any?): String {
        val out = StringBuilder(template.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = template.indexOf("%s", start)
            if (at == -1) break
            out.append(template, start, at).append(args[i++])
            start = at + 2
        }
        out.append(template, start, template.length)
        if (i < args.size) out.append(args.drop(i).joinToString(", ", " [", "]"))
        return out.toString()
    }
}
