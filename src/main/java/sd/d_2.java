package sd;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.event.SubstituteLoggingEvent;

public final class d_2 implements qd.a_2 {
    public boolean e = false;
    public final HashMap r = new HashMap<>();
	public final LinkedBlockingQueue<SubstituteLoggingEvent> w = new LinkedBlockingQueue<>();

	@Override
	public final synchronized qd.b_2 a(String name) {
		c_2 logger = (c_2) r.get(name);
		if (logger == null) {
			logger = new c_2(name, w, e);
			r.put(name, logger);
		}
		return logger;
	}

	/**
	 * After clearing, a() creates new instances, and queued events are dropped.
	 */
	public final synchronized void b() {
		r.clear();
		w.clear();
	}
}
