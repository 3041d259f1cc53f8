/*
 * Lists withdrawal records in a pull-to-refresh list. The constructor only sets up lazy holders
 * for the adapter and the record loader. Once the binding exists, onCreate attaches a linear
 * layout and the adapter to the list, sets an empty view and starts the first refresh through the
 * loader. The adapter and the loader share the records list.
 */
package com.tallalia.lego.mine.withdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallalia.lego.model.WithdrawRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.article.PagedListController;
import app.base.TitleBarActivity;
import app.binding.ActivityWithdrawRecordBinding;
import app.mine.bind.WithdrawRecordAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class WithdrawRecordActivity extends TitleBarActivity {

    public static final int DEFAULT_TYPE;
    /**
     * Single list owned by the activity and passed to both the adapter and the loader.
     */
    public final ArrayList<WithdrawRecord> records = new ArrayList<>();
    /**
     * Created on the first getValue, which onCreate calls before setting the empty view.
     */
    public final Lazy adapter;
    /**
     * The loader reads getBinding() when first accessed, so recordLoader must not be read before the
     * binding exists.
     */
    public final Lazy recordLoader;

    /**
     * Inflates the layout into the content area and binds its views.
     */
    @Override
    public ViewBinding createBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup appContent = getAppContent();
        View root = layoutInflater.inflate(com.tallalia.lego.R.layout.activity_withdraw_record, appContent, false);
        appContent.addView(root);
        RecyclerView recycler = (RecyclerView) root.findViewById(com.tallalia.lego.R.id.recycler);
        if (recycler == null) {
            String resourceName = root.getResources().getResourceName(com.tallalia.lego.R.id.recycler);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root view is itself the SmartRefreshLayout, so it fills both the root slot and the
        // refresh layout slot of the binding.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) root;
        return new ActivityWithdrawRecordBinding(refreshLayout, recycler, refreshLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getTvTitle().setText("账单明细");
        RecyclerView itemList = ((ActivityWithdrawRecordBinding) getBinding()).itemList;
        // The layout manager and the adapter are set before the loader refresh, so the list is
        // fully set up before the first load.
        itemList.setLayoutManager(new LinearLayoutManager(this));
        itemList = ((ActivityWithdrawRecordBinding) getBinding()).itemList;
        itemList.setAdapter((BaseQuickAdapter) this.adapter.getValue());
        ((BaseQuickAdapter) this.adapter.getValue()).setEmptyView(com.tallalia.lego.R.layout.view_empty_list);
        ((PagedListController) this.recordLoader.getValue()).refresh();
    }

    /**
     * Only creates lazy holders, so the binding is first read when recordLoader is accessed in
     * onCreate.
     */
    public WithdrawRecordActivity() {
        this.adapter = kotlin.LazyKt.lazy(new Function0<WithdrawRecordAdapter>() {
            @Override
            public final WithdrawRecordAdapter invoke() {
                return new WithdrawRecordAdapter(WithdrawRecordActivity.this, com.tallalia.lego.R.layout.item_withdraw_record, records);
            }
        });
        this.recordLoader = kotlin.LazyKt.lazy(new RecordLoaderFactory(this));
    }

    static {
        DEFAULT_TYPE = 0;
    }
}
