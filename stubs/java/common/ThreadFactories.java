/* Stand-in for a library's default thread factory (unidentified, not reachable by name); hands on to the JDK's. */
package common;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ThreadFactories {
    public static final ThreadFactory DEFAULT = Executors.defaultThreadFactory();
}
