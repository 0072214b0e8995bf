// Stand-in for Play Core's asset-pack storage (not served): where a pack version lives, by type (the
// stage it is in), name and version, and its download file beside that directory.
package storage.pack;

import java.io.File;

public final class PackFiles {
    public final File root;

    public PackFiles(File root) {
        this.root = root;
    }

    public File packDirectory(int type, String packName, long version) {
        return new File(root, type + "/" + packName + "/" + version);
    }

    public File packFile(int type, String packName, long version) {
        return new File(root, type + "/" + packName + "/" + version + ".download");
    }

    /** Deletes a file or a whole directory tree; true when nothing is left. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
