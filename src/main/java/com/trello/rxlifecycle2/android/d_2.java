package com.trello.rxlifecycle2.android;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * A utility class for binding lifecycles in Android components.
 */
public class d_2 {

    /**
     * Passed to RxLifecycle.bind as the map from each lifecycle event to the event that ends the
     * bound stream; one shared instance serves every call.
     */
    private static final Function<ActivityEvent, ActivityEvent> a = new a_2();

    /**
     * Same role for fragment events, used by b.
     */
    private static final Function<FragmentEvent, FragmentEvent> b = new b_2();

    /**
     * Binds the given source to an Activity lifecycle.
     *
     * @param <T>       the value type
     * @param lifecycle the source sequence of Activity lifecycle events
     * @return a transformer that ends the source during the Activity lifecycle
     */
    @NonNull
    @CheckResult
    public static <T> LifecycleTransformer<T> a(@NonNull final Observable<ActivityEvent> lifecycle) {
        // The returned transformer does nothing unless it is applied with compose.
        return RxLifecycle.bind(lifecycle, a);
    }

    /**
     * Binds the given source to a Fragment lifecycle.
     *
     * @param <T>       the value type
     * @param lifecycle the source sequence of Fragment lifecycle events
     * @return a transformer that ends the source during the Fragment lifecycle
     */
    @NonNull
    @CheckResult
    public static <T> LifecycleTransformer<T> b(@NonNull final Observable<FragmentEvent> lifecycle) {
        return RxLifecycle.bind(lifecycle, b);
    }
}
