// Stand-in for Tencent MTA statistics (com.tencent.stat), which no registry serves:
// the receiver of the activity lifecycle events forwarded by a_2. It keeps simple counts of the
// events (and of the activities currently started and resumed) and logs them.
package com.tencent.stat.c;

import android.app.Activity;
import android.os.Bundle;

public class c_2 {

    private int created, started, resumed, paused, stopped, saved, destroyed;

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
        log("created", activity);
    }

    public void onActivityStarted(Activity activity) {
        started++;
        log("started", activity);
    }

    public void onActivityResumed(Activity activity) {
        resumed++;
        log("resumed", activity);
    }

    public void onActivityPaused(Activity activity) {
        paused++;
        log("paused", activity);
    }

    public void onActivityStopped(Activity activity) {
        stopped++;
        log("stopped", activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        saved++;
        log("saveInstanceState", activity);
    }

    public void onActivityDestroyed(Activity activity) {
        destroyed++;
        log("destroyed", activity);
    }

    /** Activities started and not yet stopped. */
    private int getStartedCount() {
        return started - stopped;
    }

    /** Activities resumed and not yet paused. */
    private int getResumedCount() {
        return resumed - paused;
    }

    private void log(String event, Activity activity) {
        b_2.a.a(event + " " + activity.getClass().getSimpleName() + " (created " + created
                + ", destroyed " + destroyed + ", saved " + saved + ", started " + getStartedCount()
                + ", resumed " + getResumedCount() + ")");
    }
}
