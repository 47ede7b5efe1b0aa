/*
 * Holds a shared e_2 obtained from com.tencent.stat.b.c_2.b(), which a_2 also uses. The static
 * method wraps a c_2 in a_2 and registers it on the Application.
 */
package com.tencent.stat.c;

import android.app.Application;
import android.os.Build;

import com.tencent.stat.b.e_2;

public class b_2 {
	static e_2 a = com.tencent.stat.b.c_2.b();

	// Lifecycle callbacks exist only from API 14 on; returns whether registration succeeded.
	public static Boolean a(Application app, c_2 target) {
		// A null app or target also returns false, without registering anything.
		if (null == app || null == target
				|| Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			return false;
		}
		try {
			a.a("............ start registerActivityLifecycleCallbacks.");
			app.registerActivityLifecycleCallbacks(new a_2(target));
			a.a("............ end registerActivityLifecycleCallbacks.");
			return true;
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}
}
