package app.purchase

import com.welvorix.amazfitwatchface.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

class PurchaseStateAction(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val billingClientWrapper = activity.billingClientWrapper
        val proStatus = billingClientWrapper.proStatus
        billingClientWrapper.purchases.collect(
            PurchaseCollector(
                scope,
                activity
            )
        )
        proStatus.collect(
            ProStateCollector(
                scope,
                activity
            )
        )
    }
}
