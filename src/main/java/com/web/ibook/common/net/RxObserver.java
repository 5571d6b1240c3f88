/*
 * Base observer that keeps the subscription's Disposable, forwards each item to onSuccess, and
 * turns errors into a message for showError. Timeout, connect, unknown-host and JSON errors map to
 * string resources. Any other error passes its own message through, which may be null. After an
 * error or completion, the Disposable is disposed if still live. onFinish runs only on completion,
 * not on error.
 */
package com.web.ibook.common.net;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import android.content.res.Resources;

import com.web.ibook.R;
import com.web.ibook.base.BaseApplication;
import com.web.ibook.common.util.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public abstract class RxObserver<T> implements Observer<T> {
    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onError(Throwable e) {

        Resources r = BaseApplication.getAppContext().getResources();
        // The four exception types are unrelated classes, so at most one of the mapped branches
        // can apply.
        if (e instanceof SocketTimeoutException) {
            LogUtil.debug("RxObserver", r.getString(R.string.socket_err));
            showError(r.getString(R.string.socket_err));
        }
        // 网络错误
        else if (e instanceof ConnectException) {
            LogUtil.debug("RxObserver", r.getString(R.string.connect_err));
            showError(r.getString(R.string.connect_err));
        } else if (e instanceof UnknownHostException) {
            LogUtil.debug("RxObserver", r.getString(R.string.host_err));
            showError(r.getString(R.string.host_err));
        } else if (e instanceof JSONException) {
            LogUtil.debug("RxObserver", r.getString(R.string.json_err));
            showError(r.getString(R.string.json_err));
        }
        // 其他错误
        else {
            String msg = e.getMessage();
            LogUtil.debug("RxObserver", msg);
            showError(msg);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();

        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
        onFinish();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Lets a caller cancel early, for example when a screen closes. It does nothing before
     * onSubscribe or after the Disposable is already disposed.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void showError(String errorMsg);

    protected void onFinish() {

    }
}
