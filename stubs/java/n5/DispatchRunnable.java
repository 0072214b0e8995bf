// Stand-in for the step Play Core's asset-pack promoter runs on its executor (not served), chosen
// by a code. For code 10, after a promotion: the pack's other versions of the target type are
// removed, so only the promoted version stays.
package n5;

import java.io.File;

import storage.pack.PackFiles;
import storage.pack.PackPromoter;
import storage.pack.PackPromotion;

public final class DispatchRunnable implements Runnable {
    public final PackPromoter promoter;
    public final PackPromotion promotion;
    public final int code;

    public DispatchRunnable(PackPromoter promoter, PackPromotion promotion, int code) {
        this.promoter = promoter;
        this.promotion = promotion;
        this.code = code;
    }

    @Override
    public void run() {
        File kept = promoter.files.packDirectory(promotion.targetType, promotion.packName, promotion.version);
        File[] versions = kept.getParentFile().listFiles(File::isDirectory);
        if (versions != null) {
            for (File version : versions) {
                if (!version.equals(kept)) {
                    PackFiles.delete(version);
                }
            }
        }
    }
}
