// Stand-in for the Pangle app-download controller: no ad ever starts
// a download here, so there is no task to change or remove.
package com.bytedance.sdk.openadsdk;

public class TTGlobalAppDownloadController {
    public void changeDownloadStatus(int statusKey, long id) {
    }

    public void removeDownloadTask(long id) {
    }
}
