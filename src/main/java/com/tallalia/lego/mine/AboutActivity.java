/*
 * Shows the activity_about layout, where the only behaviour is that the ll_left row closes the
 * activity. That row is looked up once per instance and kept in a HashMap that is created on first
 * use.
 */
package com.tallalia.lego.mine;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.tallalia.lego.R;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends AppCompatActivity {
    /**
     * Keyed by boxed view ids and created in onCreate, not at construction.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Window window = getWindow();
        // Intrinsics.checkNotNullExpressionValue throws NullPointerException naming the
        // expression, so a null window or decor view fails here.
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(9216);
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // R.id.ll_left is autoboxed to an Integer key, the same kind of key that findCachedView
        // builds with Integer.valueOf in the sibling activities.
        View view2 = (View) this.viewCache.get(R.id.ll_left);
        if (view2 == null) {
            view2 = findViewById(R.id.ll_left);
            this.viewCache.put(R.id.ll_left, view2);
        }
        ((LinearLayout) view2).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
    }
}
