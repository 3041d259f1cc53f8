/*
 * Builds the activity_cancellation screen with two click targets, the back row and
 * rl_cancellation_account. Both use CancellationClickListener, which switches on the index passed
 * here. Views are found through findCachedView, which stores each lookup by id.
 */
package com.tallalia.lego.mine;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tallalia.lego.R;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CancellationActivity extends AppCompatActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(9216);
        ((LinearLayout) findCachedView(R.id.ll_left)).setOnClickListener(new CancellationClickListener(0, this));
        ((RelativeLayout) findCachedView(R.id.rl_cancellation_account)).setOnClickListener(new CancellationClickListener(1, this));
    }

    /**
     * Returns the cached view for id, or calls findViewById and stores the result. A null result
     * is stored too, but only non-null entries count as hits, so the next call looks it up again.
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
