// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's calls.
package cn.droidlover.xdroidmvp.mvp;

/** Presenter holding its view V while attached; getV() throws IllegalStateException once detached. */
public class XPresent<V> {

    private V v;

    public void attachV(V view) {
        v = view;
    }

    public void detachV() {
        v = null;
    }

    public boolean hasV() {
        return v != null;
    }

    public V getV() {
        if (v == null) {
            throw new IllegalStateException("no view attached to " + getClass().getName());
        }
        return v;
    }
}
