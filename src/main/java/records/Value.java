package records;

/** A record's value. */
public interface Value {
}
