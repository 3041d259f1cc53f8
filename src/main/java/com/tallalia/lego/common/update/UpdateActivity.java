/*
 * Centered, dialog-sized prompt offering an app update. VersionInfo is taken lazily from the
 * "data" extra. Its desc fills a scrollable text, and its isForceUpdate flag decides which buttons
 * stay visible. All three buttons share UpdateClickListener, which uses a kind code to choose the
 * action and reads this activity's versionLazy and finish through its host reference. Back presses
 * and outside touches are ignored, so the dialog closes only through a button.
 */
package com.tallalia.lego.common.update;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tallalia.lego.R;
import com.tallalia.lego.common.update.model.VersionInfo;

import app.api.AppExtensionsKt;
import app.base.BaseActivity;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;

public final class UpdateActivity extends BaseActivity {
    /**
     * Both lazies cache their first result. The click listener reads versionLazy too, so it sees
     * the same VersionInfo.
     */
    public final Lazy versionLazy = LazyKt.lazy(new VersionInfoProvider());
    public final Lazy sureViewLazy = LazyKt.lazy(new SureViewProvider());

    public UpdateActivity() {
    }

    private final class VersionInfoProvider extends Lambda<VersionInfo> implements Function0<VersionInfo> {
        private VersionInfoProvider() {
            super(0);
        }

        @Override
        public VersionInfo invoke() {
            Serializable serializableExtra = getIntent().getSerializableExtra("data");
            // An extra of any other type is treated as absent instead of failing the cast below.
            if (!(serializableExtra instanceof VersionInfo)) {
                serializableExtra = null;
            }
            return (VersionInfo) serializableExtra;
        }
    }

    private final class SureViewProvider extends Lambda<TextView> implements Function0<TextView> {
        private SureViewProvider() {
            super(0);
        }

        @Override
        public TextView invoke() {
            return (TextView) findViewById(R.id.tvSure);
        }
    }

    /**
     * Deliberately empty, so back does nothing. With a forced update, only the confirm button is
     * left.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_update);
        setFinishOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // 272 dp converted to pixels for the width. The height follows the content.
            window2.setLayout(AppExtensionsKt.dip(this, 272), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View cancelView = findViewById(R.id.tvCancel);
        // Kinds 0, 1 and 2 map to cancel, open-download and "not again".
        cancelView.setOnClickListener(new UpdateClickListener(0, this));
        TextView sureView = (TextView) this.sureViewLazy.getValue();
        sureView.setOnClickListener(new UpdateClickListener(1, this));
        View notAgainView = findViewById(R.id.tvNotAgain);
        notAgainView.setOnClickListener(new UpdateClickListener(2, this));
        TextView contentView = (TextView) findViewById(R.id.tvContent);
        // Lets a long description scroll inside the TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        boolean ignoreSetting = getIntent().getBooleanExtra("ignoreSetting", false);
        VersionInfo versionInfo = (VersionInfo) this.versionLazy.getValue();
        // Without VersionInfo, the buttons keep their layout visibility and the content stays
        // unset.
        if (versionInfo != null) {
            Integer isForceUpdate = versionInfo.isForceUpdate();
            // Only an isForceUpdate value of exactly 1 forces the update. Null or any other value,
            // such as 0, keeps cancel visible.
            if (isForceUpdate == null || isForceUpdate.intValue() != 1) {
                AppExtensionsKt.showView(cancelView);
                // The ignoreSetting extra hides the "not again" option even for an optional
                // update.
                if (!ignoreSetting) {
                    AppExtensionsKt.showView(notAgainView);
                } else {
                    AppExtensionsKt.hideView(notAgainView);
                }
            } else {
                AppExtensionsKt.hideView(cancelView);
                AppExtensionsKt.hideView(notAgainView);
            }
            contentView.setText(versionInfo.getDesc());
        }
    }
}
