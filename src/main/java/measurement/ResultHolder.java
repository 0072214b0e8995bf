package measurement;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A string that a task hands over to the thread waiting for it. */
public final class ResultHolder {
    private final CountDownLatch filled = new CountDownLatch(1);
    private volatile String value;

    public void set(String value) {
        this.value = value;
        filled.countDown();
    }

    /** The value, once set within the time given; else null. */
    public String awaitString(long timeoutMillis) {
        try {
            // On a timeout or an interrupt, this falls through and returns whatever was set, or
            // null if nothing was.
            filled.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        return value;
    }
}
