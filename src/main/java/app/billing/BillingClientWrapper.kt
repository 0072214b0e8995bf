/*
 * Callers run startBillingConnection first, and a successful setup triggers the query for
 * purchases Play already holds. searchForProProduct fills the details map, and launchBillingFlow
 * takes an entry from it. The purchase sheet's outcome arrives at onPurchasesUpdated, which feeds
 * the same purchases flow as the startup query. Collectors then pass a purchase to
 * acknowledgePurchase, the only place proStatus gets a value.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Play Billing for the one pro product, "mb6_pro": the purchases Play holds and those the purchase
 * flow adds go to [purchases], the product's details to [productDetailsFlow], and [proStatus] says
 * true once a pro purchase is acknowledged.
 */
class BillingClientWrapper(context: Context) : PurchasesUpdatedListener {

    /**
     * One client serves every call here and has this object as its listener, so purchase-sheet
     * results come back through onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    // No first value: collectors see only Play's answers, so a pro user isn't taken for free meanwhile.
    private val _purchases = MutableSharedFlow<List<Purchase>>(1, 0, BufferOverflow.DROP_OLDEST)
    val purchases: Flow<List<Purchase>> = _purchases

    /**
     * Only acknowledgePurchase emits into it, and only true, so a collector for a user with no
     * acknowledged purchase receives nothing.
     */
    private val _proStatus = MutableSharedFlow<Boolean>(1, 0, BufferOverflow.DROP_OLDEST)
    val proStatus: Flow<Boolean> = _proStatus

    /**
     * Starts as an empty map, so collectors get a value at once, and a failed query keeps the
     * previous map.
     */
    private val _productDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    val productDetailsFlow: Flow<Map<String, ProductDetails>> = _productDetails

    fun startBillingConnection(billingConnectionState: MutableLiveData<Boolean>) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // postValue may be called from any thread, so this works whichever thread Play
                    // calls back on.
                    billingConnectionState.postValue(true)
                    // The query runs only after a successful setup, because the client can't serve
                    // queries until it is connected.
                    queryPurchases()
                }
            }

            // Only the state is reported, and nothing here reconnects; getting billing back needs
            // another startBillingConnection call.
            override fun onBillingServiceDisconnected() {
                billingConnectionState.postValue(false)
            }
        })
    }

    fun endBillingConnection() {
        billingClient.endConnection()
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // An OK answer with an empty list is still emitted, which tells collectors no
                // purchase is held. tryEmit can't fail, because DROP_OLDEST replaces the single
                // replayed list.
                _purchases.tryEmit(purchaseList)
            }
        }
    }

    fun searchForProProduct() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PRO_PRODUCT_ID)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The map is keyed by product id, so with one id asked for it holds at most one
                // entry, and an empty answer clears it.
                _productDetails.value = productDetailsList.associateBy { it.productId }
            }
        }
    }

    /** Opens Play's purchase sheet on the main thread; its answer comes to [onPurchasesUpdated]. */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productDetailsParams)).build()
        activity.runOnUiThread { billingClient.launchBillingFlow(activity, params) }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A cancelled or failed purchase, or a null list, emits nothing, so collectors keep the
        // list they had.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            _purchases.tryEmit(purchases)
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // A failed acknowledgement emits nothing, leaving proStatus as it was.
                _proStatus.tryEmit(true)
            }
        }
    }

    companion object {
        /**
         * This is the one id searchForProProduct asks for, and so the only key productDetailsFlow
         * can hold.
         */
        const val PRO_PRODUCT_ID = "mb6_pro"
    }
}
