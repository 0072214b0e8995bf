/*
 * Coroutine body that loads an image from a URL as a bitmap through Glide, using the view model's
 * context, and writes it as a PNG file into a directory. create copies the captured view model,
 * URL, directory and file name into a new instance bound to the given completion, and invoke runs
 * that instance's invokeSuspend with Unit. The body has no suspension point, so the fetch and the
 * file write run in one step on whatever thread resumes it.
 */
package app.detail;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.welvorix.amazfitwatchface.ui.detail.FaceDetailViewModel$downloadThumbnailImage$1", f = "FaceDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class DownloadThumbnailCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String directory;
    public final String fileName;
    public final String url;
    public final FaceDetailViewModel viewModel;

    // The arity 2 passed to super matches the (scope, continuation) shape of Function2.
    public DownloadThumbnailCoroutine(FaceDetailViewModel viewModel, String url, String directory, String fileName, Continuation<? super DownloadThumbnailCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new DownloadThumbnailCoroutine(this.viewModel, this.url, this.directory, this.fileName, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((DownloadThumbnailCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any download starts.
        ResultKt.throwOnFailure(result);
        Bitmap bitmap;
        try {
            // submit().get() blocks the running thread until Glide delivers the bitmap; a load
            // failure arrives as ExecutionException.
            bitmap = Glide.with(this.viewModel.context).asBitmap().load(this.url).submit().get();
        } catch (InterruptedException | ExecutionException e) {
            // Propagate unchanged, as the coroutine body would.
            throw sneakyThrow(e);
        }
        File dir = new File(this.directory);
        // mkdirs returns false when the directory already exists, so the exists check below
        // decides whether the file is written.
        dir.mkdirs();
        if (dir.exists()) {
            String imageName = "null";
            if (Intrinsics.areEqual("miband6", "huawgt")) {
                imageName = this.fileName;
            }
            File file = new File(dir, Intrinsics.stringPlus(imageName, ".png"));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (FileNotFoundException e) {
                // Write failures are only logged, and the coroutine still completes with Unit.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }

    // The cast to T is erased, so a checked throwable escapes unchanged without being declared;
    // the RuntimeException return type only lets callers write throw.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
