package com.torrano.doctor.event;

/**
 * Posted after the patient's health data changed; the archive page reloads on it.
 */
public class MineHealthEvent {
}
