/*
 * Typed response whose data payload is read as an AppConfigObject.
 */
package com.dorsatia.vntaxi.network.Service.response;

import com.dorsatia.vntaxi.models.objects.AppConfigObject;

public class AppConfigurationResponse extends BaseDataResponse<AppConfigObject> {
}
