// Stand-in for SmartRefreshLayout 1.x footer.ClassicsFooter: a progress footer on the served kernel's SimpleComponent that supports no-more-data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class ClassicsFooter extends SimpleComponent implements RefreshFooter {

    private final ProgressBar progress;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        progress = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progress, lp);
    }

    /** With no more data the spinner is hidden; true tells the kernel this footer handles it. */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // No text is shown: ClassicsFooter's pull hints and no-more-data message are absent, and
        // the spinner just hides.
        progress.setVisibility(noMoreData ? View.INVISIBLE : View.VISIBLE);
        return true;
    }
}
