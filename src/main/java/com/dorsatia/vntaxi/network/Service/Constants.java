/*
 * Holds fixed integer ids; three of the four constants share the value 1.
 */
package com.dorsatia.vntaxi.network.Service;

public class Constants {

    public static final int TAXI_SERVICE = 1;
    public static final int TOTSystem = 1;
    public static final int MLOSystem = 0;
    public static final int AUTO_SERVICE = 1;


}
