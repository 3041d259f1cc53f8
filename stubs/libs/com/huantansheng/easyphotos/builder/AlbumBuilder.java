// Stand-in for EasyPhotos' AlbumBuilder (com.huantansheng.easyphotos): the system picker or camera instead of the album UI, result under "keyOfEasyPhotosResult".
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Unlike EasyPhotos, no album activity is launched here: start commits a headless PickFragment
 * under the caller, and that child calls the caller's onActivityResult itself once the system app
 * answers.
 */
public class AlbumBuilder {

    /** The key the picked photos come back under, as an ArrayList of Photo. */
    static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public enum StartupType {
        CAMERA, ALBUM, ALBUM_CAMERA
    }

    private final Fragment fragment;
    private final StartupType startupType;

    private AlbumBuilder(Fragment fragment, StartupType startupType) {
        this.fragment = fragment;
        this.startupType = startupType;
    }

    public static AlbumBuilder with(Fragment fragment, StartupType startupType) {
        return new AlbumBuilder(fragment, startupType);
    }

    /** The result reaches the fragment's onActivityResult under requestCode. */
    public void start(int requestCode) {
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putBoolean("camera", startupType == StartupType.CAMERA || Setting.onlyStartCamera);
        PickFragment pick = new PickFragment();
        pick.setArguments(args);
        fragment.getChildFragmentManager().beginTransaction().add(pick, "easyPhotosPick").commitNow();
    }

    /** Headless child that starts the system intent and hands the result on to its parent. */
    public static class PickFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                return;
            }
            Bundle args = requireArguments();
            Intent intent;
            if (args.getBoolean("camera")) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(requireContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                args.putString("output", file.getAbsolutePath());
                try {
                    Uri uri = FileProvider.getUriForFile(requireContext(), Setting.fileProviderAuthority, file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (RuntimeException noProvider) {
                    // Without a usable provider the camera returns a thumbnail in "data".
                }
            } else if (Setting.count > 1) {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            } else {
                intent = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            startActivityForResult(intent, args.getInt("requestCode"));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Intent result = null;
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Photo> photos = new ArrayList<>();
                try {
                    collect(data, photos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = new Intent().putParcelableArrayListExtra(RESULT_PHOTOS, photos);
            }
            Fragment parent = getParentFragment();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (parent != null) {
                parent.onActivityResult(requestCode, resultCode, result);
            }
        }

        private void collect(Intent data, ArrayList<Photo> photos) throws Exception {
            Context context = requireContext();
            String output = requireArguments().getString("output");
            if (output != null) {
                File file = new File(output);
                Object thumb = data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
                if ((!file.exists() || file.length() == 0) && thumb instanceof Bitmap) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }
                if (file.length() > 0) {
                    photos.add(new Photo(Uri.fromFile(file), file.getAbsolutePath()));
                }
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            if (data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            // Picks past Setting.count are dropped without notice, while EasyPhotos' album stops
            // the selection at count; a count of 0 or less still lets one through.
            for (int i = 0; i < uris.size() && photos.size() < Math.max(1, Setting.count); i++) {
                // Copied into the cache so callers get a readable file path.
                File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try (InputStream in = context.getContentResolver().openInputStream(uris.get(i));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // EasyPhotos gives the media file's own path, but here path points at the cache
                // copy, so each pick costs a full copy of the image.
                photos.add(new Photo(uris.get(i), file.getAbsolutePath()));
            }
        }
    }
}
