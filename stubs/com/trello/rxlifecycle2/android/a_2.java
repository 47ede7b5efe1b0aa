// Stand-in for rxlifecycle-android's activity lifecycle-end map (the sibling d_2 binds with), written from d_2's call.
package com.trello.rxlifecycle2.android;

import com.trello.rxlifecycle2.OutsideLifecycleException;

import io.reactivex.functions.Function;

/**
 * Maps an activity event to the event that ends a stream bound during it.
 */
final class a_2 implements Function<ActivityEvent, ActivityEvent> {
    @Override
    public ActivityEvent apply(ActivityEvent lastEvent) throws Exception {
        switch (lastEvent) {
            case CREATE:
                return ActivityEvent.DESTROY;
            case START:
                return ActivityEvent.STOP;
            case RESUME:
                return ActivityEvent.PAUSE;
            case PAUSE:
                return ActivityEvent.STOP;
            case STOP:
                return ActivityEvent.DESTROY;
            case DESTROY:
                throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
            default:
                throw new UnsupportedOperationException("Binding to " + lastEvent + " not yet implemented");
        }
    }
}
