/*
 * Declares DriverVaccineData, a class with no fields or methods of its own.
 */
package com.dorsatia.vntaxi.network.Service.datamodel;

public class DriverVaccineData{
}
