/*
 * A ViewPager whose touch paging can be switched off with setScroll(false). While it is off, the
 * pager neither intercepts nor consumes touch events, but setCurrentItem still changes pages from
 * code. Each intercept check first asks the parent not to intercept, so an enclosing scrolling
 * view does not take the gesture.
 */
package com.jalvidor.mykj.ViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class LuViewPager extends ViewPager {
    /**
     * Stored inverted: true means touch paging is off, and isScroll and setScroll convert to and
     * from the positive sense.
     */
    private boolean noScroll = false;


    public LuViewPager(@NonNull Context context) {
        super(context);
    }

    public LuViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScroll() {
        if (!noScroll)
            return true;
        else
            return false;
    }

    public void setScroll(boolean value) {
        noScroll = !value;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /* return false不执行
           super,执行覆写的onTouchEvent方法
        */
        if (!noScroll)
            return super.onTouchEvent(ev);
        return false;
    }

    /* return true 表示 执行onTouchEvent
       super 表示执行对应的onInterceptXXX  返回true还是false
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 请求父容器不要拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);

        if (!noScroll)
            return super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}
