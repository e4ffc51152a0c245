/*
 * Empty presenter and view contracts for the finding-state screen; the view gets only what
 * BaseView declares.
 */
package com.dorsatia.vntaxi.ui.page.main.state.finding;

import com.dorsatia.vntaxi.core.BaseView;

public interface FindingStateContract {
    interface Presenter {

    }

    interface View extends BaseView {

    }
}
