package app.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Underlines a link's text. The screens call it on each link TextView before giving it its click
 * listener.
 */
public final class Underline {
    private Underline() {
    }

    public static void underline(TextView textView) {
        // The OR keeps the view's other paint flags and only adds the underline.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
