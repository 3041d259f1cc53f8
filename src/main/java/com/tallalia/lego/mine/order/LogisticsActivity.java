/*
 * Shows the delivery-tracking screen for one order. A lazily inflated view binding supplies the
 * layout, the order id is read lazily from the launching intent, and a list adapter is built over
 * the activity's own logisticsInfos list. onCreate sets up the status bar, the back button and the
 * list, then shows a loading state and hands the activity to a LogisticsLoader run through
 * runInLifecycle.
 */
package com.tallalia.lego.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.tallalia.lego.model.LogisticsInfo;
import com.google.android.material.imageview.ShapeableImageView;

import app.api.AppExtensionsKt;
import app.article.ImmersionBarWrapper;
import app.base.BaseActivity;
import app.binding.ShapeImageListBinding;
import app.mine.order.ui.LogisticsAdapter;
import app.mine.order.ui.LogisticsLoader;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LogisticsActivity extends BaseActivity {


    public final Lazy binding = kotlin.LazyKt.lazy(new Function0<ShapeImageListBinding>() {

        // Inflates the layout and binds the required views, failing on the first one that is missing
        @Override
        public ShapeImageListBinding invoke() {
            // Inflating with a null parent and attach set to false returns the bare root, which is
            // later cast to LinearLayout as the binding's root.
            View view = getLayoutInflater().inflate(R.layout.activity_logistics, null, false);
            // missingId is moved forward before each lookup, so the exception names the first
            // absent view; for example, if ivLogo is found but mRvList is not, the message carries
            // mRvList's resource name.
            int missingId = R.id.ivLogo;
            ShapeableImageView ivLogo = (ShapeableImageView) view.findViewById(R.id.ivLogo);
            if (ivLogo != null) {
                missingId = R.id.mRvList;
                RecyclerView mRvList = (RecyclerView) view.findViewById(R.id.mRvList);
                if (mRvList != null) {
                    missingId = R.id.rl_title;
                    RelativeLayout rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
                    if (rlTitle != null) {
                        missingId = R.id.tvLeft;
                        ImageView tvLeft = (ImageView) view.findViewById(R.id.tvLeft);
                        if (tvLeft != null) {
                            missingId = R.id.tvName;
                            TextView tvName = (TextView) view.findViewById(R.id.tvName);
                            if (tvName != null) {
                                missingId = R.id.tvNumber;
                                TextView tvNumber = (TextView) view.findViewById(R.id.tvNumber);
                                if (tvNumber != null) {
                                    return new ShapeImageListBinding((LinearLayout) view, ivLogo, mRvList, rlTitle, tvLeft, tvName, tvNumber);
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    });

    /**
     * Read once on first access; holds null if the intent has no "orderId" extra.
     */
    public final Lazy orderId = kotlin.LazyKt.lazy(new Function0<String>() {

        @Override
        public String invoke() {
            return getIntent().getStringExtra("orderId");
        }
    });

    /**
     * This same list instance is handed to the adapter, so it is the list the adapter is built on.
     */
    public final ArrayList<LogisticsInfo> logisticsInfos = new ArrayList<>();
    public final Lazy adapter = kotlin.LazyKt.lazy(new Function0<LogisticsAdapter>() {

        @Override
        public LogisticsAdapter invoke() {
            return new LogisticsAdapter(LogisticsActivity.this, R.layout.item_list_logistics_info, logisticsInfos);
        }
    });

    public final ShapeImageListBinding getBinding() {
        return (ShapeImageListBinding) this.binding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first getBinding call here triggers the inflation, so a layout missing a required
        // view fails at this point.
        setContentView(getBinding().rootLayout);
        ImmersionBarWrapper barWrapper = getImmersionBar();
        barWrapper.setup();
        // The dark-font and status-bar view settings are applied before init, so they are in place
        // when init runs.
        barWrapper.immerBar.statusBarDarkFont(true, 0.2f);
        RelativeLayout relativeLayout = getBinding().rlTitle;
        barWrapper.setStatusBarView(relativeLayout);
        barWrapper.immerBar.init();
        // The back icon simply finishes the activity.
        getBinding().tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LogisticsActivity.this.finish();
            }
        });
        RecyclerView recyclerView = getBinding().mRvList;
        // A vertical linear layout manager is attached before the adapter is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView2 = getBinding().mRvList;
        recyclerView2.setAdapter((LogisticsAdapter) this.adapter.getValue());
        // The loading state is shown before the loader starts, so it is visible while loading is
        // under way.
        this.showLoading();
        AppExtensionsKt.runInLifecycle(this, new LogisticsLoader(this));
    }
}
