// Stand-in for org.slf4j.ILoggerFactory as sd.d_2 implements it: one lookup of a logger by name.
package qd;

public interface a_2 {
    b_2 a(String name);
}
