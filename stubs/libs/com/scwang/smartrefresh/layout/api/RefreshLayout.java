// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout: the 2.x kernel's RefreshLayout under the 1.x name.
package com.scwang.smartrefresh.layout.api;

/**
 * Its setters return the 2.x RefreshLayout, not this type.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
