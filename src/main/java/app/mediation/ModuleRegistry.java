/*
 * Holds two slots, first and second, whose types depend on the constructor used. The mode
 * constructor creates a byte buffer with a data stream over it, a plain map for snapshot, or two
 * concurrent maps. The other two constructors store a name and payload for a future callback, or a
 * record and key for a record transform. Each method casts the slots to its own role's types, so
 * calling it on an instance built for another role throws ClassCastException.
 */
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

public final class ModuleRegistry implements FutureCallback, RecordTransform {
    public final Object first;
    public Object second;

    public ModuleRegistry(int mode) {
        // Mode 2 holds a plain map, mode 5 two concurrent maps, any other mode a buffer with a data stream.
        if (mode != 2) {
            if (mode != 5) {
                this.first = new ByteArrayOutputStream(512);
                // The stream writes into the buffer held in first, so bytes written through second
                // can be read back from first.
                this.second = new DataOutputStream((ByteArrayOutputStream) this.first);
                return;
            }
            this.first = new ConcurrentHashMap();
            this.second = new ConcurrentHashMap();
            return;
        }
        // Leaves second null, which snapshot reads as "not yet built".
        this.first = new HashMap();
    }

    public static void checkModules(Iterable iterable) {
        Intrinsics.checkNotNullParameter(iterable, "modules");
        Iterator modules = iterable.iterator();
        while (modules.hasNext()) {
            Iterator definitions = ((Module) modules.next()).definitions.iterator();
            while (definitions.hasNext()) {
                ((BeanDefinitionBuilder) definitions.next()).getClass();
                throw null;
            }
        }
    }

    public ModuleRegistry(String name, Payload payload) {
        this.first = name;
        this.second = payload;
    }

    /**
     * Casts the future's result to PayloadReceiver and hands it the stored name and payload.
     */
    @Override
    public final void onSuccess(Object receiver) {
        ((PayloadReceiver) receiver).receive((String) this.first, (Payload) this.second);
    }

    public ModuleRegistry(Record record, String key) {
        this.first = record;
        this.second = key;
    }

    /**
     * Failures are ignored, so nothing is delivered.
     */
    @Override
    public final void onFailure(Throwable th) {
    }

    /**
     * Works on a copy, so the stored record is never changed and can be reused for many values. In
     * the copy, the key gets the value and is flagged true in modified.
     */
    @Override
    public final Record apply(Value value) {
        Record copy = ((Record) this.first).copy();
        String key = (String) this.second;
        copy.put(key, value);
        copy.modified.put(key, Boolean.TRUE);
        return copy;
    }

    /**
     * Built once under the lock from a copy of first, so later changes to first are not reflected.
     * On a mode 5 instance second already holds a map and is returned as is.
     */
    public final synchronized Map snapshot() {
        if (this.second == null) {
            this.second = Collections.unmodifiableMap(new HashMap((Map) this.first));
        }
        return (Map) this.second;
    }
}
