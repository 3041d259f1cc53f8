/*
 * Click listener for shop list rows: a tap on any row shows the same fixed toast text on the
 * adapter's host fragment.
 */
package app.home;

import android.view.View;

import app.api.AppExtensionsKt;

public final class ShopItemClickListener implements View.OnClickListener {
    public final ShopListAdapter adapter;

    public ShopItemClickListener(ShopListAdapter shopListAdapter) {
        this.adapter = shopListAdapter;
    }

    @Override
    public final void onClick(View view) {
        AppExtensionsKt.toast(this.adapter.host, "敬请期待");
    }
}
