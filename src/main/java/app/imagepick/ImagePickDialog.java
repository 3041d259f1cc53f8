/*
 * Shows a bottom dialog with album, camera and cancel choices and turns the chosen image into an
 * ImageInfo for a suspended caller. Companion.show displays the dialog and stores a cancellable
 * continuation. onClick either requests permissions so that PermissionCallback can start a system
 * gallery or camera intent, or starts the EasyPhotos album builder. onActivityResult sends each
 * request code to a compression step, through CachePathMapper and ResultConsumer on Rx schedulers
 * or inline for album results, and resumes the continuation before dismissing. onDismiss cancels
 * the continuation if nothing resumed it, so closing the dialog without a pick ends the caller's
 * wait with a cancellation.
 */
package app.imagepick;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.api.AppExtensionsKt;
import app.article.BooleanCallback;
import app.article.BooleanConsumer;
import app.article.ImageUtils;
import app.article.StoragePermissions;
import app.base.BaseDialogFragment;

import com.tallalia.lego.R;
import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Bottom dialog offering album or camera. The chosen image is compressed into the cache dir and
 * handed back as an ImageInfo through continuation.
 */
public final class ImagePickDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final Companion Companion = new Companion(null);
    public AppCompatTextView cancelButton;
    public AppCompatTextView albumButton;
    public AppCompatTextView cameraButton;
    /**
     * Request codes 88 and 99 are for the system gallery and camera intents that
     * PermissionCallback starts when pickMode is -1; 888 and 777 are for the album builder's
     * camera and album screens.
     */
    public final int pickImageRequestCode;
    public final int captureImageRequestCode;
    public final int cameraRequestCode;
    public final int albumRequestCode;
    /**
     * Camera output file in the cache dir. PermissionCallback mode 1 creates it, and its existence
     * is checked when the capture result returns.
     */
    public File tempFile;
    /**
     * Set by Companion.show. It is resumed once with the picked image by ResultConsumer or by the
     * album branch of onActivityResult, and onDismiss cancels it if it is still pending.
     */
    public CancellableContinuation<? super ImageInfo> continuation;

    public ImagePickDialog() {
        pickImageRequestCode = 88;
        captureImageRequestCode = 99;
        cameraRequestCode = 888;
        albumRequestCode = 777;
    }

    // -1 uses the system gallery / camera, otherwise the maximum photo count for the album picker
    public int pickMode = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window fills the screen and sits at the bottom. Canceling on an outside touch and
        // setCancelable(true) let a tap outside or the back key dismiss the dialog, and that
        // dismissal goes through onDismiss.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

        }

        dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }

        }

        dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

        setCancelable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result but RESULT_OK is ignored, so the dialog stays open and continuation
        // is not resumed.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.pickImageRequestCode) {
                if (data == null) {
                    // A result with no intent leaves the dialog open with an error toast.
                    AppExtensionsKt.toast(this, "图片信息有误，请重试");
                    return;
                }
                Uri uri = data.getData();
                PicInfo pic = null;
                if (uri == null) {
                    System.out.println("getImgInfoFormUri = No Uri found");
                } else {
                    // Columns are read by the names in PicInfo.projection. getColumnIndex returns
                    // -1 for a column the provider does not supply, and that field then keeps the
                    // value it was constructed with.
                    PicInfo info = new PicInfo(null, 0L, 0, 0, 15);
                    ContentResolver contentResolver = this.requireContext().getContentResolver();
                    Cursor cursor = contentResolver != null
                            ? contentResolver.query(uri, PicInfo.projection, null, null, null) : null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int pathIndex = cursor.getColumnIndex(PicInfo.projection[0]);
                        if (-1 != pathIndex) {
                            info.path = cursor.getString(pathIndex);
                        }
                        int sizeIndex = cursor.getColumnIndex(PicInfo.projection[1]);
                        if (-1 != sizeIndex) {
                            info.size = cursor.getLong(sizeIndex);
                        }
                        // the width and height columns are only read when present
                        if (PicInfo.projection.length > 2) {
                            int widthIndex = cursor.getColumnIndex(PicInfo.projection[2]);
                            if (-1 != widthIndex) {
                                info.width = cursor.getInt(widthIndex);
                            }
                            int heightIndex = cursor.getColumnIndex(PicInfo.projection[3]);
                            if (-1 != heightIndex) {
                                info.height = cursor.getInt(heightIndex);
                            }
                        }
                        cursor.close();
                        System.out.println("getImgInfoFormUri info = " + info);
                        pic = info;
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        System.out.println("Uri not found img");
                    }
                }
                // Compression runs on the io thread; ResultConsumer then resumes the caller and
                // dismisses on the main thread. When no row was found, nothing happens and the
                // dialog stays open.
                if (pic != null) {
                    Single.just(pic.path)
                            .subscribeOn(Schedulers.io())
                            .map(new CachePathMapper<>(0, this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultConsumer<>(0, this));
                }
            } else if (requestCode == this.captureImageRequestCode && this.tempFile != null) {
                // If the camera wrote nothing to tempFile, the result is dropped and the dialog
                // stays open.
                if (this.tempFile.exists()) {
                    Single.just(this.tempFile.getAbsolutePath())
                            .subscribeOn(Schedulers.io())
                            .map(new CachePathMapper<>(1, this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultConsumer<>(1, this));
                }
            } else if (requestCode == this.cameraRequestCode || requestCode == this.albumRequestCode) {
                // Album builder results arrive as a Photo list under this extra key. Only the
                // first photo is used, even when pickMode allows more.
                ArrayList<Photo> photos = data != null ? data.getParcelableArrayListExtra("keyOfEasyPhotosResult") : null;
                // The condition is true only for a non-null, non-empty list; otherwise the result
                // is ignored.
                if (!(photos != null && !photos.isEmpty() ? false : true)) {
                    Continuation<? super ImageInfo> continuation = this.continuation;
                    if (continuation != null) {
                        // Unlike the other branches, this one compresses on the calling thread. It
                        // resumes the continuation before dismiss, so onDismiss finds it completed
                        // and does not cancel it.
                        File cacheDir = this.requireContext().getCacheDir();
                        String path = photos.get(0).path;
                        File file = ImageUtils.compressImage(cacheDir, path);
                        continuation.resumeWith(new ImageInfo(file, ""));
                    }

                    this.dismiss();
                }

            }

        }

    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which falls through to the return below without any action.
        Integer viewId = v != null ? v.getId() : null;
        if (viewId != null && viewId == R.id.cancel) {
            // Cancel only dismisses; onDismiss then cancels the waiting continuation.
            this.dismissAllowingStateLoss();
        } else {
            AlbumBuilder requester;
            int requestCode;
            if (viewId == null || viewId != R.id.option_1) {
                if (viewId == null || viewId != R.id.option_2) {
                    return;
                }

                // With pickMode -1, the camera option asks for storage and camera permissions;
                // once they are granted, PermissionCallback mode 1 starts the system camera into
                // tempFile.
                if (this.pickMode == -1) {
                    FragmentActivity activity = this.requireActivity();
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                    PermissionCallback onGranted = new PermissionCallback(1, this);
                    new RxPermissions(activity).request(permissions).subscribe(new BooleanConsumer<>(onGranted));
                    return;
                }
                // Setting holds the album library's static configuration, so these values stay in
                // place for later pickers in the process; they must be written before start.
                requester = AlbumBuilder.with(this, AlbumBuilder.StartupType.CAMERA);
                Setting.onlyStartCamera = true;
                Setting.fileProviderAuthority = "com.example.lego.fileProvider";
                requestCode = this.cameraRequestCode;
            } else {
                // With pickMode -1, the album option requests the storage permissions, and
                // PermissionCallback mode 0 opens the system gallery.
                if (this.pickMode == -1) {
                    FragmentActivity activity = this.requireActivity();
                    PermissionCallback onGranted = new PermissionCallback(0, this);
                    String[] permissions = StoragePermissions.storagePermissions;
                    new RxPermissions(activity).request(permissions)
                            .subscribe(new BooleanConsumer<>(new BooleanCallback(onGranted)));
                    return;
                }
                GlideImageLoader imageEngine = new GlideImageLoader();
                if (Setting.imageEngine != imageEngine) {
                    Setting.imageEngine = imageEngine;
                }
                requester = AlbumBuilder.with(this, AlbumBuilder.StartupType.ALBUM_CAMERA);
                Setting.onlyStartCamera = false;
                // The album picker allows up to pickMode photos; with the default of 1, a single
                // image is chosen.
                Setting.count = this.pickMode;
                requestCode = this.albumRequestCode;
            }
            // The result comes back to onActivityResult under cameraRequestCode or
            // albumRequestCode.
            requester.start(requestCode);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismissal before a pick (cancel, a touch outside or back) cancels the waiting caller.
        if (this.continuation != null && !this.continuation.isCompleted()) {
            this.continuation.cancel(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two-option layout supplies the cancel, option_1 and option_2 views that
        // onViewCreated binds.
        return inflater.inflate(R.layout.fragment_two_options_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void releaseViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Album and camera labels are set in code, and all three views send their clicks to
        // onClick.
        this.cancelButton = view.findViewById(R.id.cancel);
        this.albumButton = view.findViewById(R.id.option_1);
        this.cameraButton = view.findViewById(R.id.option_2);
        AppCompatTextView button;
        button = this.albumButton;
        if (button != null) {
            button.setText("从相册选择");
        }
        button = this.cameraButton;
        if (button != null) {
            button.setText("拍照");
        }
        button = this.cancelButton;
        if (button != null) {
            button.setOnClickListener(this);
        }
        button = this.albumButton;
        if (button != null) {
            button.setOnClickListener(this);
        }
        button = this.cameraButton;
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Suspends the caller until an image is picked or the dialog closes. Bit 2 of mask chooses
         * the tag: mask 2 shows the dialog with tag "ImagePick", and mask 0 shows it with a null
         * tag.
         */
        public static Object show(Companion companion, FragmentManager manager, String tag, Continuation frame, int mask) {
            String dialogTag = (mask & 2) != 0 ? "ImagePick" : null;
            ImagePickDialog imagePickDialog = new ImagePickDialog();
            // Wraps the caller's intercepted frame, so resuming it continues the caller on its own
            // dispatcher.
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
            imagePickDialog.show(manager, dialogTag);
            // show commits the fragment transaction asynchronously, so the continuation is stored
            // before any view or click callback can run.
            imagePickDialog.continuation = cancellable;
            // getResult returns the suspension marker while no value has been delivered, which
            // makes the caller suspend; a later resumeWith or cancel completes it.
            return cancellable.getResult();
        }
    }
}
