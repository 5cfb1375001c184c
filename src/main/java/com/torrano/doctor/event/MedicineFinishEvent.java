package com.torrano.doctor.event;

/**
 * Posted when the drug pick is done; the drug pick screens and the chat screen close on it.
 */
public class MedicineFinishEvent {
}
