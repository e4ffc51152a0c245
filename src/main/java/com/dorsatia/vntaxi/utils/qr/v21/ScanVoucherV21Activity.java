/*
 * Declares an empty package-private class with no members.
 */
package com.dorsatia.vntaxi.utils.qr.v21;

class ScanVoucherV21Activity {
}
