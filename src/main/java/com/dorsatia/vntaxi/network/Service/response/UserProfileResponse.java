/*
 * Response whose payload is a list of UserInfo objects, declared through the generic type alone.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.models.UserInfo;

import java.util.ArrayList;

public class UserProfileResponse extends BaseDataResponse<ArrayList<UserInfo>> {
}
