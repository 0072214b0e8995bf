/*
 * Passes on the value stored under mb6_pro; a map lacking that key throws NullPointerException.
 */
package app.purchase

import kotlinx.coroutines.flow.FlowCollector

class ProMapCollector(private val downstream: FlowCollector<Any>) :
    FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        downstream.emit(value["mb6_pro"]!!)
    }
}
