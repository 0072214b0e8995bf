/*
 * Object encoder that never encodes: each call throws EncodingException naming the value's
 * canonical class name, e.g. "Couldn't find encoder for type java.util.Date"; a null value throws
 * NullPointerException instead.
 */
package app.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FallbackEncoder implements ObjectEncoder<Object> {
    @Override
    public final void encode(Object value, ObjectEncoderContext ctx) {
        throw new EncodingException(
            "Couldn't find encoder for type "
                + value.getClass().getCanonicalName());
    }
}
