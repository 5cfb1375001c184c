/*
 * Empty class with no members; instances differ only by type.
 */
package com.torrano.doctor.bean;

public class IntegralEvent {
}
