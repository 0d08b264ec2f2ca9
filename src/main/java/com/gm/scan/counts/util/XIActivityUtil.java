package com.gm.scan.counts.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, so that all of them can be closed at once.
 */
public class XIActivityUtil {
    public static final XIActivityUtil INSTANCE = new XIActivityUtil();
    private final List<Activity> activities = new ArrayList<>();

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void popAllActivity() {
        // A copy is iterated, so finish can remove activities from the list without breaking the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
