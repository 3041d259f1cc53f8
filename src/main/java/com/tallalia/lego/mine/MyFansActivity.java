/*
 * Sets up a one-column fan list and four click targets that MyFansClickListener handles by index.
 * It also loads a header avatar with Glide from the MineModel held in PayShareHelper.mineLiveData.
 * Each onResume clears the fans list and starts MyInviterLoader and MyTeamInfoLoader, each through
 * its own AppExtensionsKt.runInLifecycle call. The list reaches TeamFansAdapter through
 * FansAdapterHost, and the listener reads inviterWechatNo when the copy view is tapped.
 */
package com.tallalia.lego.mine;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.tallalia.lego.model.MineModel;
import com.tallalia.lego.model.MyFansModel;
import com.google.android.material.imageview.ShapeableImageView;

import app.api.AppExtensionsKt;
import app.article.PayShareHelper;
import app.mine.task.FansAdapterHost;
import app.mine.task.TeamFansAdapter;
import app.mine.task.MyInviterLoader;
import app.mine.task.MyTeamInfoLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Own fans screen: direct and indirect titles open MyStraightFansActivity, and the inviter's WeChat
 * number can be copied.
 */
public final class MyFansActivity extends AppCompatActivity {
    public HashMap viewCache;
    /**
     * Non-null from construction, so the copy handler always has a string to pass to ClipData.
     */
    public String inviterWechatNo = "";
    public final ArrayList<MyFansModel> fans = new ArrayList<>();
    /**
     * Built on the first getValue in onCreate; the constructor only registers the initializer.
     */
    public final Lazy<TeamFansAdapter> fansAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(9216);
        ((LinearLayout) findCachedView(R.id.ll_left)).setOnClickListener(new MyFansClickListener(0, this));
        ((LinearLayout) findCachedView(R.id.ll_my_fans_straight_title)).setOnClickListener(new MyFansClickListener(1, this));
        ((LinearLayout) findCachedView(R.id.ll_my_fans_indirect_title)).setOnClickListener(new MyFansClickListener(2, this));
        ((TextView) findCachedView(R.id.tv_mine_copy_code)).setOnClickListener(new MyFansClickListener(3, this));
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_my_fans);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_my_fans");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recycler_my_fans);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler_my_fans");
        recyclerView2.setAdapter(this.fansAdapter.getValue());
        // default_img is shown as the placeholder, and DiskCacheStrategy.ALL keeps both the
        // fetched data and the decoded result on disk.
        RequestBuilder requestBuilder = Glide.with(this).asBitmap().placeholder(R.mipmap.default_img).diskCacheStrategy(DiskCacheStrategy.ALL);
        // The live data value is read only once here and nothing in this class observes it, so a
        // later change does not reload the avatar.
        MineModel model = PayShareHelper.mineLiveData.getValue();
        // If no MineModel is held yet, Glide is given null instead of an avatar.
        requestBuilder.load(model != null ? model.getAvatar() : null);
        requestBuilder.into((ShapeableImageView) findCachedView(R.id.siv_fans_mine_avatar));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before either loader starts, so each resume begins from an empty list.
        this.fans.clear();
        // These are two separate runInLifecycle calls, and nothing here orders when each one
        // finishes.
        AppExtensionsKt.runInLifecycle(this, c -> new MyInviterLoader(this).load(c));
        AppExtensionsKt.runInLifecycle(this, c -> new MyTeamInfoLoader(this).load(c));
    }

    public MyFansActivity() {
        final class AdapterInitializer extends Lambda<TeamFansAdapter> implements Function0<TeamFansAdapter> {
            @Override
            public TeamFansAdapter invoke() {
                return new TeamFansAdapter(new FansAdapterHost(MyFansActivity.this, fans));
            }

            public AdapterInitializer() {
                super(0);
            }
        }
        this.fansAdapter = kotlin.LazyKt.lazy(new AdapterInitializer());
    }

    /**
     * Hits skip findViewById; a null lookup is stored but queried again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }
}
