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
 * Binding for a LinearLayout root with avatar and tag images, a TabLayout, a ViewPager2, and the
 * phone, provider power and balance texts.
 */
public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * A ShapeableImageView, unlike ivTag, which is a plain ImageView.
     */
    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppCompatTextView tvPhone;

    @NonNull
    public final TextView tvProviderPower;

    @NonNull
    public final AppCompatTextView viewBalance;

    /**
     * Nine positional views that mix ImageView with ShapeableImageView and TextView with
     * AppCompatTextView. The rlTitle argument comes between viewPager and tabLayout.
     */
    public TabPagerBinding(@NonNull LinearLayout rootLayout, @NonNull ShapeableImageView avatarImage,
                           @NonNull ImageView ivTag, @NonNull ViewPager2 viewPager,
                           @NonNull RelativeLayout rlTitle, @NonNull TabLayout tabLayout,
                           @NonNull AppCompatTextView tvPhone, @NonNull TextView tvProviderPower,
                           @NonNull AppCompatTextView viewBalance) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.ivTag = ivTag;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.tvPhone = tvPhone;
        this.tvProviderPower = tvProviderPower;
        this.viewBalance = viewBalance;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
