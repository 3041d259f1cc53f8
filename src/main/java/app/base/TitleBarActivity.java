/*
 * Activity base that wraps the subclass's binding root inside a shared title-bar layout. The
 * wrapper is inflated lazily by titleBinding, whose lookup checks the expected views in order and
 * throws naming the first one missing; every getter reads through that same lazy value. onCreate
 * places the content view in appContent, sets the wrapper as the content view, configures the
 * immersion bar around the title layout, and turns the left text view into a back button whose
 * finish() can be blocked by overriding shouldInterceptBack.
 */
package app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.article.ImmersionBarWrapper;
import app.binding.ActivityAppTitleBinding;
import app.binding.RelativeTripleBinding;

public abstract class TitleBarActivity<T extends androidx.viewbinding.ViewBinding> extends LazyBindingActivity<T> {
    // Inflates activity_app_title and binds its views, failing on any missing one
    public final kotlin.Lazy<ActivityAppTitleBinding> titleBinding = kotlin.LazyKt.lazy(() -> {
        View view = TitleBarActivity.this.getLayoutInflater().inflate(com.tallalia.lego.R.layout.activity_app_title, null, false);
        // missingId tracks the ID being checked, so the message names appContent if that lookup
        // fails and titleBar if the next one does.
        int missingId = com.tallalia.lego.R.id.appContent;
        FrameLayout appContent = (FrameLayout) view.findViewById(com.tallalia.lego.R.id.appContent);
        if (appContent != null) {
            missingId = com.tallalia.lego.R.id.titleBar;
            View titleBar = view.findViewById(com.tallalia.lego.R.id.titleBar);
            if (titleBar != null) {
                RelativeLayout titleLayout = (RelativeLayout) titleBar;
                // The three text views are looked up inside titleBar, and a failure among them is
                // reported through missingTitleBarId instead.
                int missingTitleBarId = com.tallalia.lego.R.id.tvLeft;
                AppCompatTextView tvLeft = (AppCompatTextView) titleBar.findViewById(com.tallalia.lego.R.id.tvLeft);
                if (tvLeft != null) {
                    missingTitleBarId = com.tallalia.lego.R.id.tvRight;
                    AppCompatTextView tvRight = (AppCompatTextView) titleBar.findViewById(com.tallalia.lego.R.id.tvRight);
                    if (tvRight != null) {
                        missingTitleBarId = com.tallalia.lego.R.id.tvTitle;
                        AppCompatTextView tvTitle = (AppCompatTextView) titleBar.findViewById(com.tallalia.lego.R.id.tvTitle);
                        if (tvTitle != null) {
                            // The same RelativeLayout fills the first two constructor arguments;
                            // getTitleLayout later reads it back as titleLayout.
                            RelativeTripleBinding titleBarBinding = new RelativeTripleBinding(titleLayout, titleLayout, tvLeft, tvRight, tvTitle);
                            ActivityAppTitleBinding frameCardBinding = new ActivityAppTitleBinding((LinearLayout) view, appContent, titleBarBinding);
                            return frameCardBinding;
                        }
                    }
                }
                // Reached when any of the three text views is missing; getResourceName turns the
                // last checked ID into its full resource name for the message.
                String resourceName = titleBar.getResources().getResourceName(missingTitleBarId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    });

    /**
     * Subclasses return true to keep the left button from finishing the activity.
     */
    public boolean shouldInterceptBack() {
        return false;
    }

    public final FrameLayout getAppContent() {
        FrameLayout frameLayout = getTitleBinding().appContent;
        return frameLayout;
    }

    public final AppCompatTextView getTvLeft() {
        AppCompatTextView appCompatTextView = getTitleBinding().titleBar.tvLeft;
        return appCompatTextView;
    }

    public final AppCompatTextView getTvRight() {
        AppCompatTextView appCompatTextView = getTitleBinding().titleBar.tvRight;
        return appCompatTextView;
    }

    public final RelativeLayout getTitleLayout() {
        RelativeLayout relativeLayout = getTitleBinding().titleBar.titleLayout;
        return relativeLayout;
    }

    public final AppCompatTextView getTvTitle() {
        AppCompatTextView appCompatTextView = getTitleBinding().titleBar.tvTitle;
        return appCompatTextView;
    }

    public final ActivityAppTitleBinding getTitleBinding() {
        return (ActivityAppTitleBinding) this.titleBinding.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getBinding().getRoot();
        // The binding root is added only when it has no parent yet, because addView throws for a
        // view that is already attached elsewhere.
        if (view.getParent() == null) {
            getTitleBinding().appContent.addView(getBinding().getRoot());
        }
        // The wrapper becomes the content view, so the subclass layout shows inside appContent
        // next to the title bar.
        setContentView(getTitleBinding().getRoot());
        ImmersionBarWrapper immersionBar = getImmersionBar();
        immersionBar.setup();
        // The title layout is handed to the bar library as the status bar view; init() comes last
        // so the settings made before it take effect.
        immersionBar.setStatusBarView(getTitleLayout());
        immersionBar.immerBar.statusBarDarkFont(true, 0.2f);
        com.gyf.immersionbar.ImmersionBar bar = immersionBar.immerBar;
        bar.keyboardEnable(true);
        bar.init();
        // Only the left drawable is set; the zeros leave the other sides empty.
        getTvLeft().setCompoundDrawablesWithIntrinsicBounds(com.tallalia.lego.R.mipmap.base_back_icon, 0, 0, 0);
        getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!TitleBarActivity.this.shouldInterceptBack()) {
                    TitleBarActivity.this.finish();
                }
            }
        });
    }
}
