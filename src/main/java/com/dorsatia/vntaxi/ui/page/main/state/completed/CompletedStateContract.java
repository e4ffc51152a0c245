/*
 * Empty presenter and view contracts for the completed-state screen; the view gets only what
 * BaseView declares.
 */
package com.dorsatia.vntaxi.ui.page.main.state.completed;

import com.dorsatia.vntaxi.core.BaseView;

public interface CompletedStateContract {
    interface Presenter {

    }

    interface View extends BaseView {

    }
}
