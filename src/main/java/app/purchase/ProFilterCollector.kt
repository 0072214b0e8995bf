/*
 * Forwards only maps that contain the mb6_pro key to the downstream collector and drops all
 * others.
 */
package app.purchase

import kotlinx.coroutines.flow.FlowCollector

class ProFilterCollector(private val downstream: FlowCollector<Map<String, Any>>) :
    FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        if (value.containsKey("mb6_pro")) {
            downstream.emit(value)
        }
    }
}
