/*
 * Mall screen fragment: one tab per category over a ViewPager2 of goods pages, plus a header with
 * the user's masked phone, avatar, balance entry and a tag image. createBinding inflates the
 * layout into a TabPagerBinding. onViewCreated attaches the lazily built pager adapter and the tab
 * titles and starts MallLoadDataJob. onResume refreshes the header from
 * PayShareHelper.mineLiveData according to whether Api.apiToken is set. The categories list is
 * shared with MallPagerAdapter and the tab titles, which both read it by position.
 */
package app.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.tallalia.lego.R;
import com.tallalia.lego.model.Category;
import com.tallalia.lego.model.MineModel;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import app.api.Api;
import app.api.AppExtensionsKt;
import app.article.PayShareHelper;
import app.base.BaseFragment;
import app.binding.TabPagerBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class MallFragment extends BaseFragment {
    /**
     * Its size is the page count, and its order gives the tab titles and page ids; onResume starts
     * a load while it stays empty.
     */
    public final ArrayList<Category> categories = new ArrayList<>();
    /**
     * Built on the first getValue, which onViewCreated makes, so the adapter exists only once a
     * view has been created.
     */
    public final kotlin.Lazy<MallPagerAdapter> pagerAdapter;

    public MallFragment() {
        final class PagerAdapterFactory extends Lambda<MallPagerAdapter> implements kotlin.jvm.functions.Function0<MallPagerAdapter> {
            @Override
            public MallPagerAdapter invoke() {
                // The fragment is passed twice: once as the owner of categories, once as the
                // FragmentStateAdapter host.
                return new MallPagerAdapter(MallFragment.this, MallFragment.this);
            }

            public PagerAdapterFactory() {
                super(0);
            }
        }
        pagerAdapter = kotlin.LazyKt.lazy(new PagerAdapterFactory());
    }

    @Override
    public androidx.viewbinding.ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to parent, so the caller decides where the root goes.
        View view = inflater.inflate(R.layout.fragment_mall, parent, false);
        // id always holds the view being looked up, so when a lookup returns null the exception
        // names that view's resource.
        int id = R.id.civ_mall_avatar;
        ShapeableImageView avatarImage = (ShapeableImageView) view.findViewById(R.id.civ_mall_avatar);
        if (avatarImage != null) {
            id = R.id.ivTag;
            ImageView bannerImage = (ImageView) view.findViewById(R.id.ivTag);
            if (bannerImage != null) {
                id = R.id.pager;
                ViewPager2 viewPager = (ViewPager2) view.findViewById(R.id.pager);
                if (viewPager != null) {
                    id = R.id.rlTitle;
                    RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.rlTitle);
                    if (titleLayout != null) {
                        id = R.id.tab;
                        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab);
                        if (tabLayout != null) {
                            id = R.id.tv_phone;
                            AppCompatTextView titleText = (AppCompatTextView) view.findViewById(R.id.tv_phone);
                            if (titleText != null) {
                                id = R.id.tv_provider_power;
                                TextView subtitleText = (TextView) view.findViewById(R.id.tv_provider_power);
                                if (subtitleText != null) {
                                    id = R.id.viewBalance;
                                    AppCompatTextView moreText = (AppCompatTextView) view.findViewById(R.id.viewBalance);
                                    if (moreText != null) {
                                        // The root must be a LinearLayout; any other root type
                                        // throws ClassCastException.
                                        TabPagerBinding tabPagerBinding = new TabPagerBinding((LinearLayout) view, avatarImage, bannerImage, viewPager, titleLayout, tabLayout, titleText, subtitleText, moreText);
                                        Intrinsics.checkNotNullExpressionValue(tabPagerBinding, "FragmentMallBinding.infl\u2026flater, container, false)");
                                        return tabPagerBinding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // A missing view fails at once with its resource name; for example, a layout without
        // tv_phone reports that id.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onReleased() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(view, "view");
        // The adapter is set before the mediator attaches, because TabLayoutMediator needs an
        // adapter on the pager when attach runs.
        ViewPager2 pager = ((TabPagerBinding) binding).viewPager;
        Intrinsics.checkNotNullExpressionValue(pager, "vb.pager");
        pager.setAdapter(pagerAdapter.getValue());
        TabLayout tabLayout = ((TabPagerBinding) binding).tabLayout;
        ViewPager2 viewPager = ((TabPagerBinding) binding).viewPager;
        TabLayoutMediator.TabConfigurationStrategy tabTitles = new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                Intrinsics.checkNotNullParameter(tab, "tab");
                // Titles read categories by position, so the list must match the adapter's count;
                // a null name gives an empty tab.
                String name = MallFragment.this.categories.get(position).getName();
                tab.setText(name == null ? "" : name);
            }
        };
        new TabLayoutMediator(tabLayout, viewPager, tabTitles).attach();
        ((TabPagerBinding) binding).viewBalance.setOnClickListener(new MallClickListener(0, this));
        ((TabPagerBinding) binding).tvProviderPower.setOnClickListener(new MallClickListener(1, this));
        // A load starts on each view creation, tied to the view lifecycle; onResume may start
        // another while categories is still empty.
        AppExtensionsKt.runInViewLifecycle(this, new MallLoadDataJob(this));
    }

    @Override
    public void onResume() {
        // flags the lifecycle callback as called
        super.onResume();
        // The tag is hidden first and shown again only for a logged-in user with a positive level,
        // so it does not carry over from an earlier resume.
        AppExtensionsKt.hideView(((TabPagerBinding) binding).ivTag);
        if (Api.apiToken.length() > 0) {
            TextView textView = ((TabPagerBinding) binding).tvPhone;
            Intrinsics.checkNotNullExpressionValue(textView, "vb.tvPhone");
            LiveData mineLiveData = PayShareHelper.mineLiveData;
            MineModel value = (MineModel) mineLiveData.getValue();
            String phone;
            String maskedPhone;
            // A missing profile or phone sets null text, which shows as empty.
            if (value != null && (phone = value.getPhone()) != null) {
                maskedPhone = AppExtensionsKt.maskPhone(phone);
            } else {
                maskedPhone = null;
            }
            textView.setText(maskedPhone);
            // The request is bound to this fragment's lifecycle and shows the default image as
            // placeholder while the avatar loads.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(this).asBitmap().placeholder(R.mipmap.default_img)).diskCacheStrategy(DiskCacheStrategy.ALL);
            MineModel value2 = (MineModel) mineLiveData.getValue();
            request.load(value2 != null ? value2.getAvatar() : null);
            request.into(((TabPagerBinding) binding).avatarImage);
            AppExtensionsKt.showView(((TabPagerBinding) binding).viewBalance);
            int level = 0;
            MineModel value3 = (MineModel) mineLiveData.getValue();
            if (value3 != null) {
                String serviceProviderLevel = value3.getServiceProviderLevel();
                if (serviceProviderLevel != null) {
                    // The level is parsed leniently: a missing profile, a null level or a
                    // non-numeric string leaves level at 0, keeping the tag hidden, while "2"
                    // shows it.
                    Integer parsedLevel = kotlin.text.StringsKt.toIntOrNull(serviceProviderLevel);
                    if (parsedLevel != null) {
                        level = parsedLevel;
                    }
                }
            }
            if (level > 0) {
                AppExtensionsKt.showView(((TabPagerBinding) binding).ivTag);
            }
        } else {
            ((TabPagerBinding) binding).avatarImage.setImageResource(R.mipmap.default_img);
            TextView textView2 = ((TabPagerBinding) binding).tvPhone;
            Intrinsics.checkNotNullExpressionValue(textView2, "vb.tvPhone");
            textView2.setText("未登录");
            AppExtensionsKt.hideView(((TabPagerBinding) binding).viewBalance);
        }
        // If categories are still empty on resume, another load starts, so a load that left the
        // list empty is retried.
        if (this.categories.isEmpty()) {
            AppExtensionsKt.runInViewLifecycle(this, new MallLoadDataJob(this));
        }
    }
}
