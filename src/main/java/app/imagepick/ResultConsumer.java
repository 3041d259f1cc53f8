/*
 * Final main-thread step of ImagePickDialog's gallery and camera pipelines: it receives the
 * compressed file path, resumes the waiting continuation with an ImageInfo for that file and
 * dismisses the dialog.
 */
package app.imagepick;

import java.io.File;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.coroutines.Continuation;

public final class ResultConsumer<T> implements Consumer {
    public final int mode;
    public final Object dialog;

    public ResultConsumer(int mode, Object dialog) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object path) {
        switch(mode){
            case 0:
            case 1:
                // Modes 0 and 1 behave the same. Resuming before dismiss means onDismiss finds the
                // continuation completed and leaves it uncancelled.
                Continuation<? super ImageInfo> continuation = ((ImagePickDialog) dialog).continuation;
                if (continuation != null) {
                    // The second ImageInfo argument is always empty on this path.
                    continuation.resumeWith(new ImageInfo(new File((String) path), ""));
                }
                ((ImagePickDialog) dialog).dismiss();
                return;
            default:
                throw null;
        }
    }
}
