package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a LinearLayout root with avatar and banner images, a TabLayout, a ViewPager2, and
 * title, subtitle and more texts.
 */
public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * A ShapeableImageView, unlike bannerImage, which is a plain ImageView.
     */
    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppCompatTextView moreText;

    /**
     * Nine positional views that mix ImageView with ShapeableImageView and TextView with
     * AppCompatTextView. The tabPanel argument comes between viewPager and tabLayout.
     */
    public TabPagerBinding(@NonNull LinearLayout rootLayout, @NonNull ShapeableImageView avatarImage,
                           @NonNull ImageView bannerImage, @NonNull ViewPager2 viewPager,
                           @NonNull RelativeLayout tabPanel, @NonNull TabLayout tabLayout,
                           @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText,
                           @NonNull AppCompatTextView moreText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.bannerImage = bannerImage;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.moreText = moreText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
