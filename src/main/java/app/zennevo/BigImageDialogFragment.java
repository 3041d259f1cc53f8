/*
 * Shows a full-screen, swipeable gallery dialog for a list of GoodsImage items and reports the
 * page the user was on when it closes. BigImageDialogLauncher.show puts the list and start index
 * in the arguments, stores an optional dismiss callback and shows the dialog. createBinding checks
 * the layout's views first. onViewCreated then registers PageChangeListener, which writes the
 * "n/total" counter, and attaches ImagePagerAdapter, which builds one page fragment per item. Both
 * read the shared images field, which onViewCreated fills from the arguments. onDismiss passes the
 * pager's current item to the callback.
 */
package app.zennevo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BindingDialogFragment;
import app.binding.DialogShowBigImageBinding;
import com.tallalia.lego.R;
import com.tallalia.lego.model.GoodsImage;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BigImageDialogFragment extends BindingDialogFragment {
    /**
     * Single shared entry point; the marker argument is unused and may be null.
     */
    public static final BigImageDialogLauncher launcher = new BigImageDialogLauncher(null);

    /**
     * Kept only in this field, not in the arguments bundle; when null, onDismiss reports nothing.
     */
    public Function2<? super DialogInterface, ? super Integer, Unit> dismissCallback;
    public final ArrayList<GoodsImage> images = new ArrayList<>();
    /**
     * Lazy so that onViewCreated registers, and onDestroyView unregisters, the very same callback
     * instance.
     */
    public final Lazy<PageChangeListener> pageChangeCallback = LazyKt.lazy(new Function0<PageChangeListener>() {
        @Override
        public PageChangeListener invoke() {
            return new PageChangeListener(BigImageDialogFragment.this);
        }
    });
    /**
     * Created once per dialog; its page count is read live from images, so it never holds a copy
     * of the list.
     */
    public final Lazy<ImagePagerAdapter> pagerAdapter = LazyKt.lazy(new Function0<ImagePagerAdapter>() {
        @Override
        public ImagePagerAdapter invoke() {
            return new ImagePagerAdapter(BigImageDialogFragment.this);
        }
    });

    public static final class BigImageDialogLauncher {
        public BigImageDialogLauncher(DefaultConstructorMarker marker) {
        }

        public final void show(FragmentManager fragmentManager, ArrayList<GoodsImage> images, int position, Function2<? super DialogInterface, ? super Integer, Unit> callback) {
            Intrinsics.checkNotNullParameter(fragmentManager, "manager");
            Intrinsics.checkNotNullParameter(images, "images");
            BigImageDialogFragment bigImageDialogFragment = new BigImageDialogFragment();
            // The list goes in under "data" and the start index under "position"; onViewCreated
            // reads both keys back.
            bigImageDialogFragment.setArguments(BundleKt.bundleOf(new Pair<String, Object>("data", images), new Pair<String, Object>("position", Integer.valueOf(position))));
            bigImageDialogFragment.dismissCallback = callback;
            // The tag "sbid" lets the fragment manager find this dialog later by tag.
            bigImageDialogFragment.show(fragmentManager, "sbid");
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Window window2;
        Window window3;
        // The window is stretched to fill the screen and centred. Both a tap outside and the back
        // key close the dialog, and each close reaches onDismiss.
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (!(dialog == null || (window3 = dialog.getWindow()) == null)) {
            window3.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Dialog dialog2 = getDialog();
        if (!(dialog2 == null || (window2 = dialog2.getWindow()) == null)) {
            window2.setGravity(Gravity.CENTER);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCanceledOnTouchOutside(true);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setCancelable(true);
        }
    }

    @Override // app.base.BindingDialogFragment
    public ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View root = layoutInflater.inflate(R.layout.dialog_show_big_image, container, false);
        // missingId tracks the ID being checked, so the exception names the first missing view.
        int missingId = R.id.mViewPager;
        ViewPager2 viewPager2 = (ViewPager2) root.findViewById(R.id.mViewPager);
        if (viewPager2 != null) {
            missingId = R.id.titleLayout;
            RelativeLayout relativeLayout = (RelativeLayout) root.findViewById(R.id.titleLayout);
            if (relativeLayout != null) {
                missingId = R.id.tvClose;
                TextView textView = (TextView) root.findViewById(R.id.tvClose);
                if (textView != null) {
                    missingId = R.id.tvCount;
                    TextView textView2 = (TextView) root.findViewById(R.id.tvCount);
                    if (textView2 != null) {
                        DialogShowBigImageBinding pagerHeaderBinding =
                                new DialogShowBigImageBinding((FrameLayout) root, viewPager2, relativeLayout, textView, textView2);
                        Intrinsics.checkNotNullExpressionValue(pagerHeaderBinding,
                                "DialogShowBigImageBindin\u2026inflater,container,false)");
                        return pagerHeaderBinding;
                    }
                }
            }
        }
        // Reached as soon as any required view is missing; missingId then holds that view's ID, so
        // the message names the first absent view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewBinding vb = this.binding;
        // Unregistering stops page changes from updating a counter whose view is being torn down.
        Intrinsics.checkNotNull(vb);
        ((DialogShowBigImageBinding) vb).pager.unregisterOnPageChangeCallback(this.pageChangeCallback.getValue());
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewBinding vb = this.binding;
        Intrinsics.checkNotNull(vb);
        ((DialogShowBigImageBinding) vb).pager.registerOnPageChangeCallback(this.pageChangeCallback.getValue());
        ViewBinding vb2 = this.binding;
        Intrinsics.checkNotNull(vb2);
        ViewPager2 viewPager2 = ((DialogShowBigImageBinding) vb2).pager;
        Intrinsics.checkNotNullExpressionValue(viewPager2, "vb.mViewPager");
        // The adapter is set before the start page is chosen, so the pager has pages to scroll to.
        viewPager2.setAdapter(this.pagerAdapter.getValue());
        ViewBinding vb3 = this.binding;
        Intrinsics.checkNotNull(vb3);
        ((DialogShowBigImageBinding) vb3).tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BigImageDialogFragment.this.dismiss();
            }
        });
        Bundle bundle2 = getArguments();
        if (bundle2 != null && bundle2.containsKey("data")) {
            Bundle bundle3 = getArguments();
            ArrayList<GoodsImage> parcelableArrayList;
            // A present "data" key whose list reads as null yields an empty list rather than
            // leaving stale images in place.
            if (bundle3 == null || (parcelableArrayList = bundle3.getParcelableArrayList("data")) == null) {
                parcelableArrayList = new ArrayList<>();
            }
            // The list is cleared first so repeated view creation replaces the images instead of
            // appending duplicates. Adapter and listener see the change because they read this
            // same list.
            this.images.clear();
            this.images.addAll(parcelableArrayList);
        }
        Bundle bundle4 = getArguments();
        // With no arguments, or no "position" key, the gallery opens at the first page.
        int position = bundle4 != null ? bundle4.getInt("position", 0) : 0;
        // The start page is set only when there are items. It jumps without animation, so for
        // position 3 the fourth page appears at once.
        if (!this.images.isEmpty()) {
            ViewBinding vb4 = this.binding;
            Intrinsics.checkNotNull(vb4);
            ((DialogShowBigImageBinding) vb4).pager.setCurrentItem(position, false);
        }
        // Refreshes the pages after the list was refilled in place.
        this.pagerAdapter.getValue().notifyDataSetChanged();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // The current item is read from the pager, so the caller learns the page last shown even
        // after swipes, not just the start index.
        Function2<? super DialogInterface, ? super Integer, Unit> callback = this.dismissCallback;
        if (callback != null) {
            ViewBinding vb = this.binding;
            Intrinsics.checkNotNull(vb);
            ViewPager2 viewPager2 = ((DialogShowBigImageBinding) vb).pager;
            Intrinsics.checkNotNullExpressionValue(viewPager2, "vb.mViewPager");
            callback.invoke(dialogInterface, Integer.valueOf(viewPager2.getCurrentItem()));
        }
        // The callback runs before the superclass handling, while the binding is still expected to
        // be present.
        super.onDismiss(dialogInterface);
    }

    @Override // app.base.BindingDialogFragment
    public void releaseViews() {
    }
}
