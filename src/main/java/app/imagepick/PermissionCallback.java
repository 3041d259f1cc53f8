/*
 * Runs after a permission request from ImagePickDialog's onClick and, when permission is granted,
 * launches a system activity for result from the dialog. Mode 0 opens the gallery picker under
 * pickImageRequestCode. Mode 1 opens the camera under captureImageRequestCode, with its output
 * directed at a new cache file stored in tempFile. A denied request does nothing, which leaves the
 * dialog open.
 */
package app.imagepick;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int mode;
    public final Object dialog;

    public PermissionCallback(int mode, Object dialog) {
        super(1);
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke(Boolean granted) {
        switch(mode){
            case 0:
                // pick an image from the system gallery
                if (granted) {
                    ImagePickDialog pickDialog = (ImagePickDialog) dialog;
                    Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Intent pickIntent = new Intent("android.intent.action.PICK", imagesUri);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    pickDialog.startActivityForResult(pickIntent, pickDialog.pickImageRequestCode);
                }

                return Unit.INSTANCE;
            case 1:
                    // take a photo with the system camera into a cache file
                    if (granted) {
                        ImagePickDialog pickDialog = (ImagePickDialog) dialog;
                        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The file is named by the current time in milliseconds; for example,
                        // 12345 gives 12345.jpg in the cache dir.
                        String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                        Context context = pickDialog.requireContext();
                        File cacheDir = context.getCacheDir();
                        pickDialog.tempFile = new File(cacheDir, fileName);
                        Uri fileUri = Uri.fromFile(pickDialog.tempFile);
                        captureIntent.putExtra("orientation", 0);
                        // Below API 24, a file URI is passed as the output. From 24 on, file URIs
                        // in intents are rejected, so a MediaStore row whose _data column points
                        // at tempFile is inserted and its content URI is passed instead.
                        if (Build.VERSION.SDK_INT < 24) {
                            captureIntent.putExtra("output", fileUri);
                        } else {
                            ContentValues values = new ContentValues(1);
                            File tempFile = pickDialog.tempFile;
                            values.put("_data", tempFile != null ? tempFile.getAbsolutePath() : null);
                            Context resolverContext = pickDialog.requireContext();
                            ContentResolver contentResolver = resolverContext.getContentResolver();
                            Uri outputUri = contentResolver != null ? contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) : null;
                            captureIntent.putExtra("output", outputUri);
                        }

                        // onActivityResult later compresses tempFile if the camera created it.
                        pickDialog.startActivityForResult(captureIntent, pickDialog.captureImageRequestCode);
                    }

                    return Unit.INSTANCE;
            default:
                    throw null;
        }
    }
}
