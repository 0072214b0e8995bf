/*
 * Tests pack promotion on a temporary folder. A promotion moves a staged pack directory from the
 * group named by packDirectory's first argument 1 to group 2 at the same version. It also deletes
 * older versions and the leftover download file there, marks the stored spec completed, records
 * the pack with the tracker and tells the listener. A pack the database lacks is still promoted,
 * and a version that was never staged throws. The second test checks that the manager builds its
 * files part only on first use.
 */
package storage.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PackPromoterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void promotingMovesThePackCompletesItAndTellsTheListener() throws Exception {
        PackFiles files = new PackFiles(folder.getRoot());
        PackDatabase db = new PackDatabase(files);
        PackSpec spec = new PackSpec(3);
        db.packs.put("faces", new PackEntry(spec));
        PackTracker tracker = new PackTracker();
        List<String> told = new ArrayList<>();
        k7.DelegateProvider listener = new k7.DelegateProvider();
        listener.delegate = () -> (PackListener) (id, name) -> told.add(id + " " + name);
        // The executor runs each task on the calling thread, so everything checked below is
        // already done when promote returns.
        PackPromoter promoter = (PackPromoter) new PackPromoterFactory(
                () -> files, listener, () -> db, () -> (Executor) Runnable::run, () -> tracker).get();

        // Version 7 is staged under group 1 with one file. Group 2 holds an older version 6
        // directory and the download file for version 7, and the promotion removes both.
        File staged = files.packDirectory(1, "faces", 7);
        assertTrue(staged.mkdirs() && new File(staged, "face.bin").createNewFile());
        File older = files.packDirectory(2, "faces", 6);
        assertTrue(older.mkdirs() && files.packFile(2, "faces", 7).createNewFile());

        promoter.promote(new PackPromotion(42, "faces", 1, 2, 7));

        assertTrue(new File(files.packDirectory(2, "faces", 7), "face.bin").exists());
        assertFalse(staged.exists());
        assertFalse("older versions go", older.exists());
        assertFalse("the download file goes", files.packFile(2, "faces", 7).exists());
        assertEquals("completed", 4, spec.state);
        assertEquals(Set.of("faces"), tracker.promoted);
        assertEquals(List.of("42 faces"), told);

        assertTrue(files.packDirectory(1, "unknown", 7).mkdirs());
        // "unknown" has no entry in db.packs, so no spec is updated, yet the listener still hears
        // of it.
        promoter.promote(new PackPromotion(44, "unknown", 1, 2, 7));
        assertEquals("a pack the store doesn't know is promoted too", List.of("42 faces", "44 unknown"), told);

        // Version 8 was never staged under group 1, so promote throws, and the exception carries
        // that promotion's id, 43.
        PackException missing = assertThrows(PackException.class, () -> promoter.promote(new PackPromotion(43, "faces", 1, 2, 8)));
        assertEquals(43, missing.id);
    }

    @Test
    public void theManagerResolvesItsLazyPartsOnFirstUseOnly() {
        // A one-slot array lets the lambda count how often the files provider is asked.
        int[] asked = new int[1];
        k7.DelegateProvider files = new k7.DelegateProvider();
        files.delegate = () -> {
            asked[0]++;
            return new PackFiles(folder.getRoot());
        };
        // Every other part is a constructor reference or a null-returning provider; only the files
        // provider is counted.
        PackManager manager = (PackManager) new PackManagerFactory(new ContextProvider(null), () -> null, PackConfig::new,
                files, PackTracker::new, PackOptions::new, () -> null, () -> null, PackStats::new).get();
        // Building the manager asks the provider nothing. The two get() calls then build PackFiles
        // once and reuse it.
        assertEquals(0, asked[0]);
        assertEquals(manager.files.get(), manager.files.get());
        assertEquals(1, asked[0]);
    }
}
