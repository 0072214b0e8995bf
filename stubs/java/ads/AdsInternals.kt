/*
 * Stand-ins for callback and request interfaces of the mobile ads SDK's internals
 * (com.google.android.gms:play-services-ads, not served here) and of the Tink copy it carries.
 * Called members only.
 */
package ads

import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.NoSuchPaddingException

interface ObjectConsumer {
    fun accept(value: Any?)
}

interface ResultHandler {
    fun dispatch(value: Any?)

    fun onFailure(throwable: Throwable)
}

interface ValueProvider {
    fun defaultValue(): Any
}

interface CipherFactory {
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getInstance(transformation: String, provider: Provider?): Any
}

interface DestroyableAd {
    fun destroy()
}

class Handle(@Suppress("UNUSED_PARAMETER") variant: Int)

class AdConfig

open class Request

/** A request whose data is dropped. */
class DiscardingRequest : Request()

interface RequestOutput {
    fun onConfigured(adConfig: AdConfig)

    fun createRequest(i: Int, i2: Int): Request

    fun onCleared()
}
