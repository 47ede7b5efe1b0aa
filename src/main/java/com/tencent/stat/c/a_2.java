/*
 * Adapts Application.ActivityLifecycleCallbacks to the wrapped c_2. Each of the seven events is
 * forwarded once, with the same arguments. Paused and resumed events are first written to b_2's
 * shared e_2 with the activity's simple class name. b_2.a creates and registers instances.
 */
package com.tencent.stat.c;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class a_2 implements Application.ActivityLifecycleCallbacks {

	/**
	 * Receives every forwarded event. It is set once in the constructor.
	 */
	final c_2 a;

	a_2(c_2 target) {
		this.a = target;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		a.onActivityCreated(activity, savedInstanceState);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		a.onActivityDestroyed(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// The message is built, with getSimpleName called, before forwarding, even if e_2 discards
		// it.
		b_2.a.a("onActivityPaused "
				+ activity.getClass().getSimpleName());
		a.onActivityPaused(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		b_2.a.a("onActivityResumed "
				+ activity.getClass().getSimpleName());
		a.onActivityResumed(activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		a.onActivitySaveInstanceState(activity, outState);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		a.onActivityStarted(activity);
	}

	@Override
	public void onActivityStopped(Activity activity) {
		a.onActivityStopped(activity);
	}
}
