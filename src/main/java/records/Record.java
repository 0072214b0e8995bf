package records;

import java.util.HashMap;
import java.util.Map;

/** Named values; modified marks the names set since the record was read. */
public class Record {
    public final Map<String, Value> values = new HashMap<>();
    public final Map<String, Boolean> modified = new HashMap<>();

    /**
     * A shallow copy: the maps are new, but the Value objects are shared with the original.
     */
    public Record copy() {
        Record copy = new Record();
        copy.values.putAll(values);
        copy.modified.putAll(modified);
        return copy;
    }

    public void put(String name, Value value) {
        // put does not mark the name in modified.
        values.put(name, value);
    }
}
