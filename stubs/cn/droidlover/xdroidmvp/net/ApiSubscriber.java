// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's calls.
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber of API calls: any error becomes a NetError, which the registered provider may handle;
 * otherwise it goes to onFail.
 */
public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        NetError error;
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException) {
            error = new NetError(e, NetError.NoConnectError);
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            error = new NetError(e, NetError.ParseError);
        } else {
            error = new NetError(e, NetError.OtherError);
        }

        if (useCommonErrorHandler()) {
            NetProvider provider = XApi.getCommonProvider();
            if (provider != null && provider.handleError(error)) {
                return;
            }
        }
        onFail(error);
    }

    protected abstract void onFail(NetError error);

    protected boolean useCommonErrorHandler() {
        return true;
    }

    @Override
    public void onComplete() {
    }
}
