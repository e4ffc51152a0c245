/*
 * Declares the two chat calls, each an RxJava2 Single with one result: one fetches a conversation
 * and the other fetches template messages, each from its own request object.
 */
package com.dorsatia.vntaxi.network.Service;

import com.dorsatia.vntaxi.network.Service.request.ConversationRequest;
import com.dorsatia.vntaxi.network.Service.request.TemplateRequest;
import com.dorsatia.vntaxi.network.Service.response.ConversationResponse;
import com.dorsatia.vntaxi.network.Service.response.TempMessageResponse;

import io.reactivex.Single;

public interface ChattingApiService {
    Single<ConversationResponse> fetchConversation(ConversationRequest requestData);
    Single<TempMessageResponse> fetchTempMessage(TemplateRequest data);
}
