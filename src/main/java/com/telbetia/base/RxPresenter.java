package com.telbetia.base;

import com.lzy.okgo.OkGo;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base presenter: holds the view between attachView and detachView. Requests are tagged with the
 * presenter, and streams a presenter adds to disposables are disposed, so detachView stops the ones
 * still running before the view goes.
 */
public class RxPresenter<T> implements BaseContact.BasePresenter<T> {
    protected T view;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        OkGo.getInstance().cancelTag(this);
        this.view = null;
    }
}
