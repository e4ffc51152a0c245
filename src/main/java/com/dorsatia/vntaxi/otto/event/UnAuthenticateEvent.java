/*
 * Marker event with no fields, so subscribers react to its type alone.
 */
package com.dorsatia.vntaxi.otto.event;

public class UnAuthenticateEvent {
}
