package app.encoder;

/**
 * Last-resort encoder used when no encoder is registered for a value's type; it never encodes and
 * always throws.
 */
public final class FallbackEncoder implements n8.d_2 {
    @Override
    public final void a(Object value, Object ctx) {
        throw new n8.b_2(
            "Couldn't find encoder for type "
                + value.getClass().getCanonicalName());
    }
}
