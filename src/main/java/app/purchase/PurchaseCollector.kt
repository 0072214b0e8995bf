/*
 * Turns each purchase list into a pro status, where the first purchase whose products include
 * mb6_pro decides; status updates run on the main dispatcher in the given scope.
 */
package app.purchase

import com.android.billingclient.api.Purchase
import com.welvorix.amazfitwatchface.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class PurchaseCollector(private val scope: CoroutineScope, private val activity: MainActivity) :
    FlowCollector<List<Purchase>> {
    override suspend fun emit(value: List<Purchase>) {
        val purchase = value.firstOrNull { it.products.contains("mb6_pro") }
        // No matching purchase, or one still pending or in an unspecified state, turns pro off.
        if (purchase == null || purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            scope.launch(Dispatchers.Main) { MainActivity.updateProStatus(activity, false) }
        } else {
            scope.launch(Dispatchers.Main) {
                unlockPro(activity)
            }
            // Acknowledgement runs in this coroutine, not the launched one, so it proceeds without
            // waiting for the UI update.
            if (!purchase.isAcknowledged) {
                activity.billingClientWrapper.acknowledgePurchase(purchase)
            }
        }
    }
}

fun unlockPro(activity: MainActivity) {
    MainActivity.updateProStatus(activity, true)
}
