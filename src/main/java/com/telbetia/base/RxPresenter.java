package com.telbetia.base;

import com.lzy.okgo.OkGo;

/**
 * Base presenter: holds the view between attachView and detachView. Requests are tagged with the
 * presenter, so detachView cancels the ones still running before the view goes.
 */
public class RxPresenter<T> implements BaseContact.BasePresenter<T> {
    protected T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        OkGo.getInstance().cancelTag(this);
        this.view = null;
    }
}
