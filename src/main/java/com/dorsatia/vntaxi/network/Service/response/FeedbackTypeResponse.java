/*
 * Declares a response whose payload is a list of FeedbackTypeObject entries, with no members of
 * its own.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.models.feedback.FeedbackTypeObject;

import java.util.ArrayList;

public class FeedbackTypeResponse extends BaseDataResponse<ArrayList<FeedbackTypeObject>> {
}
