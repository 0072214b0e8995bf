/*
 * Carries out StateUpdater's atomic updates of a FutureBase's value, listener list and waiter
 * list. It locks on the future itself rather than using hardware compare-and-swap. Each
 * compare-and-set compares by reference with != and writes only on a match. All five locked
 * methods synchronize on the same future, so they run one at a time for a given future.
 */
package app.mediation;

import javax.annotation.CheckForNull;

public final class FutureUpdater extends StateUpdater {
    /**
     * Installs TOMBSTONE and returns the list that was there before. When the list already is
     * TOMBSTONE, nothing is written and TOMBSTONE is returned.
     */
    @Override
    public final WaiterNode clearWaiters(FutureBase futureBase) {
        WaiterNode tombstone = WaiterNode.TOMBSTONE;
        synchronized (futureBase) {
            WaiterNode waiters = futureBase.waiters;
            if (waiters != tombstone) {
                futureBase.waiters = tombstone;
            }
            return waiters;
        }
    }

    /**
     * Returns the previous head even when it is listenerNode itself, and in that case writes
     * nothing.
     */
    @Override
    public final ListenerNode swapListeners(FutureBase futureBase, ListenerNode listenerNode) {
        ListenerNode previous;
        synchronized (futureBase) {
            previous = futureBase.listeners;
            if (previous != listenerNode) {
                futureBase.listeners = listenerNode;
            }
        }
        return previous;
    }

    @Override
    public final void setNext(WaiterNode waiterNode, @CheckForNull WaiterNode next) {
        waiterNode.next = next;
    }

    @Override
    public final void setThread(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }

    @Override
    public final boolean casListeners(FutureBase futureBase, @CheckForNull ListenerNode expected, ListenerNode update) {
        synchronized (futureBase) {
            if (futureBase.listeners != expected) {
                return false;
            }
            futureBase.listeners = update;
            return true;
        }
    }

    /**
     * Compares by reference, so an equal but distinct expected object fails and leaves value
     * untouched.
     */
    @Override
    public final boolean casValue(FutureBase futureBase, @CheckForNull Object expected, Object update) {
        synchronized (futureBase) {
            if (futureBase.value != expected) {
                return false;
            }
            futureBase.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureBase futureBase, @CheckForNull WaiterNode expected, @CheckForNull WaiterNode update) {
        synchronized (futureBase) {
            if (futureBase.waiters != expected) {
                return false;
            }
            futureBase.waiters = update;
            return true;
        }
    }
}
