/*
 * Declares the feedback screen's view, which shows the feedback types, sets the toolbar title and
 * can close itself, and its presenter, which sends the chosen options and free text.
 */
package com.dorsatia.vntaxi.ui.activity.feeback.activity;

import com.dorsatia.vntaxi.core.BaseView;
import com.dorsatia.vntaxi.ui.activity.feeback.adapter.FeedbackTypeAdapter;

import java.util.List;

public interface FeedbackContract {
    interface View extends BaseView {
        void loadFeedbackType(List<FeedbackTypeAdapter.FeedbackTypeModel> data);

        void finish();

        void setTitleToolbar(String title);
    }

    interface Presenter {
        void sendFeedback(String s, String feedbackContent);

    }
}
