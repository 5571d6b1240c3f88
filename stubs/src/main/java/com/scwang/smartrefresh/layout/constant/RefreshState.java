// Stand-in for SmartRefreshLayout 1.x RefreshState (not served).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
