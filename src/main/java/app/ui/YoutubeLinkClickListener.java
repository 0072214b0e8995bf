/*
 * Click listener with two modes, chosen by an int. Mode 0 treats target as the DirectInstallSheet
 * and opens a fixed video id. Any other mode treats target as a Context and opens the id returned
 * by VideoIdProvider. Both modes first try a vnd.youtube: intent and fall back to a web URL intent
 * when no activity can handle the first one.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;
import video.VideoIdProvider;

public final class YoutubeLinkClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The type of target depends on mode, and a mismatch fails with ClassCastException in onClick.
     */
    public final Object target;

    // Opens the video in the YouTube app, falling back to the browser link.
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                DialogFragment fragment = (DirectInstallSheet) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.getContext();
                // When getContext() returns null, the click does nothing.
                if (context != null) {
                    Intent appIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Intrinsics.stringPlus("vnd.youtube:", "TXnSnfumOSg")));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Intrinsics.stringPlus("https://youtu.be/", "TXnSnfumOSg")));
                    try {
                        context.startActivity(appIntent);
                    } catch (ActivityNotFoundException e) {
                        // If the web intent also finds no handler, this second startActivity
                        // throws ActivityNotFoundException out of onClick.
                        context.startActivity(webIntent);
                    }
                }
                return;
            }
            default: {
                // Unlike mode 0, a null context here fails the null check instead of being skipped
                // silently.
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter(context, "$context");
                String videoId = VideoIdProvider.getVideoId();
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Intrinsics.stringPlus("vnd.youtube:", videoId)));
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(Intrinsics.stringPlus("https://youtu.be/", videoId)));
                try {
                    context.startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(webIntent);
                }
                return;
            }
        }
    }

    public YoutubeLinkClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
