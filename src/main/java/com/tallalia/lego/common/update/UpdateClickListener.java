/*
 * Shared click handler for the update dialog. The kind chosen at construction selects the action:
 * close the dialog, open the download URL in a browser, or toggle whether this version is skipped.
 * Kinds 1 and 2 cast host to UpdateActivity and read its VersionInfo. Kind 0 casts it to call
 * finish.
 */
package com.tallalia.lego.common.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tallalia.lego.common.update.model.VersionInfo;

import app.api.AppExtensionsKt;
import app.article.PayShareHelper;

import kotlin.text.StringsKt;

public final class UpdateClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be an UpdateActivity for every kind, because each branch casts it.
     */
    public final Object host;

    public UpdateClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    // 0: cancel, 1: open the download page, 2: toggle "don't remind again"
    @Override
    public final void onClick(View view) {
        String versionNo;
        String value;
        int action = this.kind;
        if (action != 0) {
            String url = "";
            if (action != 1) {
                if (action == 2) {
                    // Selection is flipped first, so the value saved below reflects the new state.
                    view.setSelected(!view.isSelected());
                    PayShareHelper helper = PayShareHelper.INSTANCE;
                    UpdateActivity updateActivity = (UpdateActivity) this.host;
                    String key = "update_again";
                    VersionInfo versionInfo = (VersionInfo) updateActivity.versionLazy.getValue();
                    // With no VersionInfo or no version number, "" is saved even when selected.
                    // For example, versionNo "2.1" selected saves "2.1" under "update_again".
                    if (versionInfo == null || (versionNo = versionInfo.getVersionNo()) == null) {
                        value = "";
                    } else {
                        value = versionNo;
                    }
                    // Deselecting clears the skipped version, so reminders come back.
                    if (!view.isSelected()) {
                        value = "";
                    }
                    helper.savePreference(updateActivity, key, value);
                    return;
                }
                // Any kind other than 0, 1 or 2 throws a NullPointerException.
                throw null;
            }
            VersionInfo versionInfo2 = (VersionInfo) ((UpdateActivity) this.host).versionLazy.getValue();
            // Without VersionInfo, the click does nothing and the dialog stays open.
            if (versionInfo2 != null) {
                Activity activity = (UpdateActivity) this.host;
                String appUrl = versionInfo2.getAppUrl();
                if (appUrl != null) {
                    url = appUrl;
                }
                if (!StringsKt.startsWith(url, "http", false)) {
                    url = "http://" + url;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.addCategory("android.intent.category.BROWSABLE");
                // Checking for a handler first avoids ActivityNotFoundException when no browser is
                // installed. In that case a toast is shown instead.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    AppExtensionsKt.showToast(activity, "没有可用的浏览器");
                }
            }
        } else {
            ((UpdateActivity) this.host).finish();
        }
    }
}
