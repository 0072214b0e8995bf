/*
 * Stand-in for the activation internals of Firebase Remote Config (com.google.firebase:firebase-config,
 * not served here; obfuscated names): the activated configs' cache and the A/B testing client.
 */
package q9

import org.json.JSONArray
import org.json.JSONException

class RemoteConfigActivation(@JvmField val activatedConfigsCache: r9.ConfigCacheClient, @JvmField val firebaseAbt: s7.AbTesting?) {
    companion object {
        /** Each experiment object as a map of its string values. */
        @JvmStatic
        @Throws(JSONException::class)
        fun toExperimentInfoMaps(experiments: JSONArray): ArrayList<Map<String, String>> {
            val list = ArrayList<Map<String, String>>()
            for (i in 0 until experiments.length()) {
                val experiment = experiments.getJSONObject(i)
                val map = HashMap<String, String>()
                for (key in experiment.keys()) map[key] = experiment.getString(key)
                list.add(map)
            }
            return list
        }
    }
}
