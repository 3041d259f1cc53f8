/*
 * Connects the activity_partner layout's back row and two apply buttons, tv_apply_area and
 * tv_apply_province, to PartnerClickListener by index. It then starts an ApplyStatesLoader through
 * AppExtensionsKt.runInLifecycle. Views are looked up through findCachedView.
 */
package com.tallalia.lego.mine;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalia.lego.R;

import app.api.AppExtensionsKt;
import app.mine.task.ApplyStatesLoader;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PartnerActivity extends AppCompatActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        decorView.setSystemUiVisibility(9216);
        ((LinearLayout) findCachedView(R.id.ll_left)).setOnClickListener(new PartnerClickListener(0, this));
        ((TextView) findCachedView(R.id.tv_apply_area)).setOnClickListener(new PartnerClickListener(1, this));
        ((TextView) findCachedView(R.id.tv_apply_province)).setOnClickListener(new PartnerClickListener(2, this));
        // Started in onCreate rather than onResume, so it runs once per created instance and not
        // again when the screen returns to the front.
        AppExtensionsKt.runInLifecycle(this, c -> new ApplyStatesLoader(this).load(c));
    }

    /**
     * The same lookup cache as the other screens: hits skip findViewById, and null results are
     * looked up again.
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
