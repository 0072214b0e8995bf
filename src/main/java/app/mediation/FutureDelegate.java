/*
 * Adds nothing to ListenableFuture; implementers take completion listeners.
 */
package app.mediation;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureDelegate extends ListenableFuture {
}
