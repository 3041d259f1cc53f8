/*
 * Pull-to-refresh layout that decides, per gesture, whether its own drag along the chosen axis
 * should stop the parent from intercepting touches. It records the down point and compares each
 * move against the system touch slop, then passes the verdict to the parent. Refreshing itself
 * stays in the superclass.
 */
package com.tallalia.lego.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 自定义下拉刷新布局
 **/

public final class RefreshLayout extends SmartRefreshLayout {
    /**
     * 判定为拖拽的最小滑动距离
     **/
    public final int touchSlop;
    /**
     * 竖直方向的滑动
     **/
    public final int verticalDirection;
    /**
     * 滑动的方向
     **/
    public int direction;
    /**
     * 按下时 x 坐标
     **/
    public float downX;
    /**
     * 按下时 y 坐标
     **/
    public float downY;
    /**
     * 是否正在拖拽
     **/
    public boolean isDragging;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        // 1 marks vertical, and direction starts equal to it, so the vertical branch below runs
        // unless direction is set to 0 for horizontal; any other value tests neither axis.
        this.verticalDirection = 1;
        this.direction = 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                this.downY = ev.getY();
                this.isDragging = false;
                break;
            case MotionEvent.ACTION_UP:
                this.isDragging = false;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is detected it stays latched until the next DOWN, UP or CANCEL, so a
                // gesture that later drifts sideways keeps the drag.
                if (!this.isDragging) {
                    float deltaX = Math.abs(ev.getX() - this.downX);
                    float deltaY = Math.abs(ev.getY() - this.downY);
                    boolean dragging;
                    if (this.direction == 0) {
                        if (deltaX > this.touchSlop && deltaX > deltaY) {
                            dragging = true;
                        } else {
                            dragging = false;
                        }
                        this.isDragging = dragging;
                    } else if (this.direction == this.verticalDirection) {
                        // Example with touchSlop 16: a down at (50,100) and a move to (60,130)
                        // give deltaY 30 and deltaX 10; since 30 > 16 and 30 > 10, the drag counts
                        // as vertical.
                        if (deltaY > this.touchSlop && deltaY > deltaX) {
                            dragging = true;
                        } else {
                            dragging = false;
                        }
                        this.isDragging = dragging;
                    }
                }

                // Sent on every move, so the parent may intercept until the drag is detected and
                // is blocked from then on.
                this.getParent().requestDisallowInterceptTouchEvent(this.isDragging);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.isDragging = false;
                this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Whatever the verdict, the superclass still decides whether this layout intercepts the
        // event.
        return super.onInterceptTouchEvent(ev);
    }
}
