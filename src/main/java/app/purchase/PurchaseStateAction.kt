/*
 * Connects the billing wrapper's purchases and proStatus flows to the activity through
 * PurchaseCollector and ProStateCollector.
 */
package app.purchase

import com.welvorix.amazfitwatchface.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PurchaseStateAction(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val billingClientWrapper = activity.billingClientWrapper
        val proStatus = billingClientWrapper.proStatus
        // Launched separately because the proStatus collect below suspends invoke until that flow
        // ends.
        scope.launch { billingClientWrapper.purchases.collect(
            PurchaseCollector(
                scope,
                activity
            )
        ) }
        proStatus.collect(
            ProStateCollector(
                scope,
                activity
            )
        )
    }
}
