/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing 7.x): the served library does its
 * work in the Play Store app over IPC, and there is no Play Store here. Called members only, over a small
 * store in this process (StandInPlayStore) that knows the one product, "mb6_pro", and answers unpaid:
 * the purchase flow ends as if the user backed out, and nothing is owned. Only a test's own call sets it
 * paid. Answers reach their listeners on the main thread, after the call, as the library's do.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

/** The store behind the stand-in. */
object StandInPlayStore {
    val products = listOf(ProductDetails("mb6_pro", BillingClient.ProductType.INAPP))
    val owned = mutableListOf<Purchase>()

    /** Unpaid unless a test sets it: then a purchase flow ends paid and the product is owned. */
    @JvmStatic
    var answersPaid = false
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    private val main = Handler(Looper.getMainLooper())

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder(context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * The params are ignored, and build() does not need this call. In the library, build()
         * throws IllegalArgumentException when pending purchases for one-time products were not
         * enabled.
         */
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun build() = BillingClient(listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }

    private fun answer(block: () -> Unit) {
        main.post(block)
    }

    /**
     * Setup here always finishes OK, and onBillingServiceDisconnected is never called. The library
     * reports setup failures and calls it when the connection to the Play Store is lost.
     */
    fun startConnection(listener: BillingClientStateListener) =
        answer { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }

    /**
     * This only drops answers not yet delivered, and later calls still answer OK. In the library,
     * calls made after endConnection fail with SERVICE_DISCONNECTED.
     */
    fun endConnection() = main.removeCallbacksAndMessages(null)

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = answer {
        val found = StandInPlayStore.products.filter { details ->
            params.productList.any { it.productId == details.productId && it.productType == details.productType }
        }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = answer {
        val found = StandInPlayStore.owned.filter { owned ->
            StandInPlayStore.products.any { it.productType == params.productType && it.productId in owned.products }
        }
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), found)
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        answer {
            if (!StandInPlayStore.answersPaid) {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            } else {
                val purchase = Purchase(
                    params.productDetailsParamsList.map { it.productDetails.productId },
                    Purchase.PurchaseState.PURCHASED,
                    UUID.randomUUID().toString(),
                    false
                )
                StandInPlayStore.owned += purchase
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = answer {
        val index = StandInPlayStore.owned.indexOfFirst { it.purchaseToken == params.purchaseToken }
        if (index >= 0) {
            StandInPlayStore.owned[index] = StandInPlayStore.owned[index].copy(isAcknowledged = true)
        }
        listener.onAcknowledgePurchaseResponse(
            BillingResult(if (index >= 0) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED)
        )
    }
}

class BillingResult(val responseCode: Int)

data class ProductDetails(val productId: String, val productType: String)

data class Purchase(val products: List<String>, val purchaseState: Int, val purchaseToken: String, val isAcknowledged: Boolean) {
    object PurchaseState {
        const val PURCHASED = 1
    }
}

class PendingPurchasesParams {
    class Builder {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String, val productType: String) {
        class Builder {
            private var productId = ""
            private var productType = ""
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(productId, productType)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList = listOf<Product>()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList }
        /**
         * An empty product list is accepted here, unlike the library, whose build() throws
         * IllegalArgumentException for it.
         */
        fun build() = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams(val productType: String) {
    class Builder {
        private var productType = ""
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams(val productDetails: ProductDetails) {
        class Builder {
            private var productDetails: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { this.productDetails = productDetails }
            fun build() = ProductDetailsParams(productDetails!!)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = listOf<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
