/*
 * Completes one pack in the database. It looks up the pack's entry by running a DispatchTask
 * through store.submit, deletes the pack file for the given variant, name and version if it
 * exists, and then sets the entry's state to 4. PackPromoter submits this task after moving a
 * pack, passing the target type as the variant.
 */
package storage.pack;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import n5.DispatchTask;

public final class PackCompleteTask implements PackTask {
  public final PackDatabase store;
  public final String packName;
  public final int variant;
  public final long version;

  public PackCompleteTask(PackDatabase store, String packName, int variant, long version) {
    this.store = store;
    this.packName = packName;
    this.variant = variant;
    this.version = version;
  }

  @Override
  public final Object call() {
    final PackDatabase store = this.store;
    final String packName = this.packName;
    final int variant = this.variant;
    final long version = this.version;

    final String[] names = {packName};
    List<String> packNames = Arrays.asList(names);
    DispatchTask task = new DispatchTask(5, store, packNames);
    Object result = store.submit(task);
    Map<String, PackEntry> packs = (Map<String, PackEntry>) result;
    PackEntry entry = packs.get(packName);

    // A missing entry is only logged, and the code carries on to the file step; there is then no
    // state to mark.
    if (entry == null) {
      PackDatabase.logger.error(String.format("Could not find pack %s while trying to complete it", packName));
    } else {
      final PackSpec info = entry.info;

      boolean isFinalState = false;

      // States 4, 5 and 6 set the flag and fall through into default, which then logs; any other
      // state logs nothing.
      switch (info.state) {
        case 5:
        case 6:
        case 4:
          isFinalState = true;
        default:
          if (isFinalState) {
            PackDatabase.logger.error(
              String.format("Could not find pack %s while trying to complete it", packName)
            );
          }
      }
    }

    final PackFiles files = store.files;

    File targetFile = files.packFile(variant, packName, version);

    if (targetFile.exists()) {
      File file = files.packFile(variant, packName, version);
      PackFiles.delete(file);
    }

    // The state becomes 4 whatever it was before, and only after the file step.
    if (entry != null) {
      final PackSpec info = entry.info;
      info.state = 4;
    }

    return null;
  }
}
