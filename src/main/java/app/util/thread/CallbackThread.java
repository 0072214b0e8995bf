/*
 * Runs the given Kotlin callback once on a new thread when start() is called; run() just invokes
 * it.
 */
package app.util.thread;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CallbackThread extends Thread {

    public final Function0<Unit> callback;

    public CallbackThread(Function0<Unit> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.invoke();
    }
}
