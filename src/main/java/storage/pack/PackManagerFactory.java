/*
 * Assembles a new PackManager from nine providers on every call to get. The context, pack
 * database, config, tracker, options and stats are fetched at once. The file, executor and
 * callback providers are passed through k7.LazyValues.of and handed on as k7.LazyValue, without
 * get being called on them here.
 */
package storage.pack;

import android.content.Context;

public final class PackManagerFactory implements k7.ObjectProvider {
  public final k7.ObjectProvider contextProvider;
  public final k7.ObjectProvider packDbProvider;
  public final k7.ObjectProvider configProvider;
  public final k7.ObjectProvider fileProvider;
  public final k7.ObjectProvider trackerProvider;
  public final k7.ObjectProvider optionsProvider;
  public final k7.ObjectProvider executorProvider;
  public final k7.ObjectProvider callbackProvider;
  public final k7.ObjectProvider statsProvider;

  /**
   * contextProvider must be a ContextProvider and fileProvider a k7.DelegateProvider. Both are
   * stored under the wider k7.ObjectProvider type, and get casts the context provider back.
   */
  public PackManagerFactory(
    ContextProvider contextProvider,
    k7.ObjectProvider packDbProvider,
    k7.ObjectProvider configProvider,
    k7.DelegateProvider fileProvider,
    k7.ObjectProvider trackerProvider,
    k7.ObjectProvider optionsProvider,
    k7.ObjectProvider executorProvider,
    k7.ObjectProvider callbackProvider,
    k7.ObjectProvider statsProvider
  ) {
    this.contextProvider = contextProvider;
    this.packDbProvider = packDbProvider;
    this.configProvider = configProvider;
    this.fileProvider = fileProvider;
    this.trackerProvider = trackerProvider;
    this.optionsProvider = optionsProvider;
    this.executorProvider = executorProvider;
    this.callbackProvider = callbackProvider;
    this.statsProvider = statsProvider;
  }

  @Override
  public final Object get() {
    // The context comes from getContext rather than get.
    Object contextInstance = ((ContextProvider) this.contextProvider).getContext();
    Object packDbInstance = this.packDbProvider.get();
    Object configInstance = this.configProvider.get();
    Object fileInstance = k7.LazyValues.of(this.fileProvider);
    Object trackerInstance = this.trackerProvider.get();
    Object optionsInstance = this.optionsProvider.get();
    Object executorInstance = k7.LazyValues.of(this.executorProvider);
    Object callbackInstance = k7.LazyValues.of(this.callbackProvider);
    Object statsInstance = this.statsProvider.get();

    // The argument order must match the PackManager constructor. Each cast throws
    // ClassCastException if a provider supplies the wrong type.
    return new PackManager(
      (Context) contextInstance,
      (PackDatabase) packDbInstance,
      (PackConfig) configInstance,
      (k7.LazyValue) fileInstance,
      (PackTracker) trackerInstance,
      (PackOptions) optionsInstance,
      (k7.LazyValue) executorInstance,
      (k7.LazyValue) callbackInstance,
      (PackStats) statsInstance
    );
  }
}
