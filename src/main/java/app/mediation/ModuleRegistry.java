package app.mediation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.common.util.concurrent.FutureCallback;

import definition.BeanDefinitionBuilder;
import kotlin.jvm.internal.Intrinsics;
import module.Module;
import records.Record;
import records.RecordTransform;
import records.Value;

/**
 * Serves several roles. What first and second hold depends on the constructor used, and each
 * method works only with its matching constructor.
 */
public final class ModuleRegistry implements FutureCallback, RecordTransform {
    public final Object first;
    public Object second;

    public ModuleRegistry(int i) {
        // Mode 2 holds a plain map, mode 5 two concurrent maps, any other mode a buffer with a data stream.
        if (i != 2) {
            if (i != 5) {
                this.first = new ByteArrayOutputStream(512);
                this.second = new DataOutputStream((ByteArrayOutputStream) this.first);
                return;
            }
            this.first = new ConcurrentHashMap();
            this.second = new ConcurrentHashMap();
            return;
        }
        // Mode 2 leaves second null; snapshot relies on that to build its cached copy on first
        // use.
        this.first = new HashMap();
    }

    public static void checkModules(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "modules");
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((Module) it.next()).definitions.iterator();
            while (it2.hasNext()) {
                ((BeanDefinitionBuilder) it2.next()).getClass();
                throw null;
            }
        }
    }

    public ModuleRegistry(String str, Payload payload) {
        this.first = str;
        this.second = payload;
    }

    /**
     * Valid only for the (String, Payload) constructor.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((PayloadReceiver) obj).receive((String) this.first, (Payload) this.second);
    }

    public ModuleRegistry(Record record, String str) {
        this.first = record;
        this.second = str;
    }

    @Override
    public final void onFailure(Throwable th) {
    }

    /**
     * Valid only for the (Record, String) constructor. The record is copied, so the original is
     * untouched, and the key is also flagged as modified.
     */
    @Override
    public final Record apply(Value value) {
        Record copy = ((Record) this.first).copy();
        String str = (String) this.second;
        copy.put(str, value);
        copy.modified.put(str, Boolean.TRUE);
        return copy;
    }

    /**
     * Synchronized so the copy is built once. Map changes made after the first call are not
     * reflected in the returned snapshot.
     */
    public final synchronized Map snapshot() {
        if (this.second == null) {
            this.second = Collections.unmodifiableMap(new HashMap((Map) this.first));
        }
        return (Map) this.second;
    }
}
