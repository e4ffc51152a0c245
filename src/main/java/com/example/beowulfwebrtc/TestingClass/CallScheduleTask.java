/*
 * Constants for automated call tests; call_duration is fixed at class load, between 10 and 11.
 */
package com.example.beowulfwebrtc.TestingClass;

public class CallScheduleTask {
    public static final boolean auto_pickup_test_and_ = true;
    public static final boolean auto_pickup_test_and_auto_ = true;
    public static final double delay_between_2_call = 10;
    public final static double call_duration = 10 + Math.random() % 10;
}
