package app.purchase;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Result callback that ignores every result.
 */
public final class ArgumentCheckListener implements ResultCallback {
    public ArgumentCheckListener() {
    }

    @Override
    public void onResult(Result resultData) {
    }
}
