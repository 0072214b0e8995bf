package app.crypto.codec;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * One helper that implements several unrelated callback interfaces; most of its implementations
 * are no-ops or fixed factories.
 */
public final class AppHelper implements RequestOutput, ResourceEncoder, ExecutorProvider, ObjectConstructor {
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void onConfigured(AdConfig adConfig) {
    }

    @Override
    public Request createRequest(int i, int i2) {
        // Every request is answered with a DiscardingRequest, whatever the two arguments are.
        return new DiscardingRequest();
    }

    @Override
    public void onCleared() {
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        // The object must be a Resource wrapping a GifDrawable, or the casts throw
        // ClassCastException.
        GifDrawable gifImage = (GifDrawable) ((Resource) obj).get();
        boolean z;
        try {
            // Writes a read-only view of the decoder's raw bytes, so the source GIF data is copied
            // to the file as it is, without re-encoding.
            ByteBufferUtil.toFile(gifImage.getBuffer().asReadOnlyBuffer(), file);
            z = true;
        } catch (IOException e) {
            // Level 5 is Log.WARN; failure is reported through the return value, not an exception.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            z = false;
        }
        return z;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE matches encode, which writes the original data.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public Object construct() {
        return new TreeMap();
    }

    @Override
    public Object createExecutor() {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(ThreadFactories.DEFAULT);
        Intrinsics.checkNotNull(newSingleThreadExecutor);
        return newSingleThreadExecutor;
    }

    public static void logToTag(int i, String str, String str2) {
        Logger.Root root = Logger.root;
        Intrinsics.checkNotNullParameter(str, "tag");
        // Every sink gets the tag before the root logs, so the tag must be set first for the
        // message to be attributed.
        for (Logger.Sink sink : Logger.sinks) {
            sink.tag.set(str);
        }
        root.log(i, str2);
    }

    // Converts the sRGB color to CIE XYZ and reports whether its luminance is above the midpoint.
    public static boolean isLightColor(int i) {
        // Zero is fully transparent black and returns false before any work.
        if (i == 0) {
            return false;
        }
        // The XYZ buffer is kept per thread so concurrent calls do not share the array.
        ThreadLocal threadLocal = ColorMath.XYZ_BUFFER;
        double[] a = (double[]) threadLocal.get();
        if (a == null) {
            a = new double[3];
            threadLocal.set(a);
        }
        int red = Color.red(i);
        int green = Color.green(i);
        int blue = Color.blue(i);
        if (a.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        double d = red / 255.0d;
        // sRGB linearization: below 0.04045 the curve is linear, above it is a power of 2.4.
        // Example: a channel of 255 gives 1.0.
        double pow = d < 0.04045d ? d / 12.92d : Math.pow((d + 0.055d) / 1.055d, 2.4d);
        double d2 = green / 255.0d;
        double pow2 = d2 < 0.04045d ? d2 / 12.92d : Math.pow((d2 + 0.055d) / 1.055d, 2.4d);
        double d3 = blue / 255.0d;
        double pow3 = d3 < 0.04045d ? d3 / 12.92d : Math.pow((d3 + 0.055d) / 1.055d, 2.4d);
        a[0] = ((pow3 * 0.1805d) + ((pow2 * 0.3576d) + (pow * 0.4124d))) * 100.0d;
        // Y is relative luminance scaled to 0..100; white gives about 100, so the test at the
        // return is true for white.
        a[1] = ((pow3 * 0.0722d) + ((pow2 * 0.7152d) + (pow * 0.2126d))) * 100.0d;
        a[2] = ((pow3 * 0.9505d) + ((pow2 * 0.1192d) + (pow * 0.0193d))) * 100.0d;
        // Example: pure red gives Y of about 21.26, so 0.2126 is not above 0.5 and the result is
        // false.
        return a[1] / 100.0d > 0.5d;
    }

    public static int getViewAttr(View view, int i) {
        return MaterialAttributes.resolveOrThrow(view.getContext(), i, view.getClass().getCanonicalName());
    }

    public static int getThemeAttrValue(Context context, int i, int i2) {
        TypedValue a = MaterialAttributes.resolve(context, i);
        if (a != null) {
            return a.data;
        }
        return i2;
    }

    public static boolean objectsEqual(String str, Object obj) {
        // Reference equality also covers both being null.
        return str == obj || (str != null && str.equals(obj));
    }

    public static int applyAlpha(float f, int i, int i2) {
        // The alpha of i2 is scaled by f before i2 is blended with i. Example: f 0.5 with alpha
        // 255 gives 128.
        return ColorMath.blend(ColorMath.withAlpha(i2, Math.round(f * Color.alpha(i2))), i);
    }

    // Alternates the characters of both strings; the first may be at most one character longer.
    public static String interleave(String str, String str2) {
        int length = str.length() - str2.length();
        // Example: "ace" and "bd" give "abcde"; "a" and "bc" throw.
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }

    public static void logError(String str, String str2, Object... objArr) {
        Intrinsics.checkNotNullParameter(str, "tag");
        logFormatted(6, str, str2, Arrays.copyOf(objArr, objArr.length));
    }

    public static void logDebug(String str, String str2, Object... objArr) {
        Intrinsics.checkNotNullParameter(str, "tag");
        logFormatted(3, str, str2, Arrays.copyOf(objArr, objArr.length));
    }

    public static void logFormatted(int i, String str, String str2, Object... objArr) {
        Object[] copy = Arrays.copyOf(objArr, objArr.length);
        // String.format throws IllegalFormatException when the arguments do not match the format
        // string.
        String message = String.format(str2, Arrays.copyOf(copy, copy.length));
        Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
        logToTag(i, str, message);
    }

    // Looks up the Android Context registered in the given scope.
    public static final Context androidContext(Scope holder) {
        try {
            Intrinsics.checkParameterIsNotNull(holder, "receiver$0");
            try {
                // Any failure to resolve a Context becomes MissingAndroidContextException.
                return (Context) holder.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            } catch (Exception e) {
                throw new MissingAndroidContextException("Can't resolve Context instance. " + ModuleExtKt.ERROR_MSG);
            }
        } catch (Throwable t) {
            // Rethrows checked and unchecked throwables alike without wrapping them.
            throw sneakyThrow(t);
        }
    }

    public static void showManualInstallSheet(Context context) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.bottomsheet_verge_lite_manual_install, (ViewGroup) null, false);
        int i = R.id.btnConfirm;
        Button button = (Button) CommonUtils.findChildView(inflate, i);
        // The button lookup guards against a layout without btnConfirm; the error names the
        // missing ID.
        if (button != null) {
            dialog.setContentView((LinearLayout) inflate);
            button.setOnClickListener(new DetailClickListener(1, dialog));
            // The sheet can be closed only through the confirm button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public static void showDeviceSelectionSheet(Context context, List<DeviceSelector> list, Function1<? super DeviceSelector, Unit> transformer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(transformer, "onDeviceSelected");
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.bottomsheet_select_smartwatch_type, (ViewGroup) null, false);
        int i = R.id.btnConfirm;
        Button button = (Button) CommonUtils.findChildView(inflate, i);
        if (button != null) {
            // i is reassigned so the error message names whichever view was missing.
            i = R.id.rvChooseDevice;
            RecyclerView recyclerView = (RecyclerView) CommonUtils.findChildView(inflate, i);
            if (recyclerView != null) {
                dialog.setContentView((LinearLayout) inflate);
                // 1 is RecyclerView.VERTICAL.
                recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
                recyclerView.setAdapter(new DeviceSelectorAdapter(context, list));
                button.setOnClickListener(new DeviceSelectClick(list, transformer, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public AppHelper(int i) {
    }

    public AppHelper() {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
