// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's calls.
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Builds an Intent from an activity to another activity class, with extras, and starts it. */
public class Router {

    private final Activity from;
    private final Intent intent = new Intent();
    private Class<?> to;
    private Bundle data;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity context) {
        return new Router(context);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router data(Bundle data) {
        this.data = data;
        return this;
    }

    public Router putBundle(String key, Bundle value) {
        getData().putBundle(key, value);
        return this;
    }

    public Router putString(String key, String value) {
        getData().putString(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        getData().putInt(key, value);
        return this;
    }

    public void launch() {
        intent.setClass(from, to);
        if (data != null) {
            intent.putExtras(data);
        }
        from.startActivity(intent);
    }

    private Bundle getData() {
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }
}
