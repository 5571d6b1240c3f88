/*
 * Runs a one-off device check on a background thread: it computes a device score, reports it to
 * analytics when it is positive, and stores in preferences whether the memory level marks the
 * device as low on memory. detectLowMemory starts an AsyncTask whose doInBackground delegates to
 * runDetection, and the returned score reaches onDetected on the main thread, where nothing is
 * done with it. Each step catches its own failures, so a failing step does not stop the ones after
 * it.
 */
package com.web.ibook.device;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.stat.AnalyticsManager;
import com.web.ibook.utils.common.PrefUtils;

public class DeviceMemoryDetector {

    /**
     * Preference key under which runDetection stores the low-memory flag; it is public and not
     * final.
     */
    public static String lowMemoryKey = "sp_is_low_memory";


    public static void detectLowMemory() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return runDetection(voids);

            }

            @Override
            protected void onPostExecute(Integer score) {
                onDetected(score);
            }

            // A score of 0, whether returned or left in place because calculateScore threw, skips
            // both analytics events.
            protected Integer runDetection(Void... voids) {
                Integer score = 0;
                try {
                    score = DeviceScoreCalculator.calculateScore(BaseApplication.getAppContext());
                } catch (Exception | Error e) {
                }
                try{
                    if(score > 0) {
                        AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("detector_device_value", ""+score);
                        AnalyticsManager.getInstance(BaseApplication.getAppContext()).trackEventWithLabel("detector_device",
                                "Build.MODEL: "+ Build.MODEL + "--Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                    }
                }catch (Exception | Error e) {
                }

                // If getMemoryLevel throws, no flag is written and the value stored by an earlier
                // run stays.
                try {
                    int memory = PrefUtils.getMemoryLevel();
                    // a memory level of 2 or less marks the device as low on memory
                    if(memory<=2) {
                        PrefUtils.putBoolean(BaseApplication.getAppContext(), lowMemoryKey,true);
                    }else {
                        PrefUtils.putBoolean(BaseApplication.getAppContext(), lowMemoryKey,false);
                    }
                    Log.i("totalMemory", "totalMemory:"+memory);
                }catch (Exception e) {

                }
                return score;
            }

            protected void onDetected(Integer score) {
            }
        }.execute();
    }

}
