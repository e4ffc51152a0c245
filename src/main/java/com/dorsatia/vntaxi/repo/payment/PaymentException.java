/*
 * Turns a payment error code and message into a typed exception, so callers can tell failure kinds
 * apart by subclass while getMessage returns the message passed to of(int, String).
 */
package com.dorsatia.vntaxi.repo.payment;

public class PaymentException extends Exception {
    int errorCode;
    private String mMessage;

    @Override
    public String getMessage() {
        return mMessage;
    }

    /**
     * Codes 101 and 102 each map to their own subclass and codes 4 through 7 share one; any other
     * code, including 0, yields UnknownException.
     */
    public static PaymentException of(int errorCode) {
        if (errorCode == 101) {
            return new ExpiryPayingTimeException();
        } else if (errorCode == 102) {
            return new PinInvalidException();
        } else if (errorCode == 4 || errorCode == 5 || errorCode == 6 || errorCode == 7) {
            return new NoHaveEnoughPayException();
        }
        return new UnknownException();
    }

    public static PaymentException of(int errorCode, String message) {
        PaymentException e = of(errorCode);
        e.setMessage(message);
        return e;
    }

    private void setMessage(String string){
        mMessage = string;
    }

    public static class UnknownException extends PaymentException {

    }

    public static class ExpiryPayingTimeException extends PaymentException {

    }

    public static class PinInvalidException extends PaymentException {

    }

    public static class NoHaveEnoughPayException extends PaymentException {

    }
}
