// Stand-in for org.slf4j.Logger as the SLF4J helper copies in sd/ see it: shrunk to the two log
// calls they forward (the served org.slf4j.Logger names its methods otherwise).
package qd;

public interface Logger {
    void log(String message, Throwable throwable);

    void log(String message);
}
