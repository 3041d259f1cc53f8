/*
 * Acts as one View.OnClickListener for several controls of the goods detail page, with the
 * behaviour chosen by the action code given at construction. The listener keeps only its two final
 * fields and casts the owner to GoodsDetailActivity at click time for every call it makes. For a
 * logged-in pre-order it reads the first product value id from the activity's goodsDetail, shows
 * loading and launches PreOrderCreate on the activity. Without a token it builds a login intent
 * through a pair-to-extras loop and starts LoginActivity from the activity.
 */
package com.tallalia.lego.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.tallalia.lego.login.LoginActivity;
import com.tallalia.lego.model.GoodsDetailResp;

import app.api.Api;
import app.api.AppExtensionsKt;
import app.article.PageLauncher;
import app.base.BaseActivity;
import app.goods.detail.PreOrderCreate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Click handler of the goods detail page: 0 closes the page, 1 opens the rights page,
 * 2 creates a pre-order or, when not logged in, opens the login page.
 */
public final class GoodsDetailClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Every branch casts this to GoodsDetailActivity, so any other owner type fails with
     * ClassCastException on click.
     */
    public final Object owner;

    /**
     * Both values are stored unchecked, so a wrong owner or action code only shows up when a click
     * arrives.
     */
    public GoodsDetailClickListener(int i, Object obj) {
        this.action = i;
        this.owner = obj;
    }
    @Override
    public final void onClick(View view) {
        // The nested ifs test 0, then 1, then 2, and a token check splits 2; e.g. action 2 with an
        // empty apiToken goes to the login branch.
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Any action other than 0, 1 or 2 makes a click throw NullPointerException.
                    throw null;
                } else if (Api.apiToken.length() > 0) {
                    String str;
                    List productValueIds;
                    // Read at click time rather than when the listener is built, so the id follows
                    // whatever detail the activity holds at that moment.
                    GoodsDetailResp goodsDetailResp = ((GoodsDetailActivity) this.owner).goodsDetail;
                    // Only the first product value id is sent. A null detail, a null list and an
                    // empty list all end up as "" in str2.
                    if (goodsDetailResp == null || (productValueIds = goodsDetailResp.getProductValueIds()) == null) {
                        // null marks both a missing detail and a missing list; the empty list
                        // reaches null in the else branch.
                        str = null;
                    } else {
                        // The first element is cast to String; e.g. ids ["12", "15"] send "12".
                        str = (String) (productValueIds.isEmpty() ? null : productValueIds.get(0));
                    }
                    String str2 = str != null ? str : "";
                    // The loading indicator is shown before the pre-order task starts.
                    ((GoodsDetailActivity) this.owner).showLoading();
                    // PreOrderCreate gets the same activity as owner together with the chosen id,
                    // and is started through runInLifecycle on that activity.
                    AppExtensionsKt.runInLifecycle((GoodsDetailActivity) this.owner, new PreOrderCreate((GoodsDetailActivity) this.owner, str2));
                } else {
                    // The pair array is empty, so the loop adds no extras and login opens with a
                    // bare intent.
                    Pair[] pairArr = new Pair[0];
                    Intent intent = new Intent((GoodsDetailActivity) this.owner, LoginActivity.class);
                    // The pairs are copied into a list so the loop reads them through one
                    // iterator.
                    ArrayList arrayList = new ArrayList();
                    CollectionsKt.addAll(arrayList, pairArr);
                    // The checks run in order, so the first match wins. String is matched before
                    // CharSequence, and arrays and ArrayList before the general Serializable case.
                    // An Intent is already caught by the Parcelable check.
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        Pair pair = (Pair) it2.next();
                        // Each key is cast to String; the value's runtime type then picks the
                        // putExtra overload.
                        String str3 = (String) pair.getFirst();
                        Object obj = pair.getSecond();
                        // Numeric wrappers are unboxed through Number to reach the primitive
                        // overload, so an Integer is stored as int and a Long as long.
                        if (obj instanceof Integer) {
                            intent.putExtra(str3, ((Number) obj).intValue());
                        } else if (obj instanceof Byte) {
                            intent.putExtra(str3, ((Number) obj).byteValue());
                        } else if (obj instanceof Character) {
                            intent.putExtra(str3, ((Character) obj).charValue());
                        } else if (obj instanceof Short) {
                            intent.putExtra(str3, ((Number) obj).shortValue());
                        } else if (obj instanceof Boolean) {
                            // Boolean is not a Number, so it is unboxed with booleanValue.
                            intent.putExtra(str3, ((Boolean) obj).booleanValue());
                        } else if (obj instanceof Long) {
                            intent.putExtra(str3, ((Number) obj).longValue());
                        } else if (obj instanceof Float) {
                            intent.putExtra(str3, ((Number) obj).floatValue());
                        } else if (obj instanceof Double) {
                            intent.putExtra(str3, ((Number) obj).doubleValue());
                        } else if (obj instanceof String) {
                            // A String uses the String overload and reads back with
                            // getStringExtra; any other CharSequence uses the CharSequence
                            // overload.
                            intent.putExtra(str3, (String) obj);
                        } else if (obj instanceof CharSequence) {
                            intent.putExtra(str3, (CharSequence) obj);
                        } else if (obj instanceof Parcelable) {
                            intent.putExtra(str3, (Parcelable) obj);
                        } else if (obj instanceof Object[]) {
                            // Object arrays go through the Serializable overload; e.g. a String[]
                            // is stored as a Serializable, not as a string array extra.
                            intent.putExtra(str3, (Serializable) obj);
                        } else if (obj instanceof ArrayList) {
                            intent.putExtra(str3, (Serializable) obj);
                        } else if (obj instanceof Serializable) {
                            intent.putExtra(str3, (Serializable) obj);
                        } else if (obj instanceof boolean[]) {
                            intent.putExtra(str3, (boolean[]) obj);
                        } else if (obj instanceof byte[]) {
                            intent.putExtra(str3, (byte[]) obj);
                        } else if (obj instanceof short[]) {
                            intent.putExtra(str3, (short[]) obj);
                        } else if (obj instanceof char[]) {
                            intent.putExtra(str3, (char[]) obj);
                        } else if (obj instanceof int[]) {
                            intent.putExtra(str3, (int[]) obj);
                        } else if (obj instanceof long[]) {
                            intent.putExtra(str3, (long[]) obj);
                        } else if (obj instanceof float[]) {
                            intent.putExtra(str3, (float[]) obj);
                        } else if (obj instanceof double[]) {
                            intent.putExtra(str3, (double[]) obj);
                        } else if (obj instanceof Bundle) {
                            intent.putExtra(str3, (Bundle) obj);
                        } else if (obj instanceof Intent) {
                            intent.putExtra(str3, (Parcelable) obj);
                        }
                    }
                    ((GoodsDetailActivity) this.owner).startActivity(intent);
                }
            } else {
                // Page type 3 and the fixed title are passed to PageLauncher unchanged.
                PageLauncher.INSTANCE.openFromActivity((GoodsDetailActivity) this.owner, 3, "服务商权益");
            }
        } else {
            ((GoodsDetailActivity) this.owner).finish();
        }
    }

}
