package com.web.ibook.common.net;

import a.a.b.b_2;
import a.a.k;

import android.content.res.Resources;

import com.web.ibook.R;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.util.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * Maps common network and JSON exceptions to string resources and passes the text to showError.
 */
public abstract class RxObserver<T> implements k<T> {
    protected b_2 disposable;

    @Override
    public void a(b_2 d) {
        disposable = d;
    }

    @Override
    public void a(Throwable e) {

        Resources r = BaseApplication.getAppContext().getResources();
        if (e instanceof SocketTimeoutException) {
            LogUtil.log("RxObserver", r.getString(R.string.socket_err));
            showError(r.getString(R.string.socket_err));
        }
        // 网络错误
        else if (e instanceof ConnectException) {
            LogUtil.log("RxObserver", r.getString(R.string.connect_err));
            showError(r.getString(R.string.connect_err));
        } else if (e instanceof UnknownHostException) {
            LogUtil.log("RxObserver", r.getString(R.string.host_err));
            showError(r.getString(R.string.host_err));
        } else if (e instanceof JSONException) {
            LogUtil.log("RxObserver", r.getString(R.string.json_err));
            showError(r.getString(R.string.json_err));
        }
        // 其他错误
        else {
            // Any other error passes its raw message on, which may be null.
            String msg = e.getMessage();
            LogUtil.log("RxObserver", msg);
            showError(msg);
        }
        // The null check covers an error that arrives before a handle was stored.
        if (disposable != null && !disposable.b()) {
            disposable.a();

        }
    }

    @Override
    public void a_(T t) {
        onSuccess(t);
    }

    @Override
    public void n_() {
        // onFinish runs only on completion, never after an error.
        onFinish();
        if (disposable != null && !disposable.b()) {
            disposable.a();
        }
    }

    public void dispose() {
        if (disposable != null && !disposable.b()) {
            disposable.a();
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void showError(String errorMsg);

    protected void onFinish() {

    }
}
