/*
 * Application-wide store. It keeps a key-value map that all screens share while the process lives.
 * It also keeps the list of open activities, which BaseActivity adds to on create and removes from
 * on destroy, so exit can finish them all.
 */
package com.hy.frame.common;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds values for the run of the app and the open activities (for exit).
 */
public class BaseApplication extends Application {
    private Map<String, Object> values = new HashMap<>();
    private List<Activity> acts = new ArrayList<>();

    public Object getValue(String key) {
        return values.get(key);
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    public void addActivity(Activity act) {
        acts.add(act);
    }

    public void removeActivity(Activity act) {
        acts.remove(act);
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        // Iterates over a copy so that removeActivity calls made while activities finish cannot
        // change the list during the loop.
        for (Activity act : new ArrayList<>(acts)) {
            act.finish();
        }
        // Also cleared here, since onDestroy runs only after finish has returned.
        acts.clear();
    }
}
