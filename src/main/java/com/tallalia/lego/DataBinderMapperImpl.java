/*
 * Data binding mapper for this module. It maps no layout or BR id itself. Instead,
 * collectDependencies hands the binding runtime the mappers of the base adapters library and the
 * com.chad library, and the runtime asks those.
 */
package com.tallalia.lego;

import android.util.SparseIntArray;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized for exactly the two dependent mappers added below.
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        return arrayList;
    }

    // No layout of the app uses data binding, so no id maps to a binding.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Zero tells the runtime that no layout in this module matches the tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR ids are defined here, so every id maps to null.
        return null;
    }
}
