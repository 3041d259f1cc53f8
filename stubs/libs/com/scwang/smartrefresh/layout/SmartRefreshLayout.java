// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): hands on to the served refresh-layout-kernel 3.0.0-alpha.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** The 1.x class name over the 2.x kernel; finishRefresh, setOnLoadMoreListener etc. are the kernel's. */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    static {
        // As in 1.x, a layout without its own header or footer gets a default one.
        setDefaultRefreshHeaderCreator((context, layout) -> new com.scwang.smartrefresh.header.MaterialHeader(context));
        // The defaults here are MaterialHeader and ClassicsFooter, while 1.x without creators used
        // BezierRadarHeader and BallPulseFooter.
        setDefaultRefreshFooterCreator((context, layout) -> new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
