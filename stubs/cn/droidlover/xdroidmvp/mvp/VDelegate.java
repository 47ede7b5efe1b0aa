// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's calls.
package cn.droidlover.xdroidmvp.mvp;

import android.content.Context;
import android.widget.Toast;

/** View helper of XActivity/XFragment: shows toasts on its context. */
public class VDelegate {

    private final Context context;

    public VDelegate(Context context) {
        this.context = context;
    }

    public void toastShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
