/*
 * Groups the callback contracts that asynchronous service calls use to report back: a result
 * either arrives through onSuccess with its data or is signalled by onFailed, which carries no
 * error detail. Most nested interfaces only fix BaseCallback's type parameter, some to a
 * ResponseData wrapper around the model, so one implementation handles one result type.
 * RegisterCallback stands apart with a no-argument onSuccess for calls whose success has no
 * payload.
 */
package com.dorsatia.vntaxi.network.Service;

import com.dorsatia.vntaxi.models.About;
import com.dorsatia.vntaxi.models.GenerateOTPResult;
import com.dorsatia.vntaxi.models.MessageInbox;
import com.dorsatia.vntaxi.models.OTPConfirmResult;
import com.dorsatia.vntaxi.models.Response.PasswordChangeResponse;
import com.dorsatia.vntaxi.models.Response.UpdateProfileResponse;
import com.dorsatia.vntaxi.models.ResponseData;
import com.dorsatia.vntaxi.models.Support;
import com.dorsatia.vntaxi.models.Token;
import com.dorsatia.vntaxi.models.UserInfo;
import com.dorsatia.vntaxi.network.Service.response.MessageDetailResponse;
import com.dorsatia.vntaxi.network.Service.response.TermConditionResponse;

import java.util.List;

public interface TaxiServiceCallback {
    /**
     * Generic two-outcome contract that the typed callbacks below specialize by binding T to their
     * payload.
     */
    interface BaseCallback<T> {
        void onSuccess(T data);

        void onFailed();
    }

    interface RegisterCallback {
        void onSuccess();

        void onFailed();
    }

    interface ResponseInboxMessageCallback extends BaseCallback<List<MessageInbox>> {
    }
    interface MessageDetailCallback extends BaseCallback<MessageDetailResponse.MessageDetailData>{
    }
    interface GetProfileCallback extends BaseCallback<UserInfo>{

    }

    interface UpdatePasswordCallback extends BaseCallback<PasswordChangeResponse>{

    }

    interface UpdateProfileCallback extends BaseCallback<UpdateProfileResponse>{
    }
    interface TermConditionCallback extends BaseCallback<TermConditionResponse>{

    }

    interface GetAboutCallback extends BaseCallback<ResponseData<About>>{

    }
    interface GetSupportCallback extends BaseCallback<ResponseData<Support>>{

    }
    interface CreateAuthCodeCallback extends BaseCallback<ResponseData<Token>>{

    }

    interface OtpCreateAccountCallback extends BaseCallback<ResponseData<GenerateOTPResult>>{

    }
    interface VerifyOtpCallback extends BaseCallback<ResponseData<OTPConfirmResult>>{
    }
}
