package app.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Underlines a link's text. The screens call it under its shrunk name, b_2.g, on each link
 * TextView before giving it its click listener.
 */
public final class Underline {
    private Underline() {
    }

    public static void g(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
