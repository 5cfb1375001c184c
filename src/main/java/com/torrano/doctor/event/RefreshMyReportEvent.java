package com.torrano.doctor.event;

/**
 * Posted when the health report list should be loaded again.
 */
public class RefreshMyReportEvent {
}
