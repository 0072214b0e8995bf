/*
 * Gathers static helpers that use none of this class's fields: reading and writing bytes and text
 * over ktor inputs and outputs, finding a segment in an okio SegmentedByteString, building and
 * intercepting coroutine continuations, Android view lookup and tracing, creating renderers behind
 * feature flags, sending JavaScript through a ScriptRunner, status checks and integer clamps.
 * createAdapter builds on createRenderer and configures only the ActiveRenderer kind that it can
 * return. closeQuietly and discardExact rethrow what they catch through sneakyThrow, so checked
 * exceptions escape without a throws clause. The only instance behaviour is zza_4, reached through
 * the shared INSTANCE.
 */
package storage.pack;

import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzl;

import java.io.Closeable;
import java.io.EOFException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import n5.ActiveRenderer;
import n5.AdLog;
import n5.ConfigKey;
import n5.ConfigKeys;
import n5.FeatureFlag;
import n5.NoOpRenderer;
import n5.Platform;
import n5.Renderer;
import n5.RendererFlags;
import n5.RendererSupport;
import n5.ScriptRunner;
import n5.StringFormatter;

import io.ktor.utils.io.charsets.EncodingKt;
import io.ktor.utils.io.core.Buffer;
import io.ktor.utils.io.core.ByteReadPacket;
import io.ktor.utils.io.core.Input;
import io.ktor.utils.io.core.InputArraysKt;
import io.ktor.utils.io.core.Output;
import io.ktor.utils.io.core.OutputKt;

import kotlin.ExceptionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okio.SegmentedByteString;

import org.json.JSONObject;

import t5.MemoizingSupplier;
import t5.RuntimeRegistry;
import t5.SerializableMemoizingSupplier;
import t5.ValueSupplier;

public class CommonUtils implements rc.ValueProvider, z5.Resettable {

    /**
     * Shared instance, created when the class loads.
     */
    public static final CommonUtils INSTANCE = new CommonUtils();

    public static EventHandler handler;

    /**
     * Copies every remaining byte of the packet into a new array. Packets over Integer.MAX_VALUE
     * bytes are refused before anything is allocated, so the int cast below cannot truncate.
     */
    public static byte[] readBytes(ByteReadPacket source) {
        long remaining = source.getRemaining();
        if (remaining > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Unable to convert to a ByteArray: packet is too big");
        }
        int size = (int) remaining;
        Intrinsics.checkParameterIsNotNull(source, "$this$readBytes");
        byte[] bytes = new byte[size];
        InputArraysKt.readFully(source, bytes, 0, size);
        return bytes;
    }

    // Binary search over the segment offsets for the segment holding the given position.
    public static final int findSegment(SegmentedByteString segmented, int pos) {
        Intrinsics.checkNotNullParameter(segmented, "$this$segment");
        int[] directory = segmented.getDirectory$okio();
        // The search looks for pos + 1 among the first length entries, one per segment. Example:
        // with entries [3, 7], pos 2 looks for 3, finds it at index 0 and returns 0. pos 3 looks
        // for 4: index 0 holds 3, which is below 4, so low becomes 1; index 1 holds 7, which is
        // above 4, so high becomes 0. The loop stops with index -2, and the final line returns
        // ~(-2) = 1.
        int target = pos + 1;
        int length = segmented.getSegments$okio().length;
        Intrinsics.checkNotNullParameter(directory, "$this$binarySearch");
        int low = 0;
        int high = length - 1;
        while (true) {
            int index;
            if (low <= high) {
                index = (low + high) >>> 1;
                int value = directory[index];
                if (value < target) {
                    low = index + 1;
                    continue;
                }
                if (value > target) {
                    high = index - 1;
                    continue;
                }
            } else {
                index = -low - 1;
            }
            // A miss is stored as -(insertion point) - 1, and ~ turns it back into the insertion
            // point.
            return index < 0 ? ~index : index;
        }
    }

    // Reads the little-endian 16-bit value at offset 10 and converts it to nanoseconds at 48 kHz.
    public static ArrayList parseSampleHeader(byte[] header) {
        byte lowByte = header[10];
        byte highByte = header[11];

        // The list holds three entries in order: the header array itself, the computed value, and
        // the fixed 80000000. Each long is written as 8 bytes in the platform's native byte order.
        // The header must be at least 12 bytes long, or the reads above throw.
        ArrayList list = new ArrayList<>(3);
        list.add(header);
        // Example: 0xE0 at offset 10 and 0x01 at offset 11 give 480, and 480 * 1000000000 / 48000
        // = 10,000,000. Because the long literal is multiplied first, the product stays in long
        // range.
        long nanos = (((((highByte & 255) << 8) | (lowByte & 255)) * 1000000000L) / 48000);
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(nanos).array());
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return list;
    }

    /**
     * A NoOpRenderer from createRenderer comes back untouched. An ActiveRenderer is started and
     * given the code. setLabel is called only when request.zzp is non-empty and matches the whole
     * of the pattern read from config under labelPatternKey. Otherwise the renderer is still
     * returned, started and with its code set.
     */
    public static Renderer createAdapter(Context context, int type, int code, zzl request) {
        Renderer renderer = createRenderer(context, type);
        if (!(renderer instanceof ActiveRenderer)) {
            return renderer;
        }
        renderer.start();
        renderer.setCode(code);
        boolean isEmpty = TextUtils.isEmpty(request.zzp);
        if (!isEmpty) {
            ConfigKey patternKey = ConfigKeys.labelPatternKey;
            String pattern = (String) zzay.zzc().get(patternKey);
            boolean matches = Pattern.matches(pattern, request.zzp);
            if (matches) {
                String label = request.zzp;
                renderer.setLabel(label);
            }
            return renderer;
        }
        return renderer;
    }

    public static void dispatchEvent(ScriptRunner runner, String event, JSONObject data) {
        // The `|| function() {}` fallback keeps the script from failing when the page defines no
        // AFMA_ReceiveMessage. Example: event x with data {"a":1} runs (window.AFMA_ReceiveMessage
        // || function() {})('x',{"a":1}); and the script is logged before it runs.
        String script = "(window.AFMA_ReceiveMessage || function() {})('" + event + "'," + data.toString() + ");";
        AdLog.log("Dispatching AFMA event: ".concat(script));
        runner.run(script);
    }

    /**
     * Reads the value afresh through RuntimeRegistry.instance on each call; this class caches
     * nothing.
     */
    @Override
    public Object zza_4() {
        return RuntimeRegistry.instance.zza_5().c();
    }

    /**
     * Whether a change from the current status to the updated status is allowed. Statuses that are
     * not listed give false.
     */
    public static boolean isStatusChangeAllowed(int current, int updated) {
        // From 5 and from 4, any target except the same status is allowed. From 6, anything but 6
        // and 5 is allowed.
        if (current == 5) {
            return updated != 5;
        }
        if (current == 6) {
            return updated != 6 && updated != 5;
        }
        if (current == 4) {
            return updated != 4;
        }
        // From 3, only 2, 7, 1 and 8 are allowed; from 2, only 1 and 8. For example, (3, 7) is
        // true but (2, 7) is false, and any other current status, such as 1, gives false.
        if (current == 3) {
            return updated == 2 || updated == 7 || updated == 1 || updated == 8;
        }
        return current == 2 && (updated == 1 || updated == 8);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * If min is greater than max, values below min give min and all other values give max. For
     * example, clamp(4, 5, 3) is 5 and clamp(6, 5, 3) is 3.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * With no pending cause, a failure in close propagates. With a cause, a close failure is added
     * to cause as suppressed and swallowed, so the original exception stays primary. Whatever
     * escapes is rethrown unchanged through sneakyThrow.
     */
    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    ExceptionsKt.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A suspend lambda compiled as BaseContinuationImpl creates its own continuation bound to
     * completion. Any other Function1 is wrapped: the restricted form is used when completion's
     * context is EmptyCoroutineContext, and otherwise the context is passed along. The result is
     * not intercepted.
     */
    public static final Continuation createCoroutineUnintercepted(Continuation completion, Function1 transformer) {
        Intrinsics.checkNotNullParameter(transformer, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        if (transformer instanceof BaseContinuationImpl) {
            return ((BaseContinuationImpl) transformer).create(completion);
        }
        CoroutineContext context = completion.getContext();
        return context == EmptyCoroutineContext.INSTANCE ? new mb.RestrictedLambdaContinuation(completion, transformer) : new mb.LambdaContinuation(completion, context, transformer);
    }

    /**
     * Makes the same choice as createCoroutineUnintercepted, for a two-argument block. The
     * receiver is handed to create or to the wrapper.
     */
    public static final Continuation createCoroutineWith(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        if (block instanceof BaseContinuationImpl) {
            return ((BaseContinuationImpl) block).create(receiver, completion);
        }
        CoroutineContext context = completion.getContext();
        return context == EmptyCoroutineContext.INSTANCE ? new mb.RestrictedLambda2Continuation(block, receiver, completion) : new mb.Lambda2Continuation(completion, context, block, receiver);
    }

    public static final void discardExact(Input source, int count) {
        try {
            Intrinsics.checkParameterIsNotNull(source, "$this$discardExact");
            long requested = count;
            // If discard reports fewer bytes than requested, the input ended early. Example:
            // asking for 10 when discard returns 4 throws EOFException "Only 4 bytes were
            // discarded of 10 requested".
            long discarded = source.discard(requested);
            if (discarded == requested) {
            } else {
                throw new EOFException("Only " + discarded + " bytes were discarded of " + requested + " requested");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Searches each child's subtree in child order and returns the first match. The view itself is
     * never compared with id, and a view that is not a ViewGroup gives null.
     */
    public static View findChildView(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        int index = 0;
        while (index < childCount) {
            View found = viewGroup.getChildAt(index).findViewById(id);
            if (found == null) {
                index++;
            } else {
                return found;
            }
        }
        return null;
    }

    /**
     * Only a ContinuationImpl can be intercepted, and its intercepted() result is returned when it
     * is non-null. Any other continuation, or a null result, gives back the argument unchanged.
     */
    public static final Continuation intercepted(Continuation continuation) {
        ContinuationImpl impl = null;
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        if (continuation instanceof ContinuationImpl) {
            impl = (ContinuationImpl) continuation;
        }
        if (impl != null) {
            Continuation<Object> interceptedContinuation = impl.intercepted();
            if (interceptedContinuation != null) {
                return interceptedContinuation;
            }
        }
        return continuation;
    }

    /**
     * Does nothing beyond failing on a null frame.
     */
    public static final void requireFrame(Continuation frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    public static String readText(int flags, Charset charset, int max, Input source) {
        // Flag bit 1 selects the default charset. Bit 2 lifts the limit to Integer.MAX_VALUE, and
        // otherwise the caller's max is the limit.
        if ((flags & 1) != 0) {
            charset = Charsets.UTF_8;
        }
        if ((flags & 2) != 0) max = Integer.MAX_VALUE;
        // Example: flags 3 ignores both the passed charset and max, and decodes UTF-8 up to
        // Integer.MAX_VALUE. With flags 0, a null charset fails the check below.
        Intrinsics.checkParameterIsNotNull(source, "$this$readText");
        Intrinsics.checkParameterIsNotNull(charset, "charset");
        CharsetDecoder decoder = charset.newDecoder();
        Intrinsics.checkNotNullExpressionValue(decoder, "charset.newDecoder()");
        return EncodingKt.decode(decoder, source, max);
    }

    /**
     * Writes every byte of the array, from index 0 up to its length.
     */
    public static void writeBytes(Output output, byte[] bytes) {
        int length = bytes.length - 0;
        Intrinsics.checkParameterIsNotNull(bytes, "src");
        OutputKt.writeFully(output, bytes, 0, length);
    }

    public static void writeFully(Output output, Buffer buffer) {
        // The size is taken from getReadRemaining at call time, so all bytes that are readable
        // then are written.
        int size = buffer.getReadRemaining();
        Intrinsics.checkParameterIsNotNull(output, "$this$writeFully");
        Intrinsics.checkParameterIsNotNull(buffer, "src");
        OutputKt.writeFully(output, buffer, size);
    }

    // Scrambles the bits of a single int the way MurmurHash3 mixes a block.
    public static int hashInt(int value) {
        // Overflow wraps, which is part of the mixing. Equal inputs always give equal outputs, and
        // 0 maps to 0.
        return Integer.rotateLeft(value * -862048943, 15) * 461845907;
    }

    public static int toIntExact(long value) {
        // The round-trip comparison tells whether value fits in an int. Example: 2147483648L casts
        // to -2147483648, which differs from the input, so an IllegalArgumentException is thrown.
        int result = (int) value;
        if (result == value) {
            return result;
        }
        throw new IllegalArgumentException(StringFormatter.format("Out of range: %s", Long.valueOf(value)));
    }

    /**
     * The flag is chosen from type - 2. Offsets 20 and 21 use latestTypesFlag; 2, 3, 6, 7 and 8
     * use baseTypesFlag; 4 and 9 to 13 use extendedTypesFlag; 5 uses singleTypeFlag. Example: type
     * 7 gives offset 5, so singleTypeFlag decides. Any other type, a flag that is off, or
     * RendererSupport.isAvailable() returning false gives a NoOpRenderer.
     */
    public static Renderer createRenderer(Context context, int type) {
        if (RendererSupport.isAvailable()) {
            int offset = type - 2;
            FeatureFlag flag = null;
            if (offset != 20) {
                if (offset == 21) {
                    flag = RendererFlags.latestTypesFlag;
                } else {
                    switch (offset) {
                        case 2:
                        case 3:
                        case 6:
                        case 7:
                        case 8:
                            flag = RendererFlags.baseTypesFlag;
                            break;
                        case 4:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                            flag = RendererFlags.extendedTypesFlag;
                            break;
                        case 5:
                            flag = RendererFlags.singleTypeFlag;
                            break;
                    }
                }
            } else {
                flag = RendererFlags.latestTypesFlag;
            }
            if (flag != null && ((Boolean) flag.value()).booleanValue()) {
                return new ActiveRenderer(context, type);
            }
        }
        return new NoOpRenderer();
    }

    /**
     * Wraps the supplier in a memoizing supplier unless it already is one; suppliers that are
     * already wrapped come back as they are, with no second layer. A Serializable supplier gets
     * the serializable wrapper.
     */
    public static ValueSupplier toSerializable(ValueSupplier supplier) {
        if (!(supplier instanceof MemoizingSupplier) && !(supplier instanceof SerializableMemoizingSupplier)) {
            if (supplier instanceof Serializable) {
                return new SerializableMemoizingSupplier(supplier);
            }
            return new MemoizingSupplier(supplier);
        }
        return supplier;
    }

    /**
     * Trace sections exist only from API 18, so on older platforms both beginTrace and endTrace do
     * nothing. On newer platforms, each beginTrace needs a matching endTrace on the same thread,
     * as android.os.Trace requires.
     */
    public static void beginTrace(String sectionName) {
        if (Platform.sdkInt >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (Platform.sdkInt >= 18) {
            Trace.endSection();
        }
    }

    /**
     * True for 2, 3 and 7 only; every other status, including 1 and 8, gives false.
     */
    public static boolean isInProgressStatus(int status) {
        return status == 2 || status == 7 || status == 3;
    }

    /**
     * Saturates instead of wrapping. Example: 3000000000L gives Integer.MAX_VALUE, where a plain
     * cast would give -1294967296.
     */
    public static int clampToInt(long value) {
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }

    public static void callJsMethod(ScriptRunner runner, String method, String argument) {
        // Both method and argument are inserted verbatim, so argument must already be valid script
        // text. Example: ("f", "1") runs f(1);.
        runner.run(method + "(" + argument + ");");
    }

    /**
     * Throws thrown unchanged. The unchecked cast to T lets the compiler accept any Throwable,
     * checked or not. It never returns; callers write throw sneakyThrow(...) only to satisfy flow
     * analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
