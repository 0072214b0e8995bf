package com.welvorix.amazfitwatchface.ui.home;

import app.crypto.codec.c_2;

import androidx.lifecycle.k_2;

import app.facelist.HomeViewModel;

import fd.b_2;

import tb.a_2;

import ub.j_2;
import ub.x_2;

/**
 * Supplies the HomeViewModel for the owner given at construction.
 */
public final class HomeViewModelProvider extends j_2 implements a_2 {
    public final k_2 owner;

    @Override
    public final Object invoke() {
        k_2 owner = this.owner;
        b_2 scope = d1.a_2.m(owner);
        // The scope is taken from the same owner that is passed along with it.
        return c_2.b(scope, new ed.a_2<>(x_2.a(HomeViewModel.class), owner, scope.c, null, null));
    }

    public HomeViewModelProvider(k_2 owner) {
        super(0);
        this.owner = owner;
    }
}
