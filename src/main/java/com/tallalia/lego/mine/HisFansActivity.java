/*
 * Lists another user's fans in a one-column RecyclerView, and the "id" extra is copied into fansId
 * in onCreate. The constructor registers three Lazy values: the adapter and two five-slot view
 * arrays. None of them touches the layout until its first getValue, which comes after
 * setContentView. Each onResume empties the fans list and starts a TeamInfoLoader through
 * AppExtensionsKt.runInLifecycle. The adapter is built over that same list through
 * FansAdapterHost.
 */
package com.tallalia.lego.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.R;
import com.tallalia.lego.model.MyFansModel;
import com.google.android.material.imageview.ShapeableImageView;

import app.api.AppExtensionsKt;
import app.mine.task.FansAdapter;
import app.mine.task.FansAdapterHost;
import app.mine.task.TeamInfoLoader;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HisFansActivity extends AppCompatActivity {
    public HashMap viewCache;
    /**
     * Starts empty and is replaced in onCreate, which runs before onResume starts the loader.
     */
    public String fansId = "";
    /**
     * Final, so the adapter host and onResume always work with this one list instance.
     */
    public final ArrayList<MyFansModel> fans = new ArrayList<>();
    public final Lazy<FansAdapter> fansAdapter;
    public final Lazy<ShapeableImageView[]> avatarViews;
    public final Lazy<TextView[]> nicknameViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_fans);
        Intent intent = getIntent();
        // getStringExtra gives null when "id" is absent, and String.valueOf then returns the text
        // "null". So fansId is never null, but it may hold that word.
        this.fansId = String.valueOf(intent.getStringExtra("id"));
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(9216);
        ((LinearLayout) findCachedView(R.id.ll_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HisFansActivity.this.finish();
            }
        });
        RecyclerView view = (RecyclerView) findCachedView(R.id.recycler_his_fans);
        Intrinsics.checkNotNullExpressionValue(view, "recycler_his_fans");
        // A span count of 1 puts one item in each row.
        view.setLayoutManager(new GridLayoutManager(this, 1));
        RecyclerView view2 = (RecyclerView) findCachedView(R.id.recycler_his_fans);
        Intrinsics.checkNotNullExpressionValue(view2, "recycler_his_fans");
        // This first getValue runs AdapterInitializer, and every later read returns that same
        // adapter.
        view2.setAdapter(this.fansAdapter.getValue());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the data is requested again whenever the screen returns to the
        // front; the list is emptied first so the reload replaces the rows.
        this.fans.clear();
        AppExtensionsKt.runInLifecycle(this, c -> new TeamInfoLoader(this).load(c));
    }

    /**
     * Only registers the Lazy initializers. Their bodies run on first access, which matters
     * because the view arrays call findCachedView and need the content view to be set.
     */
    public HisFansActivity() {
        final class AdapterInitializer extends Lambda<FansAdapter> implements Function0<FansAdapter> {
            @Override
            public FansAdapter invoke() {
                // fans is read through the outer instance when invoke runs, and by then the field
                // initializer has already assigned the list.
                return new FansAdapter(new FansAdapterHost(HisFansActivity.this, fans));
            }

            public AdapterInitializer() {
                super(0);
            }
        }
        this.fansAdapter = kotlin.LazyKt.lazy(new AdapterInitializer());
        final class AvatarViewsInitializer extends Lambda<ShapeableImageView[]> implements Function0<ShapeableImageView[]> {
            @Override
            public ShapeableImageView[] invoke() {
                // Slots run in order 1 to 5, so array index 0 holds siv_fans_avatar_1.
                return new ShapeableImageView[]{(ShapeableImageView) HisFansActivity.this.findCachedView(R.id.siv_fans_avatar_1),
                        (ShapeableImageView) HisFansActivity.this.findCachedView(R.id.siv_fans_avatar_2),
                        (ShapeableImageView) HisFansActivity.this.findCachedView(R.id.siv_fans_avatar_3),
                        (ShapeableImageView) HisFansActivity.this.findCachedView(R.id.siv_fans_avatar_4),
                        (ShapeableImageView) HisFansActivity.this.findCachedView(R.id.siv_fans_avatar_5)};
            }

            public AvatarViewsInitializer() {
                super(0);
            }
        }
        this.avatarViews = kotlin.LazyKt.lazy(new AvatarViewsInitializer());
        final class NicknameViewsInitializer extends Lambda<TextView[]> implements Function0<TextView[]> {
            @Override
            public TextView[] invoke() {
                // Uses the same slot order as avatarViews, so index i in both arrays refers to the
                // same position.
                return new TextView[]{(TextView) HisFansActivity.this.findCachedView(R.id.tv_fans_nickname_1),
                        (TextView) HisFansActivity.this.findCachedView(R.id.tv_fans_nickname_2),
                        (TextView) HisFansActivity.this.findCachedView(R.id.tv_fans_nickname_3),
                        (TextView) HisFansActivity.this.findCachedView(R.id.tv_fans_nickname_4),
                        (TextView) HisFansActivity.this.findCachedView(R.id.tv_fans_nickname_5)};
            }

            public NicknameViewsInitializer() {
                super(0);
            }
        }
        this.nicknameViews = kotlin.LazyKt.lazy(new NicknameViewsInitializer());
    }

    /**
     * A null from findViewById is stored but not treated as a hit, so a missing id is looked up
     * again on every call.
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
