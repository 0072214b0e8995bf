/*
 * Stand-ins for Firebase Remote Config's config cache, its file storage and the config container
 * (com.google.firebase:firebase-config, not served here; obfuscated names). Called members only.
 */
package r9

import android.content.Context
import com.google.android.gms.tasks.Task
import org.json.JSONArray

/** The cached container over its storage. */
class ConfigCacheClient(@JvmField val storageClient: ConfigStorageClient) {
    @JvmField
    var cachedContainerTask: Task<ConfigContainer>? = null
}

/** A file in the app's files. */
class ConfigStorageClient(@JvmField val context: Context, @JvmField val fileName: String)

/** A config container, with its A/B testing experiments. */
class ConfigContainer(@JvmField val abtExperiments: JSONArray)
