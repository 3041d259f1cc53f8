/*
 * AppBarLayout behavior that cuts off leftover flings. During a non-touch nested scroll it stops
 * the scrolling child once the bar sits at offset 0. On each finger-down it reaches the base
 * behavior's scroller by reflection and aborts its animation. Both overrides then hand off to the
 * superclass, so normal app-bar scrolling still runs. The two-argument constructor is what lets
 * CoordinatorLayout create the behavior from a layout attribute.
 */
package com.tallalia.lego.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public final class FlingBehavior extends AppBarLayout.Behavior{

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type){
        // 非触摸（惯性）滑动且偏移为 0 时，停止目标视图的嵌套滑动
        if (type == ViewCompat.TYPE_NON_TOUCH && this.getTopAndBottomOffset() == 0){
            if (target instanceof NestedScrollingChild2){
                ((NestedScrollingChild2)target).stopNestedScroll(type);
            }else if (type == ViewCompat.TYPE_TOUCH){
                target.stopNestedScroll();
            }
        }

        // Runs after the stop, so the base behavior still consumes dy and moves the bar as usual.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev){
        // Other actions than ACTION_DOWN skip the abort.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            Object scroller = null;

            // 按下时通过反射取得父类的 scroller 并中止其惯性滑动
            try{
                // Walks three levels up from this class; if any level is null, the field lookup is
                // skipped and scroller stays null.
                Class superClass = this.getClass().getSuperclass();
                Class thirdSuperClass;
                if (superClass != null){
                    Class secondSuperClass = superClass.getSuperclass();
                    if (secondSuperClass != null){
                        thirdSuperClass = secondSuperClass.getSuperclass();
                    }else{
                        thirdSuperClass = null;
                    }
                }else{
                    thirdSuperClass = null;
                }

                Field scrollerField;
                if (thirdSuperClass != null){
                    // getDeclaredField finds only fields declared on that exact class, so the walk
                    // must land on the declaring class; a missing field throws
                    // NoSuchFieldException, which the catch below handles.
                    scrollerField = thirdSuperClass.getDeclaredField("scroller");
                }else{
                    scrollerField = null;
                }

                if (scrollerField != null){
                    // Without this, get would throw IllegalAccessException if the field is not
                    // accessible from here.
                    scrollerField.setAccessible(true);
                }

                if (scrollerField != null){
                    scroller = scrollerField.get(this);
                }
            }catch(Exception exception){
                // Any reflection failure is only printed; the touch then reaches the superclass
                // with nothing aborted.
                exception.printStackTrace();
            }

            if (scroller != null && scroller instanceof OverScroller){
                ((OverScroller)scroller).abortAnimation();
            }
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    public FlingBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }
}
