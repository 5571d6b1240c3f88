package com.web.ibook.reader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps a task's subscriptions; detach disposes of them, so no callback reaches a closed screen.
 */
public class BaseSyncTask {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void detach() {
        disposables.clear();
    }
}
