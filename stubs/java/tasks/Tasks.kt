/*
 * Stand-ins for play-services-tasks internals (the task record and its listener queue are
 * obfuscated there, not reachable by name) and for an executor provider interface. Called members
 * only; the listeners are the served com.google.android.gms.tasks ones.
 */
package tasks

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.ArrayDeque
import java.util.concurrent.Executor

interface ExecutorProvider {
    fun createExecutor(): Any
}

fun interface TaskListener {
    fun onComplete(task: TaskRecord)
}

/** A task's state under lock; listeners queued before completion run when it is flushed after. */
class TaskRecord {
    @JvmField val lock = Any()
    @JvmField var complete = false
    @JvmField var exception: Exception? = null
    @JvmField var value: Any? = null
    @JvmField val listenerQueue = ArrayDeque<TaskListener>()

    fun isSuccessful(): Boolean = synchronized(lock) { complete && exception == null }

    /**
     * Gives the value in any state, unlike Task.getResult, which throws while incomplete or after
     * failure.
     */
    fun getResult(): Any? = synchronized(lock) { value }

    fun flushListeners() {
        while (true) {
            val listener = synchronized(lock) { if (complete) listenerQueue.poll() else null } ?: return
            listener.onComplete(this)
        }
    }
}

class SuccessListenerEntry(private val executor: Executor, private val listener: OnSuccessListener<Any?>) : TaskListener {
    override fun onComplete(task: TaskRecord) {
        if (task.isSuccessful()) executor.execute { listener.onSuccess(task.getResult()) }
    }
}

class FailureListenerEntry(private val executor: Executor, private val listener: OnFailureListener) : TaskListener {
    override fun onComplete(task: TaskRecord) {
        val failure = synchronized(task.lock) { task.exception } ?: return
        executor.execute { listener.onFailure(failure) }
    }
}

object DefaultExecutors {
    @JvmField
    val immediate = Executor { it.run() }
}
