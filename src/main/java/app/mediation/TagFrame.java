package app.mediation;

import android.os.Parcelable;

/** An ID3 tag's frame, named by its four-letter id. */
public abstract class TagFrame implements Parcelable {
    public final String id;

    /**
     * The id is kept as given. Its four-letter form is not checked here.
     */
    public TagFrame(String id) {
        this.id = id;
    }
}
