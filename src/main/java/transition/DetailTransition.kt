package transition

import com.google.android.material.transition.MaterialSharedAxis

/** The detail screen's enter/exit (forward) and reenter/return (backward) transition: a shared X axis. */
fun DetailTransition(forward: Boolean) = MaterialSharedAxis(MaterialSharedAxis.X, forward)
