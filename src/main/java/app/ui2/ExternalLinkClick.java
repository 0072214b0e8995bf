/*
 * Opens one of two external destinations on click, picked by mode: 0 opens a shared file link in a
 * viewer, and any other value plays a video whose id comes from VideoIdProvider.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import video.VideoIdProvider;

public final class ExternalLinkClick implements View.OnClickListener {
    public final Context context;
    /**
     * Only 0 is matched in the switch; every other value, including the 1 set by the one-argument
     * constructor, goes to the video branch.
     */
    public final int mode;

    public ExternalLinkClick(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /** Mode 1: the guide video. */
    public ExternalLinkClick(Context context) {
        this(context, 1);
    }

    @Override
    public final void onClick(View view) {
        Context context;
        switch (mode) {
            case 0: {
                context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                context.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://drive.google.com/file/d/SHARED_FILE_ID/view?usp=sharing")));
                return;
            }
            default: {
                context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");

                String videoId = VideoIdProvider.getVideoId();
                // The same id builds two URIs: one with an app-specific scheme for an installed
                // player, and one short web URL for a browser.
                Intent appIntent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                Intent webIntent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://youtu.be/" + videoId));
                // Falls back to the browser when no YouTube app is installed
                try {
                    context.startActivity(appIntent);
                    // Leaves the switch once the app intent has started, skipping the web intent.
                    break;
                } catch (ActivityNotFoundException ignored) {
                    context.startActivity(webIntent);
                }
            }
        }
    }
}
