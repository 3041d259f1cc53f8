/*
 * Creates, on demand, the paged loader behind the withdrawal record list: invoke pulls the list
 * view and refresh layout from the activity's binding and passes them, with the activity's records
 * list, to a new WithdrawRecordPager.
 */
package com.tallalia.lego.mine.withdraw;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalia.lego.model.WithdrawRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.binding.ActivityWithdrawRecordBinding;
import app.mine.bind.WithdrawRecordPager;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecordLoaderFactory extends Lambda<WithdrawRecordPager> implements Function0<WithdrawRecordPager> {

    public final WithdrawRecordActivity activity;

    @Override
    public WithdrawRecordPager invoke() {
        RecyclerView itemList = ((ActivityWithdrawRecordBinding) this.activity.getBinding()).itemList;
        SmartRefreshLayout refreshLayout = ((ActivityWithdrawRecordBinding) this.activity.getBinding()).refreshLayout;
        // This is the same list instance the activity's adapter is built on, so the pager and the
        // adapter share one collection.
        ArrayList<WithdrawRecord> records = this.activity.records;
        return new WithdrawRecordPager(this, itemList, refreshLayout, records);
    }

    public RecordLoaderFactory(WithdrawRecordActivity activity) {
        super(0);
        this.activity = activity;
    }
}
