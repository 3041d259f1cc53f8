/*
 * RxJava mapping step that takes an image path, compresses the image into the dialog's cache
 * directory through ImageUtils.compressImage and emits the compressed file's absolute path;
 * ImagePickDialog runs it on the io scheduler, just before ResultConsumer.
 */
package app.imagepick;

import android.content.Context;

import java.io.File;

import app.article.ImageUtils;
import io.reactivex.rxjava3.functions.Function;

public final class CachePathMapper<T, R> implements Function {
    public final Object dialog;
    public final int mode;

    public CachePathMapper(int mode, Object dialog) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object apply(Object path) {
        switch (this.mode) {
            case 0:
            case 1:
                {
                    String imagePath = (String) path;
                    // requireContext throws if the dialog has been detached by the time this step
                    // runs on the io thread.
                    Context context = ((ImagePickDialog) dialog).requireContext();
                    File cacheDir = context.getCacheDir();
                    return ImageUtils.compressImage(cacheDir, imagePath).getAbsolutePath();
                }
            default:
                throw null;
        }
    }
}
