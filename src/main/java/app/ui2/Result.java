/*
 * Two-case result type for a watch face request: Success carries the response and Failure carries
 * the exception.
 */
package app.ui2;

import com.welvorix.amazfitwatchface.models.WatchFaceResponse;

import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {
    public Result() { }

    public final static class Success<T> extends Result<T> {
        public final T data;

        public Success(WatchFaceResponse data) {
            super();
            Intrinsics.checkNotNullParameter(data, "data");
            // Unchecked cast: T is not tied to WatchFaceResponse, so reading data as another type
            // fails only at the point of use.
            this.data = (T) data;
        }
    }

    public final static class Failure<T> extends Result<T> {
        public final Throwable throwable;

        public Failure(Exception throwable) {
            this.throwable = throwable;
        }
    }
}
