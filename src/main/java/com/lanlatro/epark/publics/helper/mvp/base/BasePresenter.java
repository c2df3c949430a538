package com.lanlatro.epark.publics.helper.mvp.base;

/**
 * Presenter type of the list screens whose loading ListPresenter does.
 */
public class BasePresenter<V> {
}
