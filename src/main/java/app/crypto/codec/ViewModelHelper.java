/*
 * Collects small callback implementations and shared constants in one stateless class: a boxed
 * default value, ignored failures, ad destruction, an insertion-ordered Gson map constructor, a
 * dispatch call and Cipher lookup. Static int arrays list attribute IDs, and the static instances
 * give callers ready-made helper objects. getViewModel picks a ViewModelStore from the parameters
 * and asks a ViewModelProvider backed by a ViewModelFactory for the requested class. createLazy
 * and createSynchronizedLazy wrap a producer function in a Lazy.
 */
package app.crypto.codec;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.internal.overlay.zzo;
import com.welvorix.amazfitwatchface.miband6.R;

import ads.CipherFactory;
import ads.DestroyableAd;
import ads.Handle;
import kotlin.NoWhenBranchMatchedException;
import ads.ObjectConsumer;
import ads.ResultHandler;
import ads.ValueProvider;

import org.koin.core.Koin;

import enums.EnumChecks;

import kotlin.jvm.functions.Function0;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import lazy.PublicationLazy;
import lazy.SynchronizedLazy;
import kotlin.UnsafeLazyImpl;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import ordinals.Ordinals;

import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelParams;

public class ViewModelHelper implements ObjectConsumer, CipherFactory, ResultHandler, ValueProvider, ObjectConstructor {
    /**
     * Attribute IDs kept in a fixed order; any code that reads these attributes by position
     * depends on that order.
     */
    public static final int[] COLOR_STATE_LIST_ITEM = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar,
            R.attr.alpha, R.attr.lStar};
    public static final int[] FONT_FAMILY = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
            R.attr.fontProviderQuery, R.attr.fontProviderSystemFontFamily};
    public static final int[] FONT_FAMILY_FONT = {android.R.attr.font, android.R.attr.fontWeight,
            android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font,
            R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] GRADIENT_COLOR = {android.R.attr.startColor, android.R.attr.endColor,
            android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
            android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY,
            android.R.attr.endX, android.R.attr.endY};
    public static final int[] GRADIENT_COLOR_ITEM = {android.R.attr.color, android.R.attr.offset};
    public static final AppHelper HELPER = new AppHelper();
    public static final Handle HANDLE = new Handle(1);
    /**
     * PRIMARY and SECONDARY are separate objects with identical behavior, since the class holds no
     * state.
     */
    public static final ViewModelHelper PRIMARY = new ViewModelHelper();
    public static final ViewModelHelper SECONDARY = new ViewModelHelper();

    public ViewModelHelper() {
    }

    public ViewModelHelper(int variant) {
    }

    @Override
    public Object defaultValue() {
        // The -1 is autoboxed to an Integer.
        return -1;
    }

    /**
     * Failures are dropped without logging or rethrowing.
     */
    @Override
    public void onFailure(Throwable th) {
    }

    /**
     * Any object that is not a DestroyableAd fails with ClassCastException before destroy runs.
     */
    @Override
    public void accept(Object ad) {
        ((DestroyableAd) ad).destroy();
    }

    @Override
    public Object construct() {
        // Gson's LinkedTreeMap iterates in insertion order, unlike the sorted TreeMap from
        // AppHelper.construct.
        return new LinkedTreeMap<>();
    }

    /**
     * target must be a zzo, or the cast throws ClassCastException.
     */
    @Override
    public void dispatch(Object target) {
        ((zzo) target).zzbr();
    }

    @Override
    public Object getInstance(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider lets Cipher search the installed providers; otherwise only the given
        // provider is asked. Both paths throw the declared exceptions for an unknown algorithm or
        // padding.
        return provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
    }

    // Resolves the ViewModel store from the explicit owner, a FragmentActivity or a Fragment.
    public static final ViewModel getViewModel(Koin container, ViewModelParams parameters) {
        Intrinsics.checkParameterIsNotNull(container, "receiver$0");
        LifecycleOwner owner = parameters.owner;
        Function0 from = parameters.from;
        ViewModelStore store;
        String expression;
        // The from supplier wins over owner; owner is consulted only when from is null.
        if (from != null) {
            // The supplier's result must be a ViewModelStoreOwner or the cast fails.
            store = ((ViewModelStoreOwner) from.invoke()).getViewModelStore();
            expression = "parameters.from.invoke().viewModelStore";
            Intrinsics.checkExpressionValueIsNotNull(store, expression);
        } else if (!(owner instanceof FragmentActivity)) {
            if (!(owner instanceof Fragment)) {
                StringBuilder message = new StringBuilder("Can't getByClass ViewModel '");
                message.append(parameters.clazz);
                message.append("' on ");
                message.append(owner);
                message.append(" - Is not a FragmentActivity nor a Fragment neither a valid ViewModelStoreOwner");
                throw new IllegalStateException(message.toString());
            }
            store = ((Fragment) owner).getViewModelStore();
        } else {
            store = ((FragmentActivity) owner).getViewModelStore();
            expression = "ViewModelStores.of(this)";
            Intrinsics.checkExpressionValueIsNotNull(store, expression);
        }
        // A new factory and provider are built on each call, but ViewModelProvider.get returns the
        // instance already held in the store for that class, so the factory runs only on the first
        // request.
        ViewModelFactory factory = new ViewModelFactory(container, parameters);
        ViewModelProvider provider = new ViewModelProvider(store, factory);
        ViewModel viewModel = provider.get((Class<? extends ViewModel>) CodecUtil.getJavaClass(parameters.clazz));
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "this.get(parameters.clazz.java)");
        return viewModel;
    }

    // Maps 0..6 to 1..7; anything else maps to 0.
    public static int toOneBasedIndex(int index) {
        // Example: 3 gives 4, while 7 or -1 give 0, so 0 marks input outside 0..6.
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    // Creates the lazy value implementation that matches the fixed mode.
    public static final Lazy createLazy(Function0 producer) {
        Object lazyValue;
        EnumChecks.checkNotNull("mode", 3);
        Intrinsics.checkNotNullParameter(producer, "initializer");
        // The mode is fixed, so every call takes the same branch: ordinal 0 yields
        // SynchronizedLazy, 1 PublicationLazy, 2 UnsafeLazyImpl, and any other ordinal throws
        // NoWhenBranchMatchedException.
        int ordinal = Ordinals.of(3);
        if (ordinal != 0) {
            if (ordinal == 1) {
                lazyValue = new PublicationLazy<>(producer);
            } else if (ordinal == 2) {
                lazyValue = new UnsafeLazyImpl<>(producer);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        } else {
            lazyValue = new SynchronizedLazy<>(producer);
        }
        return (Lazy) lazyValue;
    }

    public static final SynchronizedLazy createSynchronizedLazy(Function0 producer) {
        Intrinsics.checkNotNullParameter(producer, "initializer");
        // Skips the mode lookup and returns a new SynchronizedLazy around the producer.
        return new SynchronizedLazy<>(producer);
    }
}
