package records;

/** Makes a new record from a value. */
public interface RecordTransform {
    /**
     * Each call makes its record from the one value given.
     */
    Record apply(Value value);
}
