/*
 * Shows a wallet balance screen: the layout is inflated into the title-bar activity's content
 * area, and the balance is loaded again each time the activity resumes. The withdraw and record
 * buttons are wired to ChunkWalletClickListener with codes 0 and 1, and that listener uses the
 * code to pick its action.
 */
package com.tallalia.lego.mine.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.R;

import app.api.AppExtensionsKt;
import app.base.TitleBarActivity;
import app.binding.ActivityChunkWalletBinding;
import app.mine.bind.BalanceLoadTask;

public final class ChunkWalletActivity extends TitleBarActivity {
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so the balance is reloaded whenever the
        // user comes back to this screen. The task is started through runInLifecycle with this
        // activity as owner.
        AppExtensionsKt.runInLifecycle(this, cont -> new BalanceLoadTask(this).invoke(cont));
    }

    @Override
    public ViewBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup appContent = getAppContent();
        // Inflated with attachToRoot false and then added by hand, so view is the layout root
        // itself, which the binding later casts to LinearLayoutCompat.
        View view = layoutInflater.inflate(R.layout.activity_chunk_wallet, appContent, false);
        appContent.addView(view);
        // Tracks the id being looked up so a missing view can be reported by name
        int missingId = R.id.balanceTv;
        AppCompatTextView balanceTv = (AppCompatTextView) view.findViewById(R.id.balanceTv);
        if (balanceTv != null) {
            missingId = R.id.recordBt;
            AppCompatTextView recordBt = (AppCompatTextView) view.findViewById(R.id.recordBt);
            if (recordBt != null) {
                missingId = R.id.withdrawBt;
                AppCompatTextView withdrawBt = (AppCompatTextView) view.findViewById(R.id.withdrawBt);
                if (withdrawBt != null) {
                    missingId = R.id.yue;
                    AppCompatTextView yue = (AppCompatTextView) view.findViewById(R.id.yue);
                    if (yue != null) {
                        return new ActivityChunkWalletBinding((LinearLayoutCompat) view, balanceTv, recordBt,
                                withdrawBt, yue);
                    }
                }
            }
        }
        // Reached when any of the four lookups returns null. missingId then holds the first id
        // that failed: if recordBt is absent, the message names recordBt, not withdrawBt.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The codes passed below must match the branches in ChunkWalletClickListener.onClick: 0
        // makes the withdraw button open the withdraw page, and 1 makes the record button open the
        // record list.
        getTvTitle().setText("创客优选余额");
        ((ActivityChunkWalletBinding) getBinding()).withdrawBt.setOnClickListener(new ChunkWalletClickListener(0, this));
        ((ActivityChunkWalletBinding) getBinding()).recordBt.setOnClickListener(new ChunkWalletClickListener(1, this));
    }
}
