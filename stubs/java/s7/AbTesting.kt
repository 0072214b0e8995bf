/*
 * Stand-in for Firebase A/B Testing (com.google.firebase:firebase-abt, not served here): the running
 * experiments, replaced as a whole, and its exception.
 */
package s7

class AbtException(message: String) : Exception(message)

class AbTesting {
    @JvmField
    val experiments = ArrayList<Map<String, String>>()

    /** Replaces the experiments; one without an experiment or variant id is refused. */
    @Throws(AbtException::class)
    fun replaceAllExperiments(replacement: List<Map<String, String>>) {
        for (experiment in replacement) {
            // Only these two keys are checked here; the real client also requires
            // experimentStartTime, timeToLiveMillis and triggerTimeoutMillis.
            if (experiment["experimentId"] == null || experiment["variantId"] == null) {
                throw AbtException("The experiment is missing its experimentId or variantId: $experiment")
            }
        }
        experiments.clear()
        experiments.addAll(replacement)
    }
}
