package dialogs;

/** A face file version was picked in the detail screen's version list. */
public interface VersionSelectListener {
    /**
     * url is one entry of the face's getDownloadUrls().
     */
    void onSelected(String url);
}
