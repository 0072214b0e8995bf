package app.di;

import function.Transformer;

import module.Module;

import runtime.Intrinsics;

/**
 * Holds the module built by {@link AppModuleDeclaration}.
 */
public final class AppModules {
    public static final Module appModule;

    static {
        Transformer moduleDeclaration = AppModuleDeclaration.INSTANCE;
        Intrinsics.checkNotNullArgument("moduleDeclaration", moduleDeclaration);
        // Both constructor flags are false. The declaration copies the module's createdAtStart and
        // overrides onto each definition.
        Module appModule2 = new Module(false, false);
        moduleDeclaration.invoke(appModule2);
        appModule = appModule2;
    }
}
