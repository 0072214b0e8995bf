package androidx.navigation.fragment;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * The app's link helper, under the name its callers use (the shrinker put it in this package):
 * g underlines a TextView that is about to open a link.
 */
public final class b_2 {
    public static void g(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
