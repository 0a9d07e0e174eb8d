/*
 * Abstract activity that sets up a PullToRefreshScrollView. The subclass supplies the view id and
 * the fetch action, and calls initRefresh after setting its content view. Each pull sets the
 * current date and time as the last-updated label, then calls fetchPullRefreshData.
 */
package com.renvofen.aunthome.ui.base;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.renvofen.aunthome.support.pulltorefresh.PullToRefreshBase;
import com.renvofen.aunthome.support.pulltorefresh.PullToRefreshScrollView;

public abstract class BaseScrollViewPullToRefreshActivity extends BaseActivity {


    protected PullToRefreshScrollView mPullRefreshScrollView;

    protected ScrollView mScrollView;

    protected void initRefresh() {
        // findViewById returns null before the content view is set, so initRefresh must come after
        // it.
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(getRefreshViewId());
        // Set a listener to be invoked when the view should be refreshed.
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //更新时间
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // The label shows date and time abbreviated and is set before the fetch begins.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                //刷新
                fetchPullRefreshData();
            }
        });
        // The inner ScrollView, kept for subclasses to fill or scroll.
        mScrollView = mPullRefreshScrollView.getRefreshableView();
    }

    /**
     * 拉动刷新触发的动作
     */
    public abstract void fetchPullRefreshData();


    /**
     * 获取刷新控件ID
     */
    public abstract int getRefreshViewId();
}
