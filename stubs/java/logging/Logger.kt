/*
 * Stand-in for Timber's forest of trees (com.jakewharton.timber, whose tag and tree list are not
 * public): the root hands each message to every sink, which logs it under the tag set for the
 * calling thread, once.
 */
package logging

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

class Logger {
    class Sink {
        @JvmField
        val tag = ThreadLocal<String>()

        fun log(priority: Int, message: String) {
            val explicitTag = tag.get()
            tag.remove()
            Log.println(priority, explicitTag ?: "Logger", message)
        }
    }

    class Root {
        fun log(priority: Int, message: String) {
            for (sink in sinks) sink.log(priority, message)
        }
    }

    companion object {
        @JvmField
        val sinks = CopyOnWriteArrayList(listOf(Sink()))

        @JvmField
        val root = Root()
    }
}
