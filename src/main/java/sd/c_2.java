package sd;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import app.mediation.EventRecodingLogger;

import org.slf4j.event.LoggingEvent;
import org.slf4j.event.SubstituteLoggingEvent;

public final class c_2 implements qd.b_2 {
    public final String e;
	public EventRecodingLogger y;
    public volatile qd.b_2 r;
	public Method x;
	public Queue<SubstituteLoggingEvent> z;

    public Boolean w;
    public final boolean A;

	public c_2(String name, LinkedBlockingQueue<SubstituteLoggingEvent> eventQueue, boolean fallbackToNop) {
        this.e = name;
        this.z = eventQueue;
        this.A = fallbackToNop;
    }

    @Override
    public final void a(String msg, Throwable cause) {
        c().a(msg, cause);
    }

	@Override
	public final void b(String msg) {
		c().b(msg);
	}

	/**
	 * Returns r once it is set. Before that it returns b_2.e when A is true, or else an EventRecodingLogger built
	 * on queue z, created once and reused.
	 */
	public final qd.b_2 c() {
		if (r != null) {
			return r;
		} else if (A) {
			return b_2.e;
		} else {
			if (y == null) {
				this.y = new EventRecodingLogger(this, z);
            }
            return y;
        }
    }

	/**
	 * Caches in w whether r's class has a public log(LoggingEvent) method, so the lookup runs only once.
	 * r must be non-null on the first call.
	 */
	public final boolean d() {
		Boolean cached = this.w;
		if (cached != null) {
			return cached;
		}

		try {
			x = r.getClass().getMethod("log", LoggingEvent.class);
			this.w = Boolean.TRUE;
		} catch (NoSuchMethodException ex) {
			this.w = Boolean.FALSE;
		}
		return this.w;
    }

    /**
     * Equality and hash use only the name e, matching how d_2 keys instances.
     */
    @Override
    public final boolean equals(Object o1) {
        c_2 o;

        if (this == o1) {
            return true;
        } else if (o1 == null || o1.getClass() != c_2.class) {
            return false;
        } else {
            o = (c_2) o1;
            if (!this.e.equals(o.e)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return e.hashCode();
    }
}
