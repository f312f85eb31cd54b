/*
 * A generic contract pairing an empty view marker with a presenter that attaches to and detaches
 * from a view.
 */
package com.telbetia.base;

public interface BaseContact {
    interface BaseView<T> {
    }

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }
}
