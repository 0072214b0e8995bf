/*
 * Hands each Boolean pro status to MainActivity.applyProStatus on the main dispatcher, launching a
 * new coroutine in the given scope so emit returns without waiting.
 */
package app.purchase

import com.welvorix.amazfitwatchface.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class ProStateCollector(private val scope: CoroutineScope, private val activity: MainActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        scope.launch(Dispatchers.Main) { activity.applyProStatus(value) }
    }
}
