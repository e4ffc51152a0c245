/*
 * Adds nothing; subclasses get BaseFragment's presenter lifecycle unchanged.
 */
package com.dorsatia.vntaxi.core;

public abstract class StateBaseFragment<P extends BasePresenter> extends BaseFragment<P> {

}
