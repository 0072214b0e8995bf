/*
 * Stand-in for Firebase A/B Testing (com.google.firebase:firebase-abt, not served here): the running
 * experiments, replaced as a whole, and its exception.
 */
package s7

class a_2(message: String) : Exception(message)

class AbTesting {
    @JvmField
    val experiments = ArrayList<Map<String, String>>()

    /** Replaces the experiments; one without an experiment or variant id is refused. */
    @Throws(a_2::class)
    fun b(replacement: List<Map<String, String>>) {
        for (experiment in replacement) {
            if (experiment["experimentId"] == null || experiment["variantId"] == null) {
                throw a_2("The experiment is missing its experimentId or variantId: $experiment")
            }
        }
        experiments.clear()
        experiments.addAll(replacement)
    }
}
