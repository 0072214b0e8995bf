/*
 * Promotes a pack from one storage type to another by renaming its directory. It then runs the
 * follow-up steps in order: a DispatchRunnable on the executor, a PackCompleteTask on the
 * database, tracking, and a listener callback. The executor and listener are fetched by calling
 * get on their k7.LazyValue fields, and only when a promotion reaches those steps.
 */
package storage.pack;

import java.io.File;
import java.util.concurrent.Executor;

import n5.DispatchRunnable;

public final class PackPromoter {
  public final PackFiles files;
  public final k7.LazyValue callbackProvider;
  public final PackDatabase packDb;
  public final k7.LazyValue executorProvider;
  public final PackTracker tracker;

  public PackPromoter(PackFiles files, k7.LazyValue callbackProvider, PackDatabase packDb, k7.LazyValue executorProvider, PackTracker tracker) {
    this.files = files;
    this.callbackProvider = callbackProvider;
    this.packDb = packDb;
    this.executorProvider = executorProvider;
    this.tracker = tracker;
  }

  public final void promote(PackPromotion promotion) {
    final PackFiles files = this.files;
    final String packName = promotion.packName;
    final File sourceFile = files.packDirectory(promotion.sourceType, packName, promotion.version);

    // A missing source or a failed rename throws PackException carrying promotion.id, before any
    // follow-up step runs.
    if (!sourceFile.exists()) {
      throw new PackException(String.format(
        "Cannot find pack files to promote for pack %s at %s",
        promotion.packName,
        sourceFile.getAbsolutePath()
      ), promotion.id);
    }

    final File targetFile = files.packDirectory(promotion.targetType, packName, promotion.version);

    // The target path and its parents are created before the rename. The result of mkdirs is
    // ignored; only the result of renameTo decides success.
    targetFile.mkdirs();

    if (!sourceFile.renameTo(targetFile)) {
      throw new PackException(String.format(
        "Cannot promote pack %s from %s to %s",
        promotion.packName,
        sourceFile.getAbsolutePath(),
        targetFile.getAbsolutePath()
      ), promotion.id);
    }

    final Executor executor = (Executor) this.executorProvider.get();
    executor.execute(new DispatchRunnable(this, promotion, 10));

    final PackDatabase packDb = this.packDb;
    final int targetType = promotion.targetType;
    final long version = promotion.version;
    // The completion task gets the target type as its variant, so its file check uses the target
    // type rather than the source. The result of submit is not used.
    final PackCompleteTask task = new PackCompleteTask(packDb, packName, targetType, version);

    packDb.submit(task);

    final PackTracker tracker = this.tracker;
    tracker.trackPromoted(packName);

    final Object listener = this.callbackProvider.get();
    final PackListener packListener = (PackListener) listener;

    final int promotionId = promotion.id;
    packListener.onPromoted(promotionId, packName);
  }
}
