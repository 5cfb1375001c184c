package com.torrano.doctor.event;

/**
 * Posted when a prescription has been sent; the chat screen closes on it.
 */
public class MedicineIMFinishEvent {
}
