/*
 * Gathers unrelated helpers behind one stateless class. Its instance methods serve as an ad
 * request output whose callbacks do nothing, a Glide encoder that copies a GIF's raw bytes to a
 * file, a Gson map constructor, and a source of single-thread executors. Static methods cover a
 * main-thread check, color luminance and alpha blending, theme attribute lookup, string
 * interleaving, tagged logging, Koin context lookup and two bottom-sheet dialogs. The logging
 * helpers form a chain: logError and logDebug pass a priority to logFormatted, which builds the
 * message and hands it to logToTag, which tags every sink before logging through the root logger.
 */
package app.crypto.codec;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvorix.amazfitwatchface.miband6.R;

import ads.AdConfig;
import ads.DiscardingRequest;
import ads.Request;
import ads.RequestOutput;

import storage.pack.CommonUtils;
import common.ThreadFactories;

import app.detail.DetailClickListener;

import app.ui2.DeviceSelectClick;
import app.ui2.DeviceSelectorAdapter;

import com.bumptech.glide.load.engine.Resource;

import org.koin.android.error.MissingAndroidContextException;
import org.koin.android.ext.koin.ModuleExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.welvorix.amazfitwatchface.models.DeviceSelector;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import graphics.ColorMath;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;

import logging.Logger;

import com.google.gson.internal.ObjectConstructor;

import org.koin.core.scope.Scope;

import tasks.ExecutorProvider;

import com.google.android.material.resources.MaterialAttributes;

import com.bumptech.glide.util.ByteBufferUtil;

public final class AppHelper implements RequestOutput, ResourceEncoder, ExecutorProvider, ObjectConstructor {
    /**
     * A thread that never prepared a Looper gets null from myLooper, which never equals the main
     * looper, so such threads report false.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void onConfigured(AdConfig adConfig) {
    }

    @Override
    public Request createRequest(int i, int i2) {
        // Both size arguments are ignored; every call returns a new DiscardingRequest.
        return new DiscardingRequest();
    }

    @Override
    public void onCleared() {
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // The object must be a Resource wrapping a GifDrawable, or the casts throw
        // ClassCastException.
        GifDrawable gifImage = (GifDrawable) ((Resource) data).get();
        boolean success;
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing the file leaves the
            // drawable's buffer position untouched and the same GIF can be written again.
            ByteBufferUtil.toFile(gifImage.getBuffer().asReadOnlyBuffer(), file);
            success = true;
        } catch (IOException e) {
            // Failure is reported through the return value, not an exception.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            success = false;
        }
        return success;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE tells Glide that this encoder writes the original undecoded data, which matches
        // encode copying the GIF's source bytes unchanged.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public Object construct() {
        // Gson fills this map for map-typed values; a TreeMap iterates in sorted key order, and
        // keys that are not mutually comparable make insertion throw ClassCastException.
        return new TreeMap();
    }

    @Override
    public Object createExecutor() {
        // Each call creates a new executor with one worker thread, so its tasks run one at a time
        // in submission order; nothing here ever shuts it down.
        ExecutorService executor = Executors.newSingleThreadExecutor(ThreadFactories.DEFAULT);
        Intrinsics.checkNotNull(executor);
        return executor;
    }

    public static void logToTag(int priority, String tag, String message) {
        Logger.Root root = Logger.root;
        Intrinsics.checkNotNullParameter(tag, "tag");
        // The tag is stored on every sink before root.log runs, so each sink already holds this
        // tag when the message arrives.
        for (Logger.Sink sink : Logger.sinks) {
            sink.tag.set(tag);
        }
        root.log(priority, message);
    }

    // Converts the sRGB color to CIE XYZ and reports whether its luminance is above the midpoint.
    public static boolean isLightColor(int color) {
        // Color 0 is fully transparent black and is reported as dark without touching the buffer.
        if (color == 0) {
            return false;
        }
        // The XYZ array is a per-thread buffer held by ColorMath, created on first use in each
        // thread and overwritten on every call, so its earlier contents must not be relied on.
        ThreadLocal threadLocal = ColorMath.XYZ_BUFFER;
        double[] outXyz = (double[]) threadLocal.get();
        if (outXyz == null) {
            outXyz = new double[3];
            threadLocal.set(outXyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // Each channel is scaled to 0..1 and linearized with the sRGB curve: values below 0.04045
        // use the linear segment, the rest the 2.4 power curve.
        double sr = red / 255.0d;
        double linearRed = sr < 0.04045d ? sr / 12.92d : Math.pow((sr + 0.055d) / 1.055d, 2.4d);
        double sg = green / 255.0d;
        double linearGreen = sg < 0.04045d ? sg / 12.92d : Math.pow((sg + 0.055d) / 1.055d, 2.4d);
        double sb = blue / 255.0d;
        double linearBlue = sb < 0.04045d ? sb / 12.92d : Math.pow((sb + 0.055d) / 1.055d, 2.4d);
        // These are the rows of the sRGB-to-XYZ matrix, scaled so that Y runs from 0 to 100; only
        // Y, the relative luminance, decides the result.
        outXyz[0] = ((linearBlue * 0.1805d) + ((linearGreen * 0.3576d) + (linearRed * 0.4124d))) * 100.0d;
        outXyz[1] = ((linearBlue * 0.0722d) + ((linearGreen * 0.7152d) + (linearRed * 0.2126d))) * 100.0d;
        outXyz[2] = ((linearBlue * 0.9505d) + ((linearGreen * 0.1192d) + (linearRed * 0.0193d))) * 100.0d;
        // Example: gray 128 linearizes to about 0.216, so Y is about 21.6 and the result is false,
        // while white gives Y 100 and true; a gray must reach 188 per channel to pass 0.5.
        return outXyz[1] / 100.0d > 0.5d;
    }

    public static int getViewAttr(View view, int attributeResId) {
        // Unlike getThemeAttrValue, which falls back to a default, this goes through
        // resolveOrThrow and passes the view's canonical class name along with the attribute.
        return MaterialAttributes.resolveOrThrow(view.getContext(), attributeResId, view.getClass().getCanonicalName());
    }

    public static int getThemeAttrValue(Context context, int attributeResId, int defaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attributeResId);
        if (typedValue != null) {
            return typedValue.data;
        }
        return defaultValue;
    }

    public static boolean objectsEqual(String first, Object second) {
        // Null-safe: two nulls are equal, and a null first never equals a non-null second.
        return first == second || (first != null && first.equals(second));
    }

    public static int applyAlpha(float overlayAlpha, int backgroundColor, int overlayColor) {
        // The alpha of overlayColor is scaled by overlayAlpha before overlayColor is blended with
        // backgroundColor. Example: overlayAlpha 0.5 with alpha 255 gives 128.
        return ColorMath.blend(ColorMath.withAlpha(overlayColor, Math.round(overlayAlpha * Color.alpha(overlayColor))), backgroundColor);
    }

    // Alternates the characters of both strings; the first may be at most one character longer.
    public static String interleave(String first, String second) {
        // length is the size difference, so a longer second string makes it negative and is
        // rejected as well.
        int length = first.length() - second.length();
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        // Example: first abc and second de give adbec; when first is longer, its last character is
        // appended alone.
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }

    public static void logError(String tag, String format, Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        logFormatted(Log.ERROR, tag, format, Arrays.copyOf(args, args.length));
    }

    public static void logDebug(String tag, String format, Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        logFormatted(Log.DEBUG, tag, format, Arrays.copyOf(args, args.length));
    }

    public static void logFormatted(int priority, String tag, String format, Object... args) {
        Object[] copy = Arrays.copyOf(args, args.length);
        // String.format uses the default locale, and a format that does not match the arguments
        // throws before anything is logged. Example: logError with tag Net, format code %d and
        // argument 404 logs code 404 at ERROR priority.
        String message = String.format(format, Arrays.copyOf(copy, copy.length));
        Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
        logToTag(priority, tag, message);
    }

    // Looks up the Android Context registered in the given scope.
    public static final Context androidContext(Scope scope) {
        try {
            Intrinsics.checkParameterIsNotNull(scope, "receiver$0");
            try {
                // Any failure to resolve a Context becomes MissingAndroidContextException.
                return (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            } catch (Exception e) {
                // Only Exception is converted here; an Error from scope.get skips this catch and
                // reaches the outer one.
                throw new MissingAndroidContextException("Can't resolve Context instance. " + ModuleExtKt.ERROR_MSG);
            }
        } catch (Throwable t) {
            // sneakyThrow rethrows the same throwable unwrapped, including the
            // MissingAndroidContextException above; writing it as throw lets the compiler see that
            // the method cannot fall through.
            throw sneakyThrow(t);
        }
    }

    public static void showManualInstallSheet(Context context) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        // The layout is inflated without a parent, and its root must be a LinearLayout because it
        // is cast to one when set as the dialog content.
        View rootView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_verge_lite_manual_install, null, false);
        int id = R.id.btnConfirm;
        Button button = (Button) CommonUtils.findChildView(rootView, id);
        // If the confirm button is absent the sheet is never shown, and the NullPointerException
        // names the missing resource.
        if (button != null) {
            dialog.setContentView((LinearLayout) rootView);
            button.setOnClickListener(new DetailClickListener(1, dialog));
            // With both flags off, neither an outside tap nor the back key dismisses the sheet;
            // dismissal is left to code such as the button's listener, which receives the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static void showDeviceSelectionSheet(Context context, List<DeviceSelector> list, Function1<? super DeviceSelector, Unit> onDeviceSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onDeviceSelected, "onDeviceSelected");
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_select_smartwatch_type, null, false);
        int id = R.id.btnConfirm;
        Button button = (Button) CommonUtils.findChildView(rootView, id);
        if (button != null) {
            // id is reassigned so the error message names whichever view was missing.
            id = R.id.rvChooseDevice;
            RecyclerView recyclerView = (RecyclerView) CommonUtils.findChildView(rootView, id);
            if (recyclerView != null) {
                dialog.setContentView((LinearLayout) rootView);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // The same list goes to the adapter and to the confirm listener, so both work from
                // the same entries.
                recyclerView.setAdapter(new DeviceSelectorAdapter(context, list));
                button.setOnClickListener(new DeviceSelectClick(list, onDeviceSelected, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public AppHelper(int variant) {
    }

    public AppHelper() {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
