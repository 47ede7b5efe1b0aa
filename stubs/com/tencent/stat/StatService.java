// Stand-in for Tencent MTA statistics (com.tencent.stat), which no registry serves: no data is
// sent anywhere; registering the lifecycle callbacks goes through the app's own
// com.tencent.stat.c.b_2/a_2, which forward each activity event to a counting c_2.
package com.tencent.stat;

import android.app.Application;

import com.tencent.stat.c.b_2;
import com.tencent.stat.c.c_2;

public class StatService {

    public static Boolean registerActivityLifecycleCallbacks(Application application) {
        return b_2.a(application, new c_2());
    }
}
