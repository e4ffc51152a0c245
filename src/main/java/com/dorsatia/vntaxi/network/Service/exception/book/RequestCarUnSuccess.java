/*
 * ApiDataException subtype with only the implicit no-argument constructor, so it carries no
 * message.
 */
package com.dorsatia.vntaxi.network.Service.exception.book;

import com.dorsatia.vntaxi.network.Service.exception.ApiDataException;

public class RequestCarUnSuccess extends ApiDataException {
}
