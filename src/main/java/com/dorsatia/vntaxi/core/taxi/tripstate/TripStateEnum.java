/*
 * Declares a public class with no fields or methods of its own.
 */
package com.dorsatia.vntaxi.core.taxi.tripstate;

import android.content.Context;

import com.dorsatia.vntaxi.R;

/**
 * Trip states decoded from integer status codes, each able to give a display colour, a localized
 * label and an integer code through Android resources. of() turns incoming codes into states and
 * value() turns a state back into an int, but the two mappings do not match for every state.
 */
public enum TripStateEnum implements TripStateType {
    REQUESTING,
    ARRIVING,
    SERVING,
    COMPLETED,
    PASSENGER_CANCELLED,
    DRIVER_CANCELLED,
    CAR_NOT_FOUND,
    UNKNOWN;

    /**
     * Codes 5 and 9 both become CAR_NOT_FOUND. Any code without a case, such as 7, 8 or a negative
     * number, falls to UNKNOWN instead of throwing.
     */
    public static TripStateEnum of(int status) {
        switch (status) {
            case 0:
                return REQUESTING;
            case 1:
                return ARRIVING;
            case 2:
                return SERVING;
            case 3:
                return COMPLETED;
            case 4:
                return PASSENGER_CANCELLED;
            case 6:
                return DRIVER_CANCELLED;
            case 5:
            case 9:
                return CAR_NOT_FOUND;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Sorts states into colour groups. The three in-progress states share one colour and both
     * cancellations share another. UNKNOWN and CAR_NOT_FOUND share the not-found colour, which the
     * default branch also returns.
     */
    @Override
    public int color(Context context) {
        switch (this) {
            case REQUESTING:
            case ARRIVING:
            case SERVING:
                return context.getResources().getColor(R.color.status_processing_color);
            case COMPLETED:
                return context.getResources().getColor(R.color.status_completed_color);
            case PASSENGER_CANCELLED:
            case DRIVER_CANCELLED:
                return context.getResources().getColor(R.color.status_rejected_color);
            case UNKNOWN:
            case CAR_NOT_FOUND:
                return context.getResources().getColor(R.color.status_not_found_color);
            default:
                return context.getResources().getColor(R.color.status_not_found_color);
        }
    }

    /**
     * ARRIVING and SERVING resolve to the same string resource, so the label cannot tell them
     * apart. UNKNOWN shows the generic cancelled string.
     */
    @Override
    public String text(Context context) {
        switch (this) {
            case REQUESTING:
                return context.getString(R.string.title_status_requesting);
            case ARRIVING:
                return context.getString(R.string.title_history_serving);
            case SERVING:
                return context.getString(R.string.title_history_serving);
            case COMPLETED:
                return context.getString(R.string.title_status_completed);
            case PASSENGER_CANCELLED:
                return context.getString(R.string.title_status_passenger_canceled);
            case DRIVER_CANCELLED:
                return context.getString(R.string.title_status_driver_canceled);
            case CAR_NOT_FOUND:
                return context.getString(R.string.booking_no_success);
            case UNKNOWN:
            default:
                return context.getString(R.string.cancelled);
        }
    }

    /**
     * With detail false, both cancellation states collapse to one shared cancelled label. Every
     * other state, and every state when detail is true, gets its label from text(Context).
     */
    @Override
    public String text(Context context, boolean detail) {
        if (!detail && (this == PASSENGER_CANCELLED || this == DRIVER_CANCELLED)) {
            return context.getString(R.string.title_status_canceled);
        }

        return text(context);
    }


    /**
     * CAR_NOT_FOUND writes 13 although of() reads it only from 5 or 9, so
     * of(CAR_NOT_FOUND.value()) gives UNKNOWN. UNKNOWN writes Integer.MAX_VALUE, which of() also
     * maps back to UNKNOWN.
     */
    @Override
    public int value() {
        switch (this) {
            case REQUESTING:
                return 0;
            case ARRIVING:
                return 1;
            case SERVING:
                return 2;
            case COMPLETED:
                return 3;
            case PASSENGER_CANCELLED:
                return 4;
            case DRIVER_CANCELLED:
                return 6;
            case CAR_NOT_FOUND:
                return 13;
            case UNKNOWN:
            default:
                return Integer.MAX_VALUE;
        }

    }
}
