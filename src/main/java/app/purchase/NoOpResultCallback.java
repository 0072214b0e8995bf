/*
 * Discards any Google Play services result passed to it; nothing is read or stored.
 */
package app.purchase;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class NoOpResultCallback implements ResultCallback {
    public NoOpResultCallback() {
    }

    @Override
    public void onResult(Result resultData) {
    }
}
