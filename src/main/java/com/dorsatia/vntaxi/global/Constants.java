/*
 * Shared constants for the map screens and navigation. They cover marker z-indexes, so car markers
 * (600) draw above pick markers (500), and a rotation duration. They also hold activity request
 * codes and string keys for intent extras and preferences.
 */
package com.dorsatia.vntaxi.global;

public class Constants {

    public static final float PICK_MARKER_ZINDEX = 500.0f;
    public static final float CAR_MARKER_ZINDEX = 600.0f;
    public static final int TIMER_ROTATE_DURATION = 600;

    /**
     * Request codes here and in Code (1002 to 1009) are all distinct, so activity results can be
     * told apart; a new code must not reuse one.
     */
    public static final int KEY_LINK_HONE_ADDRESS_CODE = 1004;
    public static final int KEY_LINK_WORK_ADDRESS_CODE = 1005;
    public static final int SEARCH_CODE = 1006;

    public class Code {
        public static final int FIND_LOCATION_CODE_HOME = 1002;
        public static final int DESTINATION_ADDRESS = 1008;
        public static final int PROMOTION_CODE = 1009;
    }

    public static final String ARG_ADDRESS = "ARG_ADDRESS";
    public static final String ARG_NEARLY_LOCATION = "ARG_NEARLY_LOCATION";
    public static final String ARG_BELONG_ACTION = "ARG_BELONG_ACTION";
    public static final String ARG_PHONE_NUMBER = "ARG_PHONE_NUMBER";
    public static final String ARG_LOCATION = "ARG_LOCATION";
    public static final String TAG_ADDRESS_RETURN = "address";
    /**
     * Unlike the other keys these two are not final and can be reassigned at runtime.
     */
    public static String PRE_CONSTANCE = "PRE_CONSTANT";
    public static String KEY_PROMOTION_CODE = "key.promotion.code";

}
