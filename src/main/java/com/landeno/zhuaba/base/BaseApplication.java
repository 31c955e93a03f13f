/*
 * Tracks each activity from its creation to its destruction through lifecycle callbacks registered
 * in onCreate, and keeps them in one shared list. The running instance is exposed through a static
 * field that onCreate sets. exit finishes every tracked activity and empties the list.
 */
package com.landeno.zhuaba.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities, so the app can close them all at once.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before the application exists.
     */
    private static BaseApplication instance;
    protected List<Activity> mAcitivitylist = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mAcitivitylist.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mAcitivitylist.remove(activity);
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public void exit() {
        // Loops over a copy so the loop never sees the list change underneath it.
        for (Activity activity : new ArrayList<>(mAcitivitylist)) {
            activity.finish();
        }
        // Clears the references at once rather than waiting for each onActivityDestroyed callback,
        // which arrives only after finish takes effect.
        mAcitivitylist.clear();
    }
}
