/*
 * Empty class with no fields or methods; only its type is used.
 */
package com.torrano.doctor.bean;

public class HospitalRecordsEvent {
}
