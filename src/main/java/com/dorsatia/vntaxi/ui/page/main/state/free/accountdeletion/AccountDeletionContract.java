/*
 * Pairs an empty view interface with a presenter whose only action is cancelAccountDeletion.
 */
package com.dorsatia.vntaxi.ui.page.main.state.free.accountdeletion;

import com.dorsatia.vntaxi.core.BaseView;

public interface AccountDeletionContract {

    interface View extends BaseView{

    }

    interface Presenter{
        void cancelAccountDeletion();
    }
}
