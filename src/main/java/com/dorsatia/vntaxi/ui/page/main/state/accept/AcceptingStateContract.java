/*
 * Empty presenter and view contracts for the accepting-state screen; the view gets only what
 * BaseView declares.
 */
package com.dorsatia.vntaxi.ui.page.main.state.accept;

import com.dorsatia.vntaxi.core.BaseView;

public interface AcceptingStateContract {
    interface Presenter {

    }

    interface View extends BaseView {

    }
}
