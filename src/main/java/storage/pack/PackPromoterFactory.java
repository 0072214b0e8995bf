/*
 * Builds a new PackPromoter on every call to get. Files, database and tracker are fetched from
 * their providers right away. The callback and executor providers go through k7.LazyValues.of,
 * which matches the k7.LazyValue fields that PackPromoter reads only inside promote.
 */
package storage.pack;

public final class PackPromoterFactory implements k7.ObjectProvider {
  public final k7.ObjectProvider fileProvider;
  public final k7.ObjectProvider callbackProvider;
  public final k7.ObjectProvider packDbProvider;
  public final k7.ObjectProvider executorProvider;
  public final k7.ObjectProvider trackerProvider;

  public PackPromoterFactory(
    k7.ObjectProvider fileProvider,
    k7.DelegateProvider callbackProvider,
    k7.ObjectProvider packDbProvider,
    k7.ObjectProvider executorProvider,
    k7.ObjectProvider trackerProvider
  ) {
    this.fileProvider = fileProvider;
    this.callbackProvider = callbackProvider;
    this.packDbProvider = packDbProvider;
    this.executorProvider = executorProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public final Object get() {
    Object file = this.fileProvider.get();
    Object callback = k7.LazyValues.of(this.callbackProvider);
    Object packDb = this.packDbProvider.get();
    Object executor = k7.LazyValues.of(this.executorProvider);
    Object tracker = this.trackerProvider.get();

    // The argument order follows the PackPromoter constructor: files, callback, database,
    // executor, tracker.
    return new PackPromoter(
      (PackFiles) file,
      (k7.LazyValue) callback,
      (PackDatabase) packDb,
      (k7.LazyValue) executor,
      (PackTracker) tracker
    );
  }
}
