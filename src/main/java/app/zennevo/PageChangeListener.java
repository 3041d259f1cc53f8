/*
 * Keeps the gallery's counter text in step with the selected page of BigImageDialogFragment's
 * pager.
 */
package app.zennevo;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BindingDialogFragment;
import app.binding.DialogShowBigImageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final BigImageDialogFragment owner;

    public PageChangeListener(BigImageDialogFragment bigImageDialogFragment) {
        this.owner = bigImageDialogFragment;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        BindingDialogFragment bindingDialogFragment = this.owner;
        ViewBinding vb = bindingDialogFragment.binding;
        Intrinsics.checkNotNull(vb);
        TextView textView = ((DialogShowBigImageBinding) vb).tvCount;
        Intrinsics.checkNotNullExpressionValue(textView, "vb.tvCount");
        // The zero-based index becomes one-based; selecting index 0 of 5 images shows "1/5".
        textView.setText((i + 1) + "/" + this.owner.images.size());
    }
}
