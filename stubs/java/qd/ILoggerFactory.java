// Stand-in for org.slf4j.ILoggerFactory as sd.SubstituteLoggerFactory implements it: one lookup of a logger by name.
package qd;

public interface ILoggerFactory {
    Logger getLogger(String name);
}
