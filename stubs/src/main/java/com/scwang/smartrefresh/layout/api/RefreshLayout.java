// Stand-in for SmartRefreshLayout 1.x RefreshLayout: what refresh / load-more listeners
// are handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
