/*
 * Module body that fills a Koin module with five definitions: the API service, the face repository
 * and three view models, each pairing a target class with one of the definition lambdas in this
 * package. Every builder takes the module's createdAtStart and overrides flags into its options
 * before it is appended to the module's definition list. The three view-model builders are also
 * passed to DefinitionRegistry.register. The repository definition resolves WatchFaceApi, and the
 * home and favorite view models resolve FaceRepository, so those lookups depend on these entries
 * being present when they run.
 */
package app.di;

import app.detail.FaceDetailViewModel;
import app.facelist.HomeViewModel;
import app.favorite.FavoriteViewModel;
import app.network.FaceRepository;
import app.network.WatchFaceApi;

import kotlin.Unit;

import definition.BeanDefinitionBuilder;
import definition.BeanOptions;

import kotlin.jvm.functions.Function1;

import module.Module;

import registry.DefinitionRegistry;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AppModuleDeclaration extends Lambda implements Function1 {
    /**
     * Stateless instance that AppModules runs against a new module when that class loads.
     */
    public static final AppModuleDeclaration INSTANCE = new AppModuleDeclaration();

    /**
     * Registers the API service as a single and the repository and view models as factories.
     */
    @Override
    public final Object invoke(Object obj) {
        Module $this$module = (Module) obj;
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        ApiServiceProvider apiServiceProvider = ApiServiceProvider.INSTANCE;
        // Keyed by the Kotlin class of WatchFaceApi, the same type other definitions request with
        // get.
        BeanDefinitionBuilder builder = new BeanDefinitionBuilder<>(Reflection.getOrCreateKotlinClass(WatchFaceApi.class));
        builder.setDefinition(apiServiceProvider);
        // kind 1 is a single, kind 2 a factory
        builder.setKind(1);
        BeanOptions options = builder.options;
        // Options inherit the module-wide flags; the same two assignments repeat for each
        // definition below.
        options.createdAtStart = $this$module.createdAtStart;
        options.overrides = $this$module.overrides;
        $this$module.definitions.add(builder);
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.INSTANCE;
        // Registered under the FaceRepository type rather than the concrete class the lambda
        // builds, so lookups by FaceRepository find it.
        BeanDefinitionBuilder builder2 = new BeanDefinitionBuilder<>(Reflection.getOrCreateKotlinClass(FaceRepository.class));
        builder2.setDefinition(apiServiceFactory);
        builder2.setKind(2);
        BeanOptions options2 = builder2.options;
        options2.createdAtStart = $this$module.createdAtStart;
        options2.overrides = $this$module.overrides;
        $this$module.definitions.add(builder2);
        ViewModelFactoryOne viewModelFactoryOne = ViewModelFactoryOne.INSTANCE;
        BeanDefinitionBuilder homeVmBuilder = new BeanDefinitionBuilder<>(Reflection.getOrCreateKotlinClass(HomeViewModel.class));
        homeVmBuilder.setDefinition(viewModelFactoryOne);
        homeVmBuilder.setKind(2);
        BeanOptions options3 = homeVmBuilder.options;
        options3.createdAtStart = $this$module.createdAtStart;
        options3.overrides = $this$module.overrides;
        $this$module.definitions.add(homeVmBuilder);
        // View-model builders also go to DefinitionRegistry in addition to the module list; the
        // API and repository builders do not.
        DefinitionRegistry.register(homeVmBuilder);
        ViewModelFactoryTwo viewModelFactoryTwo = ViewModelFactoryTwo.INSTANCE;
        BeanDefinitionBuilder favoriteVmBuilder = new BeanDefinitionBuilder<>(Reflection.getOrCreateKotlinClass(FavoriteViewModel.class));
        favoriteVmBuilder.setDefinition(viewModelFactoryTwo);
        favoriteVmBuilder.setKind(2);
        BeanOptions options4 = favoriteVmBuilder.options;
        options4.createdAtStart = $this$module.createdAtStart;
        options4.overrides = $this$module.overrides;
        $this$module.definitions.add(favoriteVmBuilder);
        DefinitionRegistry.register(favoriteVmBuilder);
        ViewModelFactoryThree viewModelFactoryThree = ViewModelFactoryThree.INSTANCE;
        BeanDefinitionBuilder detailVmBuilder = new BeanDefinitionBuilder<>(Reflection.getOrCreateKotlinClass(FaceDetailViewModel.class));
        detailVmBuilder.setDefinition(viewModelFactoryThree);
        detailVmBuilder.setKind(2);
        BeanOptions options5 = detailVmBuilder.options;
        options5.createdAtStart = $this$module.createdAtStart;
        options5.overrides = $this$module.overrides;
        $this$module.definitions.add(detailVmBuilder);
        DefinitionRegistry.register(detailVmBuilder);
        // Unit marks the module body as returning no value.
        return Unit.INSTANCE;
    }

    public AppModuleDeclaration() {
        super(1);
    }
}
