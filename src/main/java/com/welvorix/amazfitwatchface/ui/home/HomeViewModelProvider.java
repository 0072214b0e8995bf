/*
 * Builds the HomeViewModel for the fragment's lazy field. When invoked, it takes the Koin
 * container from the stored owner and asks ViewModelHelper for a HomeViewModel tied to that owner
 * and to Koin's root scope, passing null for the last two parameters.
 */
package com.welvorix.amazfitwatchface.ui.home;

import android.content.ComponentCallbacks;

import app.crypto.codec.ViewModelHelper;

import androidx.lifecycle.LifecycleOwner;

import app.facelist.HomeViewModel;
import app.viewmodel.ViewModelParams;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.Koin;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class HomeViewModelProvider extends Lambda implements Function0 {
    public final LifecycleOwner owner;

    @Override
    public final Object invoke() {
        LifecycleOwner owner = this.owner;
        // The owner must also implement ComponentCallbacks, as a Fragment does, or this cast
        // throws.
        Koin koin = ComponentCallbackExtKt.getKoin((ComponentCallbacks) owner);
        // The Koin container is taken from the same owner that is passed along with it.
        return ViewModelHelper.getViewModel(koin, new ViewModelParams<>(Reflection.getOrCreateKotlinClass(HomeViewModel.class), owner, koin.getScopeRegistry().getRootScope(), null, null));
    }

    public HomeViewModelProvider(LifecycleOwner owner) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.owner = owner;
    }
}
