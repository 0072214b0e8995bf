/*
 * Builds the application's Koin module once, when this class is first loaded, by running
 * AppModuleDeclaration against a newly created module and keeping the result in appModule.
 */
package app.di;

import kotlin.jvm.functions.Function1;

import module.Module;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the module built by {@link AppModuleDeclaration}.
 */
public final class AppModules {
    public static final Module appModule;

    static {
        Function1 moduleDeclaration = AppModuleDeclaration.INSTANCE;
        Intrinsics.checkNotNullParameter(moduleDeclaration, "moduleDeclaration");
        Module module = new Module(false, false);
        moduleDeclaration.invoke(module);
        appModule = module;
    }
}
