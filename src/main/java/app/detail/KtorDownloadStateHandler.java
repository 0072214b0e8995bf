/*
 * Coroutine body that applies one DownloadState to the view model's values. Started sets the
 * downloading flag to true, Progress publishes its int, Completed publishes the captured file
 * name, and Failed publishes its message. Each handled state writes exactly one value through
 * setValue, and any other state type changes nothing. The body has no suspension point, so the
 * update happens in a single step once the coroutine runs.
 */
package app.detail;

import app.download.DownloadState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.welvorix.amazfitwatchface.ui.detail.FaceDetailViewModel$runKtorDownload$1$1$1", f = "FaceDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class KtorDownloadStateHandler extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String fileName;
    public final DownloadState state;
    public final FaceDetailViewModel viewModel;

    // The arity 2 passed to super matches the (scope, continuation) shape of Function2.
    public KtorDownloadStateHandler(DownloadState state, FaceDetailViewModel viewModel, String fileName, Continuation<? super KtorDownloadStateHandler> continuation) {
        super(2, (Continuation) continuation);
        this.state = state;
        this.viewModel = viewModel;
        this.fileName = fileName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new KtorDownloadStateHandler(this.state, this.viewModel, this.fileName, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((KtorDownloadStateHandler) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (this.state instanceof DownloadState.Started) {
            this.viewModel.isDownloading.setValue(Boolean.TRUE);
        } else if (this.state instanceof DownloadState.Completed) {
            this.viewModel.downloadSuccess.setValue(this.fileName);
        } else if (!(this.state instanceof DownloadState.Failed)) {
            if (this.state instanceof DownloadState.Progress) {
                // The progress int is boxed before being handed to setValue.
                this.viewModel.progress.setValue(Integer.valueOf(((DownloadState.Progress) this.state).progress));
            }
        } else {
            this.viewModel.message.setValue(((DownloadState.Failed) this.state).message);
        }
        return Unit.INSTANCE;
    }
}
