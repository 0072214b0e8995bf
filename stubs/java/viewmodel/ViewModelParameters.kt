/*
 * Stand-in for Koin 1.x's ViewModelParameters (koin-android 1.x is not served, and the served Koin
 * 3.5.6 has no holder of these three): the view model class, the owner whose store keeps it, and an
 * optional producer of another store owner, which is used first.
 */
package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

class ViewModelParameters(
    @JvmField val clazz: KClass<out ViewModel>,
    @JvmField val owner: LifecycleOwner?,
    @JvmField val from: Function0<ViewModelStoreOwner>? = null,
)
