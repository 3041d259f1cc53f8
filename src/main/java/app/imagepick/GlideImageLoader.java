package app.imagepick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.util.Objects;

public final class GlideImageLoader implements d.j.a.d.a {
    @Override
    public void a(Context context, Uri gifUri, ImageView iv) {
        // a uses the same builder as d and adds no transition.
        d.d.a.g requestBuilder = d.d.a.b.e(context).m();
        requestBuilder.J = gifUri;
        requestBuilder.M = true;
        requestBuilder.y(iv);
    }

    @Override
    public void b(Context context, Uri gifUri, ImageView iv) {
        // 加载动画
        d.d.a.h manager = d.d.a.b.e(context);
        Objects.requireNonNull(manager);
        // b asks for a specific resource class with an extra option, then uses the same 300
        // transition setup as c.
        d.d.a.g apply = manager.i(d.d.a.l.w.g.c.class).a(d.d.a.h.q);
        apply.J = gifUri;
        apply.M = true;
        // 添加一些过渡效果进去
        d.d.a.i transition = new d.d.a.l.w.e.c();
        transition.e = new d.d.a.p.j.a(300, false);
        apply.I = transition;
        // b and c both set L to false before y; a leaves it as built.
        apply.L = false;
        apply.y(iv);
    }

    @Override
    public void c(Context context, Uri uri, ImageView iv) {
        d.d.a.h with = d.d.a.b.e(context);
        Objects.requireNonNull(with);
        d.d.a.g asDrawable = with.i(Drawable.class);
        asDrawable.J = uri;
        asDrawable.M = true;
        d.d.a.i transition = new d.d.a.l.w.e.c();
        transition.e = new d.d.a.p.j.a(300, false);
        asDrawable.I = transition;
        asDrawable.L = false;
        asDrawable.y(iv);
    }

    // 获取Bitmap
    @Override
    public Bitmap d(Context context, Uri uri, int width, int height) {
        d.d.a.g requestBuilder = d.d.a.b.e(context).m();
        requestBuilder.J = uri;
        requestBuilder.M = true;
        // width and height go straight into the target, which serves as both of the first two
        // arguments of x.
        d.d.a.p.d_2 futureTarget = new d.d.a.p.d_2(width, height);
        requestBuilder.x(futureTarget, futureTarget, requestBuilder, d.d.a.r.e.b);
        // Whatever get returns is cast to Bitmap. Any other type fails with ClassCastException.
        Object obj = futureTarget.get();
        return (Bitmap) obj;
    }
}
