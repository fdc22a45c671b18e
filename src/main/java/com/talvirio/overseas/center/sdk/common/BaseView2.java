package com.talvirio.overseas.center.sdk.common;

/**
 * Base of the view contracts: a view is given its presenter.
 */
public interface BaseView2<T> {

    void setPresenter(T presenter);
}
