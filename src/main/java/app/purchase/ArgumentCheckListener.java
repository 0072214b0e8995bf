package app.purchase;

import result.ResultCallback;
import result.ResultData;

/**
 * Result callback that ignores every result.
 */
public final class ArgumentCheckListener implements ResultCallback {
    public ArgumentCheckListener() {
    }

    @Override
    public void onResult(ResultData resultData) {
    }
}
