package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** A ViewModel that is a coroutine scope: its coroutines run on the main thread and end when it is cleared. */
abstract class BaseViewModel : ViewModel(), CoroutineScope {
    /**
     * Borrowing viewModelScope's context means clearing the view model cancels every coroutine
     * launched from this scope.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
