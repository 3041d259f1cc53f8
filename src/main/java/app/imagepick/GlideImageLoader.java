/*
 * Connects Glide to the EasyPhotos ImageEngine so the picker can show still photos, animated GIFs
 * and GIF first frames, and can fetch bitmaps of a set size. Each method starts a new Glide
 * request tied to the context passed in.
 */
package app.imagepick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.util.Objects;

public final class GlideImageLoader implements com.huantansheng.easyphotos.engine.ImageEngine {
    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView iv) {
        // asBitmap decodes a single still frame, so the GIF is shown without animation.
        com.bumptech.glide.Glide.with(context).asBitmap().load(gifUri).into(iv);
    }

    @Override
    public void loadGif(Context context, Uri gifUri, ImageView iv) {
        // 加载动画
        com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide.with(context);
        Objects.requireNonNull(manager);
        // 添加一些过渡效果进去
        manager.asGif().load(gifUri).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(300)).into(iv);
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView iv) {
        com.bumptech.glide.RequestManager with = com.bumptech.glide.Glide.with(context);
        Objects.requireNonNull(with);
        // Uses the same 300 ms cross-fade as loadGif, but asDrawable lets Glide choose the decoded
        // drawable type for the uri.
        with.asDrawable().load(uri).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(300)).into(iv);
    }

    // 获取Bitmap
    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        // Whatever get returns is the loaded Bitmap of the given size.
        return com.bumptech.glide.Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
