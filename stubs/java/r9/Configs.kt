/*
 * Stand-ins for Firebase Remote Config's config cache, its file storage and the config container
 * (com.google.firebase:firebase-config, not served here; obfuscated names). Called members only.
 */
package r9

import android.content.Context
import com.google.android.gms.tasks.Task
import org.json.JSONArray

/** The cached container (c) over its storage (b). */
class c_2(@JvmField val b: i_2) {
    @JvmField
    var c: Task<d_2>? = null
}

/** A file (b) in the app's files (a). */
class i_2(@JvmField val a: Context, @JvmField val b: String)

/** A config container; d holds its A/B testing experiments. */
class d_2(@JvmField val d: JSONArray)
